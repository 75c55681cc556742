/*
 * Sends a view click, with its view, to ReadActivity.onCategoryClick. The private constructor
 * means every instance comes from create, one new listener per call.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class ReadCategoryClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadCategoryClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      ReadActivity activity) {
    return new ReadCategoryClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onCategoryClick(view);
  }
}
