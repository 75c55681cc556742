package free.xs.hx.ui.activity;

import android.view.View;

/**
 * Separate from RewardReadWebClickListener: clicks here go to onRewardActionClick, not
 * onRewardReadClick.
 */
final class RewardReadWebActionListener implements View.OnClickListener {
	private final RewardReadWebActivity activity;

	private RewardReadWebActionListener(RewardReadWebActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(RewardReadWebActivity activity) {
		return new RewardReadWebActionListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onRewardActionClick(view);
	}
}
