/*
 * Binds BookRecomFragment's five annotated view fields to views found by id in the given layout,
 * and sets the same five to null on unbind.
 */
package free.xs.hx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import free.xs.hx.R;

public class BookRecomFragment_ViewBinding implements Unbinder {
  private BookRecomFragment target;

  @UiThread
  public BookRecomFragment_ViewBinding(BookRecomFragment target, View source) {
    // Each lookup throws if its id is missing or the view is not of the given class, and the
    // quoted text names the field in that error. The popup views are not bound here; setupSexPopup
    // finds them itself.
    this.target = target;

    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.bookrecom_system_status, "field 'mSystemStatus'", LinearLayout.class);
    target.mChooseSexBtn = Utils.findRequiredViewAsType(source, R.id.bookrecom_change_sex, "field 'mChooseSexBtn'", LinearLayout.class);
    target.mChooseSexTv = Utils.findRequiredViewAsType(source, R.id.bookrecom_change_sex_tv, "field 'mChooseSexTv'", TextView.class);
    target.mRecomVp = Utils.findRequiredViewAsType(source, R.id.recom_vp_content, "field 'mRecomVp'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.recom_top_btn, "field 'tabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRecomFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemStatus = null;
    target.mChooseSexBtn = null;
    target.mChooseSexTv = null;
    target.mRecomVp = null;
    target.tabLayout = null;
  }
}
