/*
 * Holds the detail activity it was created for and passes each click, with its view, to that
 * activity's onBriefClick. Instances come only from create, since the constructor is private.
 */
package free.xs.hx.ui.activity;

import android.view.View;

/**
 * Brief-text click forwarder for the detail screen; share and favourite clicks have their own
 * listener classes.
 */
final class BookDetailBriefClickListener implements View.OnClickListener {
	private final BookDetailActivity activity;

	private BookDetailBriefClickListener(BookDetailActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(BookDetailActivity activity) {
		return new BookDetailBriefClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onBriefClick(view);
	}
}
