/*
 * Binds one DownloadTaskBean to one DownloadService, so that running the Runnable on any thread or
 * executor calls the service's runTask with that task.
 */
package free.reader.service;

import free.xs.hx.model.bean.DownloadTaskBean;

/**
 * Runs a DownloadService callback for a DownloadTaskBean.
 */
final class DownloadTaskRunnable implements Runnable {
    private final DownloadService service;
  private final DownloadTaskBean task;
  private DownloadTaskRunnable(DownloadService service, DownloadTaskBean task){
    this.service = service;
    
    this.task = task;
  }

      /**
       * Both references are fixed here, and run passes the same task on every call.
       */
      public static Runnable create(DownloadService service, DownloadTaskBean task) {
        return new DownloadTaskRunnable(service,task);
      }

      @Override
      public void run() {
        service.runTask(task);
      }
    }
