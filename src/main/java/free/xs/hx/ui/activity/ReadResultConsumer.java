package free.xs.hx.ui.activity;

import java.util.List;

final class ReadResultConsumer implements io.reactivex.functions.BiConsumer<List, java.lang.Throwable> {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadResultConsumer(free.xs.hx.ui.activity.ReadActivity activity) {
    this.activity = activity;
  }

  public static io.reactivex.functions.BiConsumer<List, java.lang.Throwable> create(free.xs.hx.ui.activity.ReadActivity activity) {
    return new ReadResultConsumer(activity);
  }

  @Override
  public void accept(List p0, java.lang.Throwable p1) throws Exception {
    activity.onBookmarksLoaded(p0, p1);
  }
}
