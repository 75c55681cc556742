/*
 * Each click calls GuidePageActivity's static onGenderClick with the stored activity and the
 * clicked view. create is the only way to make an instance, as the constructor is private.
 */
package free.xs.hx.ui.activity;

import android.view.View;

/**
 * Gender-choice click forwarder for the guide page; skip clicks have their own class,
 * GuidePageSkipClickListener.
 */
final class GuidePageGenderClickListener implements View.OnClickListener {
	private final GuidePageActivity activity;

	private GuidePageGenderClickListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(GuidePageActivity activity) {
		return new GuidePageGenderClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		GuidePageActivity.onGenderClick(activity, view);
	}
}
