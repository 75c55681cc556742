/*
 * Forwards each click, with its view, to onRefreshClick of the ListenerNovelH5Activity passed to
 * create; instances come only from create, because the constructor is private.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class ListenerNovelRefreshClickListener implements View.OnClickListener {
  private final ListenerNovelH5Activity activity;

  private ListenerNovelRefreshClickListener(
      ListenerNovelH5Activity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      ListenerNovelH5Activity activity) {
    return new ListenerNovelRefreshClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onRefreshClick(view);
  }
}
