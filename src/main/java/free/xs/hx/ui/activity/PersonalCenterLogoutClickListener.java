package free.xs.hx.ui.activity;

import android.content.DialogInterface;

/**
 * Binds one PersonalCenterActivity for the positive button of the logout dialog; each press hands
 * the dialog and the pressed button to that activity's onLogoutConfirm.
 */
final class PersonalCenterLogoutClickListener implements DialogInterface.OnClickListener {
  private final PersonalCenterActivity activity;

  private PersonalCenterLogoutClickListener(
      PersonalCenterActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(
      PersonalCenterActivity activity) {
    return new PersonalCenterLogoutClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onLogoutConfirm(dialog, which);
  }
}
