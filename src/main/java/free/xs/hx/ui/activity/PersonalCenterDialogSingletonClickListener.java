package free.xs.hx.ui.activity;

final class PersonalCenterDialogSingletonClickListener implements android.content.DialogInterface.OnClickListener {
  private static final PersonalCenterDialogSingletonClickListener INSTANCE = new PersonalCenterDialogSingletonClickListener();

  private PersonalCenterDialogSingletonClickListener() {
  }

  public static android.content.DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(android.content.DialogInterface p0, int p1) {
    PersonalCenterActivity.onLogoutCancel(p0, p1);
  }
}
