package free.xs.hx.ui.activity;

final class LoginCodeBackClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.LoginCodeActivity activity;

  private LoginCodeBackClickListener(free.xs.hx.ui.activity.LoginCodeActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.LoginCodeActivity activity) {
    return new LoginCodeBackClickListener(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onBackClick(view);
  }
}
