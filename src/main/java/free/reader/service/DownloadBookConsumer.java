/*
 * Adapts DownloadService.addBook to an RxJava Consumer so the service can subscribe it to the bus.
 * The constructor is private, so create is the only way to get one.
 */
package free.reader.service;

import io.reactivex.functions.Consumer;

import free.xs.hx.holder.CollBookHolder;

/**
 * Forwards a received CollBookHolder to DownloadService.
 */
final class DownloadBookConsumer implements Consumer {
    /**
     * Held for the consumer's whole lifetime; every accepted holder goes to this service.
     */
    private final DownloadService service;
  private DownloadBookConsumer(DownloadService service){
    this.service = service;
  }

      /**
       * Each call returns a new consumer bound to the given service.
       */
      public static Consumer create(DownloadService service) {
        return new DownloadBookConsumer(service);
      }

      /**
       * The cast expects only CollBookHolder values; any other type throws ClassCastException.
       */
      @Override
      public void accept(Object value) throws Exception {
        // addBook reads the database and queues a task, so that work runs on whatever thread the
        // bus delivers on.
        service.addBook((CollBookHolder)value);
      }
    }
