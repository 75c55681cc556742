/*
 * Connects BookStoreFragment's @BindView fields to views in its inflated layout and clears them
 * again. The constructor looks up each id in the given root view and assigns it with the declared
 * type. unbind nulls the same fields and can run only once per binding. Field names here must
 * match those in BookStoreFragment, because the fields are assigned directly.
 */
package free.xs.hx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import free.xs.hx.R;

public class BookStoreFragment_ViewBinding implements Unbinder {
  private BookStoreFragment target;

  @UiThread
  public BookStoreFragment_ViewBinding(BookStoreFragment target, View source) {
    this.target = target;

    target.mGuideBg = Utils.findRequiredViewAsType(source, R.id.bookshelf_guide_bg, "field 'mGuideBg'", RelativeLayout.class);
    target.mGuideImg = Utils.findRequiredViewAsType(source, R.id.bookshelf_guide_img, "field 'mGuideImg'", ImageView.class);
    target.mGuideTv = Utils.findRequiredViewAsType(source, R.id.bookshelf_guide_text, "field 'mGuideTv'", TextView.class);
    target.mGuideClose = Utils.findRequiredViewAsType(source, R.id.bookshelf_guide_close, "field 'mGuideClose'", ImageView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.bookstore_sex_tv, "field 'sexTv'", TextView.class);
    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.bookstore_system_status, "field 'mSystemStatus'", LinearLayout.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.selected_search_bar, "field 'searchBar'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_bookstore_content, "field 'mViewPager'", ViewPager.class);
    target.switchSexTab = Utils.findRequiredViewAsType(source, R.id.bookstore_switch_sex, "field 'switchSexTab'", SlidingTabLayout.class);
    target.mSelectGender = Utils.findRequiredViewAsType(source, R.id.bookstore_gender_select_ll, "field 'mSelectGender'", RelativeLayout.class);
    target.mManTv = Utils.findRequiredViewAsType(source, R.id.bookstore_man_tv, "field 'mManTv'", TextView.class);
    target.mWomanTv = Utils.findRequiredViewAsType(source, R.id.bookstore_woman_tv, "field 'mWomanTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second call hits the check above and throws
    // instead of running again.
    BookStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without holding on to the old view
    // tree.
    target.mGuideBg = null;
    target.mGuideImg = null;
    target.mGuideTv = null;
    target.mGuideClose = null;
    target.sexTv = null;
    target.mSystemStatus = null;
    target.searchBar = null;
    target.mViewPager = null;
    target.switchSexTab = null;
    target.mSelectGender = null;
    target.mManTv = null;
    target.mWomanTv = null;
  }
}
