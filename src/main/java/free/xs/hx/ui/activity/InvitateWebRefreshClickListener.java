/*
 * Forwards each click, with its view, to onRefreshClick of the InvitateWebActivity passed to
 * create; instances come only from create, as the constructor is private.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class InvitateWebRefreshClickListener implements View.OnClickListener {
  private final InvitateWebActivity activity;

  private InvitateWebRefreshClickListener(InvitateWebActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      InvitateWebActivity activity) {
    return new InvitateWebRefreshClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onRefreshClick(view);
  }
}
