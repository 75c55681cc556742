/*
 * Binds four views of the sign-in layout into SignInActivity's fields and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one accepts
 * any root view. Each required lookup throws if the id is absent or the view has another type.
 * unbind works once: it nulls target, so a second call throws.
 */
package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;
import free.xs.hx.widget.RefreshLayout;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.reacherge_back, "field 'backBtn'", LinearLayout.class);
    // mask is kept as a plain View, so no type cast is checked for it.
    target.mask = Utils.findRequiredView(source, R.id.signin_mask, "field 'mask'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.signin_web_view, "field 'mWebView'", WebView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.mask = null;
    target.mWebView = null;
    target.mRefreshLayout = null;
  }
}
