package free.xs.hx.ui.activity;

final class ReadAddShelfClickListener implements android.content.DialogInterface.OnClickListener {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadAddShelfClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static android.content.DialogInterface.OnClickListener create(
      ReadActivity activity) {
    return new ReadAddShelfClickListener(activity);
  }

  @Override
  public void onClick(android.content.DialogInterface dialog, int which) {
    activity.onAddShelfClick(dialog, which);
  }
}
