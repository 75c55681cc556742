/*
 * ButterKnife binding that finds the GuideNoScrollViewPager with id guide_page_vp under the source
 * view, which defaults to the window's decor view, and assigns it to the activity's field.
 */
package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;
import free.xs.hx.widget.GuideNoScrollViewPager;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    this.target = target;

    target.guidePageVp = Utils.findRequiredViewAsType(source, R.id.guide_page_vp, "field 'guidePageVp'", GuideNoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePageActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guidePageVp = null;
  }
}
