/*
 * Adapts a MoreSettingActivity to View.OnClickListener: create binds the activity, and every click
 * then calls its onVolumeClick with the clicked view.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class MoreSettingVolumeClickListener implements View.OnClickListener {
  private final MoreSettingActivity activity;

  private MoreSettingVolumeClickListener(MoreSettingActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      MoreSettingActivity activity) {
    return new MoreSettingVolumeClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onVolumeClick(view);
  }
}
