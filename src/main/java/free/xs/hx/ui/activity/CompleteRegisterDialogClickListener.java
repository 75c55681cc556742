package free.xs.hx.ui.activity;

import android.content.DialogInterface;

/**
 * Passes the dialog and its which value through to CompleteRegisterActivity$2.onDialogPositive,
 * holding that instance for the dialog's lifetime.
 */
final class CompleteRegisterDialogClickListener implements DialogInterface.OnClickListener {
	private final CompleteRegisterActivity$2 activity;

	private CompleteRegisterDialogClickListener(CompleteRegisterActivity$2 activity) {
		this.activity = activity;
	}

	public static DialogInterface.OnClickListener create(CompleteRegisterActivity$2 activity) {
		return new CompleteRegisterDialogClickListener(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CompleteRegisterActivity$2.onDialogPositive(activity, dialog, which);
	}
}
