/*
 * Connects ReachergeActivity's four view fields to views found by id, and clears them again in
 * unbind.
 */
package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;
import free.xs.hx.widget.RefreshLayout;

public class ReachergeActivity_ViewBinding implements Unbinder {
  private ReachergeActivity target;

  @UiThread
  public ReachergeActivity_ViewBinding(ReachergeActivity target) {
    // Searches the activity's decor view. findRequiredViewAsType throws if an id is missing or has
    // another view type, and its message names the field given in the description string.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReachergeActivity_ViewBinding(ReachergeActivity target, View source) {
    this.target = target;

    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.reacherge_system_bar, "field 'mSystemStatus'", RelativeLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.reacherge_back, "field 'backBtn'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.reacherge_web_view, "field 'content'", WebView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReachergeActivity target = this.target;
    // The target is nulled first, so only one unbind can succeed and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemStatus = null;
    target.backBtn = null;
    target.content = null;
    target.mRefreshLayout = null;
  }
}
