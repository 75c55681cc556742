package free.xs.hx.ui.activity;

import android.view.View;

/**
 * General click forwarder for the detail screen; share and favourite clicks have their own
 * listener classes.
 */
final class BookDetailClickListener implements View.OnClickListener {
	private final BookDetailActivity activity;

	private BookDetailClickListener(BookDetailActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(BookDetailActivity activity) {
		return new BookDetailClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onDetailClick(view);
	}
}
