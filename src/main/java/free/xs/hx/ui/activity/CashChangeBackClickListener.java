/*
 * Wraps CashChangeWebActivity so that a click on its back view calls onBackClick. That method
 * steps back in the page history, or finishes the screen when there is none.
 */
package free.xs.hx.ui.activity;

import android.view.View;

/**
 * Back-button click forwarder for CashChangeWebActivity; submit clicks have a separate class,
 * CashChangeSubmitClickListener.
 */
final class CashChangeBackClickListener implements View.OnClickListener {
	private final CashChangeWebActivity activity;

	private CashChangeBackClickListener(CashChangeWebActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(CashChangeWebActivity activity) {
		return new CashChangeBackClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onBackClick(view);
	}
}
