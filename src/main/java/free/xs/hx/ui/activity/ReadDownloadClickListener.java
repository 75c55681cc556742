package free.xs.hx.ui.activity;

final class ReadDownloadClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadDownloadClickListener(free.xs.hx.ui.activity.ReadActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.ReadActivity activity) {
    return new ReadDownloadClickListener(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onDownloadClick(view);
  }
}
