/*
 * Passes a view click straight to ReadActivity.onAutoPageClick. It is built only through create,
 * which wraps the given activity in a new listener on each call.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class ReadAutoPageClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadAutoPageClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      ReadActivity activity) {
    return new ReadAutoPageClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onAutoPageClick(view);
  }
}
