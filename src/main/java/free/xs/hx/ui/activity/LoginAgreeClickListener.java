/*
 * Adapts a LoginActivity to View.OnClickListener: create binds the activity, and every click then
 * calls its onAgreeClick with the clicked view.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class LoginAgreeClickListener implements View.OnClickListener {
  private final LoginActivity activity;

  private LoginAgreeClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      LoginActivity activity) {
    return new LoginAgreeClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onAgreeClick(view);
  }
}
