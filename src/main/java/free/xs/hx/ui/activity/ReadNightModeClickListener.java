/*
 * Sends a view click straight to ReadActivity.onNightModeClick. Each call to create builds a new
 * listener that holds the given activity.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class ReadNightModeClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadNightModeClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      ReadActivity activity) {
    return new ReadNightModeClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onNightModeClick(view);
  }
}
