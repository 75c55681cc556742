package free.xs.hx.ui.activity;

final class ReadSecondDismissListener implements android.content.DialogInterface.OnDismissListener {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadSecondDismissListener(free.xs.hx.ui.activity.ReadActivity activity) {
    this.activity = activity;
  }

  public static android.content.DialogInterface.OnDismissListener create(
      free.xs.hx.ui.activity.ReadActivity activity) {
    return new ReadSecondDismissListener(activity);
  }

  @Override
  public void onDismiss(android.content.DialogInterface p0) {
    activity.onDialogDismiss(p0);
  }
}
