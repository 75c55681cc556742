/*
 * Looks up the recommendation fragment's refresh layout and its scroll-refresh list by their IDs
 * and assigns them to its fields. unbind clears those fields again.
 */
package free.xs.hx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;
import free.xs.hx.widget.RefreshLayout;
import free.xs.hx.widget.refresh.ScrollRefreshRecyclerView;

public class BookRecomContentFragment_ViewBinding implements Unbinder {

    private BookRecomContentFragment target;

    @UiThread
    public BookRecomContentFragment_ViewBinding(BookRecomContentFragment target, View source) {
        this.target = target;

        // Both lookups are required, so a layout without either ID fails while binding instead of
        // leaving the field null for initData to use.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mRecomRv = Utils.findRequiredViewAsType(source, R.id.book_recom_content, "field 'mRecomRv'", ScrollRefreshRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BookRecomContentFragment target = this.target;
        // A repeated unbind throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecomRv = null;
    }
}
