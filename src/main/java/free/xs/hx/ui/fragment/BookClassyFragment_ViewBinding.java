/*
 * Looks up the category fragment's refresh layout and grid by their IDs and assigns them to its
 * fields. unbind clears those fields again.
 */
package free.xs.hx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;
import free.xs.hx.widget.RefreshLayout;

public class BookClassyFragment_ViewBinding implements Unbinder {

    private BookClassyFragment target;

    @UiThread
    public BookClassyFragment_ViewBinding(BookClassyFragment target, View source) {
        this.target = target;

        // Both lookups are required, so a layout without either ID fails while binding instead of
        // leaving a null field.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.book_classy_refresh, "field 'mRefresh'", RefreshLayout.class);
        target.mContentList = Utils.findRequiredViewAsType(source, R.id.book_classy_content_list, "field 'mContentList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BookClassyFragment target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefresh = null;
        target.mContentList = null;
    }
}
