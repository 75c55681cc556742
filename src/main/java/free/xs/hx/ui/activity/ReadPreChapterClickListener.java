/*
 * Forwards a view click, with its view, to ReadActivity.onPreChapterClick. Only create can build
 * one, and it returns a new listener each time.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class ReadPreChapterClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadPreChapterClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      ReadActivity activity) {
    return new ReadPreChapterClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onPreChapterClick(view);
  }
}
