/*
 * Adapts a MoreSettingActivity to View.OnClickListener: create binds the activity, and every click
 * then calls its onAutoBuyClick with the clicked view.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class MoreSettingAutoBuyClickListener implements View.OnClickListener {
  private final MoreSettingActivity activity;

  private MoreSettingAutoBuyClickListener(MoreSettingActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      MoreSettingActivity activity) {
    return new MoreSettingAutoBuyClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onAutoBuyClick(view);
  }
}
