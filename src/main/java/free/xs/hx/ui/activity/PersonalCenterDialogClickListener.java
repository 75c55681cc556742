package free.xs.hx.ui.activity;

final class PersonalCenterDialogClickListener implements android.content.DialogInterface.OnClickListener {
  private final free.xs.hx.ui.activity.PersonalCenterActivity$2 activity;

  private PersonalCenterDialogClickListener(
      PersonalCenterActivity$2 activity) {
    this.activity = activity;
  }

  public static android.content.DialogInterface.OnClickListener create(
      PersonalCenterActivity$2 activity) {
    return new PersonalCenterDialogClickListener(activity);
  }

  @Override
  public void onClick(android.content.DialogInterface p0, int p1) {
    PersonalCenterActivity$2.access$2000(activity, p0, p1);
  }
}
