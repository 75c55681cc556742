/*
 * Passes a view click, with the clicked view, to ReadActivity.onAddBookmarkClick. The constructor
 * is private, so instances come only from create.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class ReadAddBookmarkClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadAddBookmarkClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      ReadActivity activity) {
    return new ReadAddBookmarkClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onAddBookmarkClick(view);
  }
}
