package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import free.xs.hx.R;
import free.xs.hx.widget.RefreshLayout;

/**
 * Binds SignInActivity's view fields from a root view; unbind() clears them again.
 */
public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    target.backBtn = butterknife.a.e_2.b(source, R.id.reacherge_back, "field 'backBtn'", LinearLayout.class);
    target.mask = butterknife.a.e_2.a(source, R.id.signin_mask, "field 'mask'");
    target.mWebView = butterknife.a.e_2.b(source, R.id.signin_web_view, "field 'mWebView'", WebView.class);
    target.mRefreshLayout = butterknife.a.e_2.b(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // A binding can be cleared only once; a second unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.mask = null;
    target.mWebView = null;
    target.mRefreshLayout = null;
  }
}
