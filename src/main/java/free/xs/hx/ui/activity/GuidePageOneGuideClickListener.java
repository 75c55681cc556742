/*
 * Wraps one GuidePageOneActivity in a listener made only through create, and on every click passes
 * that activity and the clicked view together to the static onGuideOneClick handler.
 */
package free.xs.hx.ui.activity;

import android.view.View;

/**
 * Forwards general clicks to GuidePageOneActivity.onGuideOneClick; next clicks have a separate
 * listener class.
 */
final class GuidePageOneGuideClickListener implements View.OnClickListener {
	private final GuidePageOneActivity activity;

	private GuidePageOneGuideClickListener(GuidePageOneActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(GuidePageOneActivity activity) {
		return new GuidePageOneGuideClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		GuidePageOneActivity.onGuideOneClick(activity, view);
	}
}
