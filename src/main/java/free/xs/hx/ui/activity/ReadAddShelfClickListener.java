/*
 * Routes a dialog button click to ReadActivity.onAddShelfClick, with the dialog and button index
 * unchanged. Instances come only from create, and each keeps its activity while held.
 */
package free.xs.hx.ui.activity;

import android.content.DialogInterface;

final class ReadAddShelfClickListener implements DialogInterface.OnClickListener {
  private final ReadActivity activity;

  private ReadAddShelfClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(
      ReadActivity activity) {
    return new ReadAddShelfClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onAddShelfClick(dialog, which);
  }
}
