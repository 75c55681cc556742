package free.xs.hx.ui.activity;

import java.util.List;

final class ReadBookmarksConsumer implements io.reactivex.functions.BiConsumer<List, java.lang.Throwable> {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadBookmarksConsumer(free.xs.hx.ui.activity.ReadActivity activity) {
    this.activity = activity;
  }

  public static io.reactivex.functions.BiConsumer<List, java.lang.Throwable> create(free.xs.hx.ui.activity.ReadActivity activity) {
    return new ReadBookmarksConsumer(activity);
  }

  @Override
  public void accept(List bookmarks, java.lang.Throwable error) throws Exception {
    activity.onBookmarksLoaded(bookmarks, error);
  }
}
