/*
 * Relays a dialog's dismissal to ReadActivity.onShelfDialogDismiss with the dismissed
 * DialogInterface. It fires on every kind of dismissal, whether by button, by back key or by a
 * direct dismiss call.
 */
package free.xs.hx.ui.activity;

import android.content.DialogInterface;

final class ReadShelfDialogDismissListener implements DialogInterface.OnDismissListener {
  private final ReadActivity activity;

  private ReadShelfDialogDismissListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnDismissListener create(
      ReadActivity activity) {
    return new ReadShelfDialogDismissListener(activity);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    activity.onShelfDialogDismiss(dialog);
  }
}
