/*
 * Passes a view click, with its view, to ReadActivity.onReloadClick. The constructor is private,
 * so every instance comes from create.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class ReadReloadClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadReloadClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      ReadActivity activity) {
    return new ReadReloadClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onReloadClick(view);
  }
}
