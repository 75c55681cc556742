package free.reader.service;

/**
 * Runs a DownloadService callback with two int values and a text.
 */
final class DownloadIntRunnable implements Runnable {
    private final DownloadService service;
  private final int firstValue;
  private final int secondValue;
  private final String text;
  /**
   * The values are fixed when the runnable is created, so later changes at the caller do not reach
   * run.
   */
  private DownloadIntRunnable(DownloadService service, int firstValue, int secondValue, String text){
    this.service = service;
    
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.text = text;
  }

      public static Runnable create(DownloadService service, int firstValue, int secondValue, String text) {
        return new DownloadIntRunnable(service,firstValue,secondValue,text);
      }

      /**
       * The arguments are passed to notifyCallbacks in the order firstValue, secondValue, text,
       * whatever thread calls run.
       */
      @Override
      public void run() {
        service.notifyCallbacks(firstValue,secondValue,text);
      }
    }
