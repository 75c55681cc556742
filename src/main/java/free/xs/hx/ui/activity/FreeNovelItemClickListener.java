/*
 * Keeps the activity given to create, since the constructor is private, and on every item click
 * calls FreeNovelActivity's static onItemClick with it. That method opens the tapped book's detail
 * screen.
 */
package free.xs.hx.ui.activity;

import android.view.View;

import free.xs.hx.ui.base.BaseRecyclerAdapter;

/**
 * Adapter item clicks for FreeNovelActivity; the view and position are forwarded unchanged to its
 * static onItemClick.
 */
final class FreeNovelItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
	private final FreeNovelActivity activity;

	private FreeNovelItemClickListener(FreeNovelActivity activity) {
		this.activity = activity;
	}

	public static BaseRecyclerAdapter.OnItemClickListener create(
			FreeNovelActivity activity) {
		return new FreeNovelItemClickListener(activity);
	}

	@Override
	public void onItemClick(View view, int position) {
		FreeNovelActivity.onItemClick(activity, view, position);
	}
}
