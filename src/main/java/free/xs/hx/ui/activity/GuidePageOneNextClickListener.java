/*
 * Forwards view clicks to the static GuidePageOneActivity.onNextClick, passing the bound activity
 * explicitly along with the clicked view.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class GuidePageOneNextClickListener implements View.OnClickListener {
	private final GuidePageOneActivity activity;

	private GuidePageOneNextClickListener(GuidePageOneActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(GuidePageOneActivity activity) {
		return new GuidePageOneNextClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		// The target is static, so the stored activity is supplied as an argument rather than used
		// as the receiver.
		GuidePageOneActivity.onNextClick(activity, view);
	}
}
