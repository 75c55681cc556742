/*
 * Adapts a LoginCodeActivity to View.OnClickListener: create binds the activity, and every click
 * then calls its onBackClick with the view that was clicked.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class LoginCodeBackClickListener implements View.OnClickListener {
  private final LoginCodeActivity activity;

  private LoginCodeBackClickListener(LoginCodeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      LoginCodeActivity activity) {
    return new LoginCodeBackClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
