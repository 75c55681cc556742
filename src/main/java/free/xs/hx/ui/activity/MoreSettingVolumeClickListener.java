package free.xs.hx.ui.activity;

final class MoreSettingVolumeClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.MoreSettingActivity activity;

  private MoreSettingVolumeClickListener(free.xs.hx.ui.activity.MoreSettingActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.MoreSettingActivity activity) {
    return new MoreSettingVolumeClickListener(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onVolumeClick(view);
  }
}
