package free.xs.hx.ui.activity;

import android.view.View;

/**
 * Generic click forwarder for CashChangeWebActivity; submit clicks have a separate class,
 * CashChangeSubmitClickListener.
 */
final class CashChangeClickListener implements View.OnClickListener {
	private final CashChangeWebActivity activity;

	private CashChangeClickListener(CashChangeWebActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(CashChangeWebActivity activity) {
		return new CashChangeClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onCashChangeClick(view);
	}
}
