/*
 * Forwards each view click to the bound XwH5Activity's onBackClick, passing the clicked view
 * unchanged.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class XwH5BackClickListener implements View.OnClickListener {
	private final XwH5Activity activity;

	private XwH5BackClickListener(XwH5Activity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(XwH5Activity activity) {
		return new XwH5BackClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onBackClick(view);
	}
}
