/*
 * Binds the user-protocol back row into UserProtocolActivity.backBtn and clears it on unbind. The
 * one-argument constructor searches from the window's decor view. A missing id or a view that is
 * not a LinearLayout makes construction throw, and calling unbind twice throws
 * IllegalStateException.
 */
package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;

public class UserProtocolActivity_ViewBinding implements Unbinder {
  private UserProtocolActivity target;

  @UiThread
  public UserProtocolActivity_ViewBinding(UserProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProtocolActivity_ViewBinding(UserProtocolActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.user_protpcol_ll_back, "field 'backBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
  }
}
