/*
 * Forwards a view click, with its view, to ReadActivity.onDownloadClick. The only way to make one
 * is create, which returns a new listener each time.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class ReadDownloadClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadDownloadClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      ReadActivity activity) {
    return new ReadDownloadClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onDownloadClick(view);
  }
}
