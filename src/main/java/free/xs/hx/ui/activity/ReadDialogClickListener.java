package free.xs.hx.ui.activity;

final class ReadDialogClickListener implements android.content.DialogInterface.OnClickListener {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadDialogClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static android.content.DialogInterface.OnClickListener create(
      ReadActivity activity) {
    return new ReadDialogClickListener(activity);
  }

  @Override
  public void onClick(android.content.DialogInterface p0, int p1) {
    activity.onAddShelfClick(p0, p1);
  }
}
