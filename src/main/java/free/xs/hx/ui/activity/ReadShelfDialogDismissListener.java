package free.xs.hx.ui.activity;

final class ReadShelfDialogDismissListener implements android.content.DialogInterface.OnDismissListener {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadShelfDialogDismissListener(free.xs.hx.ui.activity.ReadActivity activity) {
    this.activity = activity;
  }

  public static android.content.DialogInterface.OnDismissListener create(
      free.xs.hx.ui.activity.ReadActivity activity) {
    return new ReadShelfDialogDismissListener(activity);
  }

  @Override
  public void onDismiss(android.content.DialogInterface dialog) {
    activity.onShelfDialogDismiss(dialog);
  }
}
