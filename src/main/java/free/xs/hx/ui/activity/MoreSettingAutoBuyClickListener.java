package free.xs.hx.ui.activity;

final class MoreSettingAutoBuyClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.MoreSettingActivity activity;

  private MoreSettingAutoBuyClickListener(free.xs.hx.ui.activity.MoreSettingActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.MoreSettingActivity activity) {
    return new MoreSettingAutoBuyClickListener(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onAutoBuyClick(view);
  }
}
