package free.xs.hx.ui.activity;

final class ReadRefuseShelfClickListener implements android.content.DialogInterface.OnClickListener {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadRefuseShelfClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static android.content.DialogInterface.OnClickListener create(
      ReadActivity activity) {
    return new ReadRefuseShelfClickListener(activity);
  }

  @Override
  public void onClick(android.content.DialogInterface dialog, int which) {
    activity.onRefuseShelfClick(dialog, which);
  }
}
