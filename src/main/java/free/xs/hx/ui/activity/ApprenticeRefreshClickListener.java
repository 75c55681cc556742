/*
 * Forwards each click, with its clicked view, to onRefreshClick of the ApprenticeActivity passed
 * to create; the private constructor leaves create as the only way in.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class ApprenticeRefreshClickListener implements View.OnClickListener {
  private final ApprenticeActivity activity;

  private ApprenticeRefreshClickListener(ApprenticeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      ApprenticeActivity activity) {
    return new ApprenticeRefreshClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onRefreshClick(view);
  }
}
