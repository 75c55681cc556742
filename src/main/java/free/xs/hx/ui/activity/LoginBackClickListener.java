package free.xs.hx.ui.activity;

final class LoginBackClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.LoginActivity activity;

  private LoginBackClickListener(free.xs.hx.ui.activity.LoginActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.LoginActivity activity) {
    return new LoginBackClickListener(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onBackClick(view);
  }
}
