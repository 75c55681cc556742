package free.xs.hx.ui.activity;

final class ListenerNovelRefreshClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.ListenerNovelH5Activity activity;

  private ListenerNovelRefreshClickListener(
      free.xs.hx.ui.activity.ListenerNovelH5Activity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.ListenerNovelH5Activity activity) {
    return new ListenerNovelRefreshClickListener(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onRefreshClick(view);
  }
}
