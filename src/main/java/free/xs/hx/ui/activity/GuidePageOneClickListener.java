/*
 * Forwards each click to the static GuidePageOneActivity.onEnterClick, passing both the activity
 * given to create and the clicked view, because that handler takes the activity as an argument.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class GuidePageOneClickListener implements View.OnClickListener {
  private final GuidePageOneActivity activity;

  private GuidePageOneClickListener(GuidePageOneActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      GuidePageOneActivity activity) {
    return new GuidePageOneClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    GuidePageOneActivity.onEnterClick(activity, view);
  }
}
