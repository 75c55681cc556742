/*
 * Looks up SearchActivity's eight views in a view tree and assigns them to the activity's fields,
 * then clears them again on unbind. The one-argument constructor passes the window's decor view as
 * the tree, and the two-argument constructor does every lookup. unbind may be called at most once
 * after construction.
 */
package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;
import free.xs.hx.widget.TagGroup;
import free.xs.hx.widget.refresh.ScrollRefreshRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source tree or the view is not the stated
    // class, and the quoted text names the field in that error.
    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.search_system_status, "field 'mSystemStatus'", LinearLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.search_ll_back, "field 'backBtn'", LinearLayout.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.search_et_bar, "field 'searchET'", EditText.class);
    target.initLayout = Utils.findRequiredViewAsType(source, R.id.search_init_ll, "field 'initLayout'", LinearLayout.class);
    target.mTgHot = Utils.findRequiredViewAsType(source, R.id.search_tg_hot, "field 'mTgHot'", TagGroup.class);
    target.cleanRecord = Utils.findRequiredViewAsType(source, R.id.search_clean_record, "field 'cleanRecord'", LinearLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.search_record, "field 'mRvContent'", ScrollRefreshRecyclerView.class);
    target.mHotList = Utils.findRequiredViewAsType(source, R.id.search_hot_list, "field 'mHotList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes any later unbind call fail at the
    // check above instead of running twice.
    this.target = null;

    target.mSystemStatus = null;
    target.backBtn = null;
    target.searchET = null;
    target.initLayout = null;
    target.mTgHot = null;
    target.cleanRecord = null;
    target.mRvContent = null;
    target.mHotList = null;
  }
}
