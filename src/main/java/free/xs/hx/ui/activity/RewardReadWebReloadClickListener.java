/*
 * Turns a click on the reward page's refresh text into RewardReadWebActivity.onReloadClick, which
 * reloads the WebView's current page. Instances come only from create, because the constructor is
 * private.
 */
package free.xs.hx.ui.activity;

import android.view.View;

/**
 * Separate from RewardReadWebBackClickListener: clicks here go to onReloadClick, not
 * onBackClick.
 */
final class RewardReadWebReloadClickListener implements View.OnClickListener {
	private final RewardReadWebActivity activity;

	private RewardReadWebReloadClickListener(RewardReadWebActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(RewardReadWebActivity activity) {
		return new RewardReadWebReloadClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onReloadClick(view);
	}
}
