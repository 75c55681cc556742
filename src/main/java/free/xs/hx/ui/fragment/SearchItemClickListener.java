/*
 * Adapts BaseRecyclerAdapter item clicks to a SearchFragment, passing the clicked view and its
 * adapter position to handleItemClick.
 */
package free.xs.hx.ui.fragment;

import android.view.View;

import free.xs.hx.ui.base.BaseRecyclerAdapter;

final class SearchItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    private final SearchFragment fragment;

    private SearchItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public static BaseRecyclerAdapter.OnItemClickListener create(SearchFragment fragment) {
        return new SearchItemClickListener(fragment);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is forwarded without any bounds check.
        fragment.handleItemClick(view, position);
    }
}
