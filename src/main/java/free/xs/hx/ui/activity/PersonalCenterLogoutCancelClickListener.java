package free.xs.hx.ui.activity;

import android.content.DialogInterface;

/**
 * A single shared, stateless dialog listener whose every click passes straight through to
 * PersonalCenterActivity.onLogoutCancel, which only dismisses the dialog.
 */
final class PersonalCenterLogoutCancelClickListener implements DialogInterface.OnClickListener {
  private static final PersonalCenterLogoutCancelClickListener INSTANCE = new PersonalCenterLogoutCancelClickListener();

  private PersonalCenterLogoutCancelClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    PersonalCenterActivity.onLogoutCancel(dialog, which);
  }
}
