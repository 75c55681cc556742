/*
 * Routes a click to a UserFragment's handleDialogClick along with the Dialog captured at creation,
 * so the handler receives that dialog as well as the clicked view.
 */
package free.xs.hx.ui.fragment;

import android.app.Dialog;
import android.view.View;

final class UserDialogClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    /**
     * Fixed at creation, so each listener instance always reports the same dialog.
     */
    private final Dialog dialog;

    private UserDialogClickListener(UserFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(UserFragment fragment, Dialog dialog) {
        return new UserDialogClickListener(fragment, dialog);
    }

    @Override
    public void onClick(View view) {
        fragment.handleDialogClick(dialog, view);
    }
}
