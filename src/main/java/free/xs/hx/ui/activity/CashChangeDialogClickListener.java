/*
 * Routes view clicks to CashChangeWebActivity.onDialogClick, pairing each click with the Dialog
 * captured at creation so the activity receives that dialog together with the clicked view.
 */
package free.xs.hx.ui.activity;

import android.app.Dialog;
import android.view.View;

final class CashChangeDialogClickListener implements View.OnClickListener {
	private final CashChangeWebActivity activity;
	/**
	 * Fixed at construction, so every click through this listener reports this same dialog,
	 * whichever view was pressed.
	 */
	private final Dialog dialog;

	private CashChangeDialogClickListener(CashChangeWebActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(CashChangeWebActivity activity,
			Dialog dialog) {
		return new CashChangeDialogClickListener(activity, dialog);
	}

	@Override
	public void onClick(View view) {
		activity.onDialogClick(dialog, view);
	}
}
