package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;

import free.xs.hx.R;

public class XwH5Activity_ViewBinding implements Unbinder {
    private free.xs.hx.ui.activity.XwH5Activity target;

    @UiThread
    public XwH5Activity_ViewBinding(free.xs.hx.ui.activity.XwH5Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XwH5Activity_ViewBinding(free.xs.hx.ui.activity.XwH5Activity target, android.view.View source) {
        this.target = target;

        target.mWebView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.xw_web, "field 'mWebView'", android.webkit.WebView.class);
        target.back = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.xw_back, "field 'back'", android.widget.LinearLayout.class);
        target.mTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.xw_title, "field 'mTitle'", android.widget.TextView.class);
        target.mResh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.xw_refresh, "field 'mResh'", android.widget.TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        free.xs.hx.ui.activity.XwH5Activity target = this.target;
        if (target == null) throw new java.lang.IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.back = null;
        target.mTitle = null;
        target.mResh = null;
    }
}
