/*
 * Routes a click to the static UserFragment.handleDismissClick together with the Dialog stored at
 * creation, so this listener holds no fragment reference.
 */
package free.xs.hx.ui.fragment;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    private DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Dialog dialog) {
        return new DialogDismissClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        UserFragment.handleDismissClick(dialog, view);
    }
}
