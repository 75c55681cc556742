/*
 * Looks up SearchResultActivity's status spacer, back button, tab strip and view pager in a view
 * tree and assigns them to its fields; unbind nulls them again and may be called only once.
 */
package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import free.xs.hx.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Without an explicit source, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not the given type, naming the field in the
    // message.
    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.searchresult_system_status, "field 'mSystemStatus'", LinearLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.search_ll_back, "field 'backBtn'", LinearLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.search_result_top_btn, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.search_result_vp_content, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeated unbind fails the check above.
    this.target = null;

    target.mSystemStatus = null;
    target.backBtn = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
