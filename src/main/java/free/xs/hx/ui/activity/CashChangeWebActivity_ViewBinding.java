/*
 * Binds the web view, back button, title and refresh fields of CashChangeWebActivity to views by
 * id, and clears them on unbind. Without an explicit source, the activity window's decor view is
 * searched. A missing id or a mismatched view type throws, with the quoted field name in the
 * message. unbind throws IllegalStateException if the bindings were already cleared.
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

public class CashChangeWebActivity_ViewBinding implements Unbinder {
  private CashChangeWebActivity target;

  @UiThread
  public CashChangeWebActivity_ViewBinding(CashChangeWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashChangeWebActivity_ViewBinding(CashChangeWebActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.cash_web, "field 'mWebView'", WebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.cash_back, "field 'back'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.cash_title, "field 'mTitle'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.cash_refresh, "field 'mRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashChangeWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.back = null;
    target.mTitle = null;
    target.mRefresh = null;
  }
}
