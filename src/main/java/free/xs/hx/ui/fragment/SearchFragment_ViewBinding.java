/*
 * Finds SearchFragment's results list, refresh layout and ad container by their layout IDs and
 * stores them in its fields, then sets those fields to null on unbind. Each lookup throws if the
 * view is missing or has the wrong class. unbind clears its own reference to the fragment first,
 * so a second call throws IllegalStateException.
 */
package free.xs.hx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;
import free.xs.hx.widget.RefreshLayout;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mRvContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mContainerRl = Utils.findRequiredViewAsType(source, R.id.search_ad_container, "field 'mContainerRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mRefreshLayout = null;
    target.mContainerRl = null;
  }
}
