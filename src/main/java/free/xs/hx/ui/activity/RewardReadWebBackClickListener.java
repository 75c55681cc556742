/*
 * Sends a click on the reward page's back button to RewardReadWebActivity.onBackClick. That method
 * goes back one page in the WebView history, or finishes the activity when there is none.
 */
package free.xs.hx.ui.activity;

import android.view.View;

/**
 * Keeps a strong reference to the activity for as long as the clicked view holds this listener.
 */
final class RewardReadWebBackClickListener implements View.OnClickListener {
	private final RewardReadWebActivity activity;

	private RewardReadWebBackClickListener(RewardReadWebActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(RewardReadWebActivity activity) {
		return new RewardReadWebBackClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onBackClick(view);
	}
}
