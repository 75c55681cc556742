/*
 * Assigns ClassifyFragment's four bound views from its inflated layout and nulls them on unbind.
 * Each lookup throws at bind time if an id is missing or the view has another type. unbind clears
 * target first, so calling it a second time throws.
 */
package free.xs.hx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  @UiThread
  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    target.searchBar = Utils.findRequiredViewAsType(source, R.id.selected_search_bar, "field 'searchBar'", LinearLayout.class);
    target.mSelectGender = Utils.findRequiredViewAsType(source, R.id.bookstore_gender_select_ll, "field 'mSelectGender'", RelativeLayout.class);
    target.mManTv = Utils.findRequiredViewAsType(source, R.id.bookstore_man_tv, "field 'mManTv'", TextView.class);
    target.mWomanTv = Utils.findRequiredViewAsType(source, R.id.bookstore_woman_tv, "field 'mWomanTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Field names must match ClassifyFragment's, because each field is assigned directly.
    ClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBar = null;
    target.mSelectGender = null;
    target.mManTv = null;
    target.mWomanTv = null;
  }
}
