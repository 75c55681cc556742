/*
 * Relays a dialog's dismissal to ReadActivity.onDownloadDialogDismiss with the dismissed
 * DialogInterface. Android calls a dismiss listener however the dialog closes: by button, by back
 * key or by a direct dismiss call.
 */
package free.xs.hx.ui.activity;

import android.content.DialogInterface;

final class ReadDownloadDialogDismissListener implements DialogInterface.OnDismissListener {
  private final ReadActivity activity;

  private ReadDownloadDialogDismissListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnDismissListener create(
      ReadActivity activity) {
    return new ReadDownloadDialogDismissListener(activity);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    activity.onDownloadDialogDismiss(dialog);
  }
}
