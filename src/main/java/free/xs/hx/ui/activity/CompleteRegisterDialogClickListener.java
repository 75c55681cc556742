package free.xs.hx.ui.activity;

import android.content.DialogInterface;

/**
 * Passes the dialog and its which value through to CompleteRegisterActivity.onDialogPositive,
 * holding that instance for the dialog's lifetime.
 */
final class CompleteRegisterDialogClickListener implements DialogInterface.OnClickListener {
	private final CompleteRegisterActivity activity;

	private CompleteRegisterDialogClickListener(CompleteRegisterActivity activity) {
		this.activity = activity;
	}

	public static DialogInterface.OnClickListener create(CompleteRegisterActivity activity) {
		return new CompleteRegisterDialogClickListener(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onDialogPositive(dialog, which);
	}
}
