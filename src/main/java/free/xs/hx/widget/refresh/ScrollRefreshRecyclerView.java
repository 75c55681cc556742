/*
 * Puts a RecyclerView it creates itself inside a SwipeRefreshLayout, so pull-to-refresh comes from
 * the parent and load-more comes from a scroll listener on the child. Callers set up the inner
 * list through setLayoutManager and setAdapter and register an OnLoadMoreListener. They must call
 * finishLoadMore once a page has arrived, because loadingMore blocks every later request until
 * then.
 */
package free.xs.hx.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import free.xs.hx.R;

/**
 * A RecyclerView under pull-to-refresh that asks for the next page when its last row shows.
 * One load-more runs at a time: finishLoadMore allows the next.
 */
public class ScrollRefreshRecyclerView extends SwipeRefreshLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final RecyclerView recyclerView;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Set when onLoadMore fires and cleared only by finishLoadMore, so a listener that never
     * finishes stops all later load-more calls.
     */
    private boolean loadingMore;

    public ScrollRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public ScrollRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only scrolls toward the end (dy > 0) count, so scrolling back up or a scroll of
                // zero never asks for a page.
                if (dy > 0 && !loadingMore && loadMoreListener != null && lastRowShows()) {
                    loadingMore = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * True when the last adapter position is laid out: with 11 items and last visible position 10,
     * 10 >= 10 holds. It is always false without an adapter or with a layout manager that is not a
     * LinearLayoutManager or one of its subclasses.
     */
    private boolean lastRowShows() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return manager instanceof LinearLayoutManager && adapter != null
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    public void setupRefresh() {
        setColorSchemeResources(R.color.colorPrimary);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishRefreshing() {
        finishRefresh();
    }

    public void finishLoadMore() {
        loadingMore = false;
    }
}
