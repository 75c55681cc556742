/*
 * Forwards each view click to the bound XwH5Activity's onReloadClick, passing the clicked view
 * unchanged.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class XwH5ReloadClickListener implements View.OnClickListener {
	private final XwH5Activity activity;

	private XwH5ReloadClickListener(XwH5Activity activity) {
		this.activity = activity;
	}

	/**
	 * Private constructor means this factory is how a reload listener is obtained.
	 */
	public static View.OnClickListener create(XwH5Activity activity) {
		return new XwH5ReloadClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onReloadClick(view);
	}
}
