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
  public void onClick(android.content.DialogInterface dialog, int which) {
    activity.onLogoutConfirm(dialog, which);
  }
}
