/*
 * Forwards each view click to the bound BookDetailActivity's onShareClick, handing the clicked
 * view over unchanged.
 */
package free.xs.hx.ui.activity;

import android.view.View;

final class BookDetailShareClickListener implements View.OnClickListener {
	private final BookDetailActivity activity;

	private BookDetailShareClickListener(BookDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The constructor is private, so this factory is how callers obtain an instance.
	 */
	public static View.OnClickListener create(BookDetailActivity activity) {
		return new BookDetailShareClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onShareClick(view);
	}
}
