/*
 * ButterKnife binding that finds the back LinearLayout, the WebView and the refresh TextView under
 * the source view, which defaults to the window's decor view, and assigns them to the activity's
 * fields. Each lookup is required, so a layout missing any of these ids makes binding fail.
 */
package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;

public class InvitateWebActivity_ViewBinding implements Unbinder {
  private InvitateWebActivity target;

  @UiThread
  public InvitateWebActivity_ViewBinding(InvitateWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitateWebActivity_ViewBinding(InvitateWebActivity target, View source) {
    this.target = target;

    // These three assignments must finish before InvitateWebActivity.initViews uses mWebView and
    // loadData attaches the back and refresh listeners.
    target.back = Utils.findRequiredViewAsType(source, R.id.invitate_back, "field 'back'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.invitate_web, "field 'mWebView'", WebView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.invitate_refresh, "field 'mRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitateWebActivity target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all three fields releases the WebView and the other views from the activity after
    // unbinding.
    target.back = null;
    target.mWebView = null;
    target.mRefresh = null;
  }
}
