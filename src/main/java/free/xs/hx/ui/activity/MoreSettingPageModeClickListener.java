package free.xs.hx.ui.activity;

final class MoreSettingPageModeClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.MoreSettingActivity activity;

  private MoreSettingPageModeClickListener(free.xs.hx.ui.activity.MoreSettingActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.MoreSettingActivity activity) {
    return new MoreSettingPageModeClickListener(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onPageModeClick(view);
  }
}
