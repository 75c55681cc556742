package free.xs.hx.ui.activity;

final class PersonalCenterLogoutClickListener implements android.content.DialogInterface.OnClickListener {
  private final PersonalCenterActivity activity;

  private PersonalCenterLogoutClickListener(
      PersonalCenterActivity activity) {
    this.activity = activity;
  }

  public static android.content.DialogInterface.OnClickListener create(
      PersonalCenterActivity activity) {
    return new PersonalCenterLogoutClickListener(activity);
  }

  @Override
  public void onClick(android.content.DialogInterface p0, int p1) {
    activity.onLogoutConfirm(p0, p1);
  }
}
