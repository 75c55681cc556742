package free.xs.hx.ui.activity;

final class ReadSecondDialogClickListener implements android.content.DialogInterface.OnClickListener {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadSecondDialogClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static android.content.DialogInterface.OnClickListener create(
      ReadActivity activity) {
    return new ReadSecondDialogClickListener(activity);
  }

  @Override
  public void onClick(android.content.DialogInterface p0, int p1) {
    activity.onRefuseShelfClick(p0, p1);
  }
}
