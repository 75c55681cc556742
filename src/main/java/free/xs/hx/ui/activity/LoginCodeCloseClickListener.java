package free.xs.hx.ui.activity;

final class LoginCodeCloseClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.LoginCodeActivity activity;

  private LoginCodeCloseClickListener(free.xs.hx.ui.activity.LoginCodeActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.LoginCodeActivity activity) {
    return new LoginCodeCloseClickListener(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onCloseClick(view);
  }
}
