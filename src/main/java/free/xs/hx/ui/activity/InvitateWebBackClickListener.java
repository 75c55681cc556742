/*
 * Adapts an InvitateWebActivity to View.OnClickListener: create binds the activity once, and each
 * click then calls its onBackClick with the clicked view.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class InvitateWebBackClickListener implements View.OnClickListener {
  private final InvitateWebActivity activity;

  private InvitateWebBackClickListener(InvitateWebActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      InvitateWebActivity activity) {
    return new InvitateWebBackClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
