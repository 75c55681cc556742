/*
 * Passes a view click, with its view, to ReadActivity.onNextChapterClick. Instances are made only
 * through create, because the constructor is private.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class ReadNextChapterClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadNextChapterClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      ReadActivity activity) {
    return new ReadNextChapterClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onNextChapterClick(view);
  }
}
