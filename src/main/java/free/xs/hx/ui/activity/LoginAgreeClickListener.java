package free.xs.hx.ui.activity;

final class LoginAgreeClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.LoginActivity activity;

  private LoginAgreeClickListener(free.xs.hx.ui.activity.LoginActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.LoginActivity activity) {
    return new LoginAgreeClickListener(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onAgreeClick(view);
  }
}
