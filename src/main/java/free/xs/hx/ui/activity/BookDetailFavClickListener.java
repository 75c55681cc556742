/*
 * Forwards each view click to the bound BookDetailActivity's onFavClick, handing the clicked view
 * over unchanged.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class BookDetailFavClickListener implements View.OnClickListener {
	private final BookDetailActivity activity;

	private BookDetailFavClickListener(BookDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The constructor is private, so this factory is how callers obtain an instance.
	 */
	public static View.OnClickListener create(BookDetailActivity activity) {
		return new BookDetailFavClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onFavClick(view);
	}
}
