/*
 * Adapts a LoginActivity to View.OnClickListener: create binds the activity, and every click then
 * calls its onBackClick with the clicked view.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class LoginBackClickListener implements View.OnClickListener {
  private final LoginActivity activity;

  private LoginBackClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      LoginActivity activity) {
    return new LoginBackClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
