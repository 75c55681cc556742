/*
 * Connects the five annotated view fields of BookSortActivity to views found by id in a source
 * view, and clears them on unbind. The one-argument constructor uses the activity's window decor
 * view as the source, so the layout must already be set. Each lookup throws when the id is absent
 * or the view is of another type, naming the field in the message. unbind clears the target before
 * the fields, so a second call throws IllegalStateException.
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

public class BookSortActivity_ViewBinding implements Unbinder {
  private BookSortActivity target;

  @UiThread
  public BookSortActivity_ViewBinding(BookSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSortActivity_ViewBinding(BookSortActivity target, View source) {
    this.target = target;

    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.booksort_system_status, "field 'mSystemStatus'", LinearLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.booksort_back, "field 'backBtn'", LinearLayout.class);
    target.sortTitle = Utils.findRequiredViewAsType(source, R.id.booksort_title, "field 'sortTitle'", TextView.class);
    target.mSortRg = Utils.findRequiredViewAsType(source, R.id.sort_rg, "field 'mSortRg'", RadioGroup.class);
    target.mSortVp = Utils.findRequiredViewAsType(source, R.id.sort_vp_content, "field 'mSortVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemStatus = null;
    target.backBtn = null;
    target.sortTitle = null;
    target.mSortRg = null;
    target.mSortVp = null;
  }
}
