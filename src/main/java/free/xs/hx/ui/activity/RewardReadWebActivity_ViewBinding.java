/*
 * Binds the WebView, the back button, the title and the refresh control of a RewardReadWebActivity
 * to its fields by id, and sets them back to null in unbind. Lookups start from the window's decor
 * view unless the caller passes a root. Each id is required, so a missing view throws during
 * binding. unbind is allowed once per binding.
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

public class RewardReadWebActivity_ViewBinding implements Unbinder {
  private RewardReadWebActivity target;

  @UiThread
  public RewardReadWebActivity_ViewBinding(RewardReadWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardReadWebActivity_ViewBinding(RewardReadWebActivity target, View source) {
    this.target = target;

    // The WebView field is filled first; if any of the four ids is absent, construction stops with
    // an exception.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.reward_web, "field 'mWebView'", WebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.reward_back, "field 'back'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.reward_title, "field 'mTitle'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.reward_refresh, "field 'mRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardReadWebActivity target = this.target;
    // Throws if unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.back = null;
    target.mTitle = null;
    target.mRefresh = null;
  }
}
