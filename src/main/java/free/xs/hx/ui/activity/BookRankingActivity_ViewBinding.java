/*
 * Connects the annotated view fields of BookRankingActivity to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view, so the
 * layout must already be set. Each lookup throws if the id is missing or the view has another
 * type, and the quoted field name is used in the error message.
 */
package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;

public class BookRankingActivity_ViewBinding implements Unbinder {
  private BookRankingActivity target;

  @UiThread
  public BookRankingActivity_ViewBinding(BookRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookRankingActivity_ViewBinding(BookRankingActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.book_ranking_back, "field 'mBackBtn'", LinearLayout.class);
    target.mChangeSexBtn = Utils.findRequiredViewAsType(source, R.id.book_ranking_change_sex, "field 'mChangeSexBtn'", LinearLayout.class);
    target.mChangeSexTv = Utils.findRequiredViewAsType(source, R.id.book_ranking_change_sex_tv, "field 'mChangeSexTv'", TextView.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.ranking_rg, "field 'mRg'", RadioGroup.class);
    target.mRankingVp = Utils.findRequiredViewAsType(source, R.id.ranking_vp_content, "field 'mRankingVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRankingActivity target = this.target;
    // The target is cleared before the fields, so only the first unbind succeeds and any later
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mChangeSexBtn = null;
    target.mChangeSexTv = null;
    target.mRg = null;
    target.mRankingVp = null;
  }
}
