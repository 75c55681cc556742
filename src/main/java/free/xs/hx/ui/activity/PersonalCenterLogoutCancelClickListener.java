package free.xs.hx.ui.activity;

final class PersonalCenterLogoutCancelClickListener implements android.content.DialogInterface.OnClickListener {
  private static final PersonalCenterLogoutCancelClickListener INSTANCE = new PersonalCenterLogoutCancelClickListener();

  private PersonalCenterLogoutCancelClickListener() {
  }

  public static android.content.DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(android.content.DialogInterface dialog, int which) {
    PersonalCenterActivity.onLogoutCancel(dialog, which);
  }
}
