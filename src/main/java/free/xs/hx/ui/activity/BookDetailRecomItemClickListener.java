/*
 * Adapts item clicks from the detail page's recycler adapter to the activity. create wraps the
 * activity, and each click calls onRecomItemClick with the same view and position.
 */
package free.xs.hx.ui.activity;

import android.view.View;

import free.xs.hx.ui.base.BaseRecyclerAdapter;

/**
 * Item clicks from the detail page's recycler adapter; the position is passed on as given, with no
 * range check before onRecomItemClick.
 */
final class BookDetailRecomItemClickListener
		implements BaseRecyclerAdapter.OnItemClickListener {
	private final BookDetailActivity activity;

	private BookDetailRecomItemClickListener(BookDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the adapter's listener interface type, so callers depend only on BaseRecyclerAdapter
	 * and not on this class.
	 */
	public static BaseRecyclerAdapter.OnItemClickListener create(
			BookDetailActivity activity) {
		return new BookDetailRecomItemClickListener(activity);
	}

	@Override
	public void onItemClick(View view, int position) {
		activity.onRecomItemClick(view, position);
	}
}
