package free.xs.hx.ui.activity;

import android.view.View;

/**
 * General guide-page click forwarder; skip clicks have their own class,
 * GuidePageSkipClickListener.
 */
final class GuidePageClickListener implements View.OnClickListener {
	private final GuidePageActivity activity;

	private GuidePageClickListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(GuidePageActivity activity) {
		return new GuidePageClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		GuidePageActivity.onGuideClick(activity, view);
	}
}
