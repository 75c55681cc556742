package free.xs.hx.ui.activity;

final class LoginCodeSecondClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.LoginCodeActivity activity;

  private LoginCodeSecondClickListener(free.xs.hx.ui.activity.LoginCodeActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.LoginCodeActivity activity) {
    return new LoginCodeSecondClickListener(activity);
  }

  @Override
  public void onClick(android.view.View p0) {
    activity.onCloseClick(p0);
  }
}
