/*
 * Forwards each view click to the bound CashChangeWebActivity's onSubmitClick, passing the clicked
 * view unchanged.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class CashChangeSubmitClickListener implements View.OnClickListener {
	private final CashChangeWebActivity activity;

	private CashChangeSubmitClickListener(CashChangeWebActivity activity) {
		this.activity = activity;
	}

	/**
	 * The constructor is private, so instances are built only through this factory.
	 */
	public static View.OnClickListener create(CashChangeWebActivity activity) {
		return new CashChangeSubmitClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onSubmitClick(view);
	}
}
