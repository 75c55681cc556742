/*
 * Binds WebSearchFragment's six views by id through ButterKnife, and clears them in unbind().
 * initData and bindListeners read these fields, so the binding has to exist before they run.
 * unbind() nulls its own target first, so a second call throws IllegalStateException.
 */
package free.xs.hx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;
import free.xs.hx.widget.RefreshLayout;

public class WebSearchFragment_ViewBinding implements Unbinder {
    private WebSearchFragment target;

    @UiThread
    public WebSearchFragment_ViewBinding(WebSearchFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws IllegalStateException naming the field.
        // The view under web_search_refresh_layout must be the app's RefreshLayout class.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.web_search_refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_search_webview, "field 'mWebView'", WebView.class);
        target.goback = Utils.findRequiredViewAsType(source, R.id.web_search_goback, "field 'goback'", ImageView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.web_search_refresh, "field 'refresh'", ImageView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.web_search_next, "field 'next'", ImageView.class);
        target.toHome = Utils.findRequiredViewAsType(source, R.id.web_search_home, "field 'toHome'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebSearchFragment target = this.target;
        // A null target means unbind() has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same six fields the constructor set, leaving the fragment with no reference
        // to the old views.
        target.mRefreshLayout = null;
        target.mWebView = null;
        target.goback = null;
        target.refresh = null;
        target.next = null;
        target.toHome = null;
    }
}
