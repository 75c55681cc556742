/*
 * Routes a dialog button click to ReadActivity.onRefuseShelfClick, with the same dialog and button
 * index. It pairs with ReadAddShelfClickListener, which sends the other choice to onAddShelfClick.
 */
package free.xs.hx.ui.activity;

import android.content.DialogInterface;

final class ReadRefuseShelfClickListener implements DialogInterface.OnClickListener {
  private final ReadActivity activity;

  private ReadRefuseShelfClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(
      ReadActivity activity) {
    return new ReadRefuseShelfClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onRefuseShelfClick(dialog, which);
  }
}
