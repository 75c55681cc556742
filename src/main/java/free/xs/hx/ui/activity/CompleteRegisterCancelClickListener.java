/*
 * Supplies one shared DialogInterface listener that forwards each button press to the static
 * CompleteRegisterActivity.onCancelClick with the dialog and its which value.
 */
package free.xs.hx.ui.activity;

import android.content.DialogInterface;

final class CompleteRegisterCancelClickListener implements DialogInterface.OnClickListener {
	/**
	 * Holds no activity reference, so a single eagerly created instance serves every dialog.
	 */
	private static final CompleteRegisterCancelClickListener INSTANCE = new CompleteRegisterCancelClickListener();

	private CompleteRegisterCancelClickListener() {
	}

	public static DialogInterface.OnClickListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CompleteRegisterActivity.onCancelClick(dialog, which);
	}
}
