/*
 * Adapts a LoginCodeActivity to View.OnClickListener: create binds the activity, and every click
 * then calls its onCloseClick with the view that was clicked.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class LoginCodeCloseClickListener implements View.OnClickListener {
  private final LoginCodeActivity activity;

  private LoginCodeCloseClickListener(LoginCodeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(
      LoginCodeActivity activity) {
    return new LoginCodeCloseClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onCloseClick(view);
  }
}
