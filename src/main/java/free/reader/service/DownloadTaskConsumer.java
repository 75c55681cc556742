/*
 * Adapts an RxJava Consumer to DownloadService: create wraps one service, and each value accepted
 * is cast to DownloadTaskBean and passed to its addTask.
 */
package free.reader.service;

import io.reactivex.functions.Consumer;

import free.xs.hx.model.bean.DownloadTaskBean;

/**
 * Forwards a received DownloadTaskBean to DownloadService.
 */
final class DownloadTaskConsumer implements Consumer {
    private final DownloadService service;
  private DownloadTaskConsumer(DownloadService service){
    this.service = service;
  }

      public static Consumer create(DownloadService service) {
        return new DownloadTaskConsumer(service);
      }

      @Override
      public void accept(Object value) throws Exception {
        // The raw Consumer takes Object, so the value must be a DownloadTaskBean for this cast to
        // succeed.
        service.addTask((DownloadTaskBean)value);
      }
    }
