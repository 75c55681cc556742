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
  public void onClick(android.content.DialogInterface p0, int p1) {
    activity.onAddShelfClick(p0, p1);
  }
}
