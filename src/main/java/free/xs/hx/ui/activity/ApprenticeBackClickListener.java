/*
 * Forwards each click, with its view, to onBackClick of the ApprenticeActivity passed to create,
 * the only way to build one since the constructor is private.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class ApprenticeBackClickListener implements View.OnClickListener {
  private final ApprenticeActivity activity;

  private ApprenticeBackClickListener(ApprenticeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ApprenticeActivity activity) {
    return new ApprenticeBackClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
