package free.xs.hx.ui.activity;

final class LoginCodeClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.LoginCodeActivity activity;

  private LoginCodeClickListener(free.xs.hx.ui.activity.LoginCodeActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.LoginCodeActivity activity) {
    return new LoginCodeClickListener(activity);
  }

  @Override
  public void onClick(android.view.View p0) {
    activity.onBackClick(p0);
  }
}
