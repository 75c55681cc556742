package free.xs.hx.ui.activity;

final class ReadSecondDialogClickListener implements android.content.DialogInterface.OnClickListener {
  private final free.xs.hx.ui.activity.ReadActivity$1 activity;

  private ReadSecondDialogClickListener(ReadActivity$1 activity) {
    this.activity = activity;
  }

  public static android.content.DialogInterface.OnClickListener create(
      ReadActivity$1 activity) {
    return new ReadSecondDialogClickListener(activity);
  }

  @Override
  public void onClick(android.content.DialogInterface p0, int p1) {
    ReadActivity$1.access$2100(activity, p0, p1);
  }
}
