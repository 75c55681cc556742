/*
 * Sends a view click straight to ReadActivity.onSettingClick. Each call to create wraps the given
 * activity in a new listener.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class ReadSettingClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadSettingClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      ReadActivity activity) {
    return new ReadSettingClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onSettingClick(view);
  }
}
