/*
 * Binds five views of a RecomListActivity into its fields by resource id when constructed, and
 * sets those fields back to null in unbind. The one-argument constructor searches the activity's
 * whole window. Every lookup is required, so a layout that lacks one of these ids fails during
 * construction rather than leaving a null field. unbind can run only once per binding.
 */
package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;
import free.xs.hx.widget.RefreshLayout;
import free.xs.hx.widget.refresh.ScrollRefreshRecyclerView;

public class RecomListActivity_ViewBinding implements Unbinder {
  private RecomListActivity target;

  @UiThread
  public RecomListActivity_ViewBinding(RecomListActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecomListActivity_ViewBinding(RecomListActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error message thrown when the id is missing or the
    // view has another type.
    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.recom_system_status, "field 'mSystemStatus'", LinearLayout.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.recom_list_back, "field 'mBackBtn'", LinearLayout.class);
    target.mRecomTitle = Utils.findRequiredViewAsType(source, R.id.recom_list_title, "field 'mRecomTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecomListContent = Utils.findRequiredViewAsType(source, R.id.recom_list_content, "field 'mRecomListContent'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecomListActivity target = this.target;
    // A second unbind throws here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mSystemStatus = null;
    target.mBackBtn = null;
    target.mRecomTitle = null;
    target.mRefreshLayout = null;
    target.mRecomListContent = null;
  }
}
