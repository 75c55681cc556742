/*
 * Finds the fragment's two annotated views by their layout IDs and stores them in its fields, then
 * sets those fields to null on unbind. findRequiredViewAsType throws if a view is missing or has
 * the wrong class. unbind clears target first, so calling it a second time throws
 * IllegalStateException.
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

public class RankingContentFragment_ViewBinding implements Unbinder {
  private RankingContentFragment target;

  @UiThread
  public RankingContentFragment_ViewBinding(RankingContentFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRankingContent = Utils.findRequiredViewAsType(source, R.id.book_ranking_content, "field 'mRankingContent'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRankingContent = null;
  }
}
