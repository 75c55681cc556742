/*
 * Routes view clicks to RewardReadWebActivity.onRewardDialogClick, pairing each click with the
 * Dialog captured at creation so the activity receives that dialog together with the clicked view.
 */
package free.xs.hx.ui.activity;

import android.app.Dialog;
import android.view.View;

final class RewardDialogClickListener implements View.OnClickListener {
	private final RewardReadWebActivity activity;
	/**
	 * Fixed at construction, so every click through this listener reports this same dialog,
	 * whichever view was pressed.
	 */
	private final Dialog dialog;

	private RewardDialogClickListener(RewardReadWebActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(RewardReadWebActivity activity,
			Dialog dialog) {
		return new RewardDialogClickListener(activity, dialog);
	}

	@Override
	public void onClick(View view) {
		activity.onRewardDialogClick(dialog, view);
	}
}
