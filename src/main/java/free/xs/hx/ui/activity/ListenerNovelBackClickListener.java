/*
 * Forwards each click, with its view, to onBackClick of the ListenerNovelH5Activity passed to
 * create; instances come only from create, as the constructor is private.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class ListenerNovelBackClickListener implements View.OnClickListener {
  private final ListenerNovelH5Activity activity;

  private ListenerNovelBackClickListener(
      ListenerNovelH5Activity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      ListenerNovelH5Activity activity) {
    return new ListenerNovelBackClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
