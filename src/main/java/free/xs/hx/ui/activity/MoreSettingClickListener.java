package free.xs.hx.ui.activity;

final class MoreSettingClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.MoreSettingActivity activity;

  private MoreSettingClickListener(free.xs.hx.ui.activity.MoreSettingActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.MoreSettingActivity activity) {
    return new MoreSettingClickListener(activity);
  }

  @Override
  public void onClick(android.view.View p0) {
    activity.onPageModeClick(p0);
  }
}
