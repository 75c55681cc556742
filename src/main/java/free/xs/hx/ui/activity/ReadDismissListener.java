package free.xs.hx.ui.activity;

final class ReadDismissListener implements android.content.DialogInterface.OnDismissListener {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadDismissListener(free.xs.hx.ui.activity.ReadActivity activity) {
    this.activity = activity;
  }

  public static android.content.DialogInterface.OnDismissListener create(
      free.xs.hx.ui.activity.ReadActivity activity) {
    return new ReadDismissListener(activity);
  }

  @Override
  public void onDismiss(android.content.DialogInterface p0) {
    activity.onShelfDialogDismiss(p0);
  }
}
