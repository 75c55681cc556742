/*
 * Adapts a LoginActivity to View.OnClickListener: create binds the activity, and every click then
 * calls its onAgreementClick with the view that was clicked.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class LoginAgreementClickListener implements View.OnClickListener {
  private final LoginActivity activity;

  private LoginAgreementClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      LoginActivity activity) {
    return new LoginAgreementClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onAgreementClick(view);
  }
}
