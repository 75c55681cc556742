/*
 * Binds BookSortFragment's two view fields, the refresh wrapper and the scrolling list, by id, and
 * sets them to null on unbind.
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

public class BookSortFragment_ViewBinding implements Unbinder {
  private BookSortFragment target;

  @UiThread
  public BookSortFragment_ViewBinding(BookSortFragment target, View source) {
    this.target = target;

    // Both ids must exist and hold these classes or subclasses, or binding fails with an exception
    // naming the field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mSortContent = Utils.findRequiredViewAsType(source, R.id.booksort_content, "field 'mSortContent'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSortFragment target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mSortContent = null;
  }
}
