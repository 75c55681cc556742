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

public class ListenerNovelH5Activity_ViewBinding implements Unbinder {
  private ListenerNovelH5Activity target;

  @UiThread
  public ListenerNovelH5Activity_ViewBinding(ListenerNovelH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListenerNovelH5Activity_ViewBinding(ListenerNovelH5Activity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.listen_web, "field 'mWebView'", WebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.listen_back, "field 'back'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.listen_title, "field 'mTitle'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.listen_refresh, "field 'mRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenerNovelH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.back = null;
    target.mTitle = null;
    target.mRefresh = null;
  }
}
