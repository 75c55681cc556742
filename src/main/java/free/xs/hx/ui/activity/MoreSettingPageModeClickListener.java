/*
 * Adapts a MoreSettingActivity to View.OnClickListener: create binds the activity, and every click
 * then calls its onPageModeClick with the clicked view.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class MoreSettingPageModeClickListener implements View.OnClickListener {
  private final MoreSettingActivity activity;

  private MoreSettingPageModeClickListener(MoreSettingActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      MoreSettingActivity activity) {
    return new MoreSettingPageModeClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onPageModeClick(view);
  }
}
