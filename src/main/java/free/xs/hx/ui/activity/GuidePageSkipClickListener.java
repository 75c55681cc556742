/*
 * Forwards view clicks to the static GuidePageActivity.onSkipClick, passing the bound activity
 * explicitly along with the clicked view.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class GuidePageSkipClickListener implements View.OnClickListener {
	private final GuidePageActivity activity;

	private GuidePageSkipClickListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(GuidePageActivity activity) {
		return new GuidePageSkipClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		// The target is static, so the stored activity is handed over as an argument.
		GuidePageActivity.onSkipClick(activity, view);
	}
}
