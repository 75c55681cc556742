package free.xs.hx.ui.activity;

final class ReadDownloadDialogDismissListener implements android.content.DialogInterface.OnDismissListener {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadDownloadDialogDismissListener(free.xs.hx.ui.activity.ReadActivity activity) {
    this.activity = activity;
  }

  public static android.content.DialogInterface.OnDismissListener create(
      free.xs.hx.ui.activity.ReadActivity activity) {
    return new ReadDownloadDialogDismissListener(activity);
  }

  @Override
  public void onDismiss(android.content.DialogInterface dialog) {
    activity.onDownloadDialogDismiss(dialog);
  }
}
