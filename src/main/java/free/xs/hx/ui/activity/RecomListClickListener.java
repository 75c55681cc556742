/*
 * Adapts BaseRecyclerAdapter item clicks to RecomListActivity.onItemClick, forwarding the clicked
 * view and its adapter position unchanged.
 */
package free.xs.hx.ui.activity;

import android.view.View;

import free.xs.hx.ui.base.BaseRecyclerAdapter;

final class RecomListClickListener implements BaseRecyclerAdapter.OnItemClickListener {
	private final RecomListActivity activity;

	private RecomListClickListener(RecomListActivity activity) {
		this.activity = activity;
	}

	public static BaseRecyclerAdapter.OnItemClickListener create(
			RecomListActivity activity) {
		return new RecomListClickListener(activity);
	}

	@Override
	public void onItemClick(View view, int position) {
		// No bounds check happens here; position arrives exactly as the adapter reported it.
		activity.onItemClick(view, position);
	}
}
