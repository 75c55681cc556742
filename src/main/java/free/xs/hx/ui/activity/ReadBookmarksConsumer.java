/*
 * Takes the outcome of a bookmark load as a raw List and a Throwable and hands both, unchanged, to
 * ReadActivity.onBookmarksLoaded. When subscribed to an RxJava Single, the error is null on
 * success and the list is null on failure.
 */
package free.xs.hx.ui.activity;

import java.util.List;
import io.reactivex.functions.BiConsumer;

final class ReadBookmarksConsumer implements BiConsumer<List, Throwable> {
  private final ReadActivity activity;

  private ReadBookmarksConsumer(ReadActivity activity) {
    this.activity = activity;
  }

  public static BiConsumer<List, Throwable> create(ReadActivity activity) {
    return new ReadBookmarksConsumer(activity);
  }

  @Override
  public void accept(List bookmarks, Throwable error) throws Exception {
    activity.onBookmarksLoaded(bookmarks, error);
  }
}
