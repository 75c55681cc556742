/*
 * Packages a DownloadService callback with its three values as a Runnable, so the notification can
 * be queued wherever a Runnable is accepted and delivered later; run forwards the stored values to
 * notifyCallbacks unchanged.
 */
package free.reader.service;

/**
 * Runs a DownloadService callback with a task's position, status and message.
 */
final class DownloadStatusRunnable implements Runnable {
    private final DownloadService service;
  private final int position;
  private final int status;
  private final String message;
  /**
   * The values are fixed when the runnable is created, so later changes at the caller do not reach
   * run.
   */
  private DownloadStatusRunnable(DownloadService service, int position, int status, String message){
    this.service = service;
    
    this.position = position;
    this.status = status;
    this.message = message;
  }

      /**
       * Factory in front of the private constructor; callers see only the Runnable type.
       */
      public static Runnable create(DownloadService service, int position, int status, String message) {
        return new DownloadStatusRunnable(service,position,status,message);
      }

      /**
       * The arguments are passed to notifyCallbacks in the order position, status, message,
       * whatever thread calls run.
       */
      @Override
      public void run() {
        service.notifyCallbacks(position,status,message);
      }
    }
