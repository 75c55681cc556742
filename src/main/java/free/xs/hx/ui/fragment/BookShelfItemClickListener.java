/*
 * Adapts BaseRecyclerAdapter item clicks to a BookShelfFragment, handing both the clicked view and
 * its adapter position to handleItemClick.
 */
package free.xs.hx.ui.fragment;

import android.view.View;

import free.xs.hx.ui.base.BaseRecyclerAdapter;

final class BookShelfItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    private final BookShelfFragment fragment;

    private BookShelfItemClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static BaseRecyclerAdapter.OnItemClickListener create(BookShelfFragment fragment) {
        return new BookShelfItemClickListener(fragment);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is passed through unchecked.
        fragment.handleItemClick(view, position);
    }
}
