/*
 * Fills XwH5Activity's four view fields from a layout and clears them again in unbind.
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

public class XwH5Activity_ViewBinding implements Unbinder {
    private XwH5Activity target;

    @UiThread
    public XwH5Activity_ViewBinding(XwH5Activity target) {
        // With no root given, the views are looked up in the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XwH5Activity_ViewBinding(XwH5Activity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
        // another type, so binding stops on a layout missing any of these.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.xw_web, "field 'mWebView'", WebView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.xw_back, "field 'back'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.xw_title, "field 'mTitle'", TextView.class);
        target.mResh = Utils.findRequiredViewAsType(source, R.id.xw_refresh, "field 'mResh'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XwH5Activity target = this.target;
        // The target is cleared before its fields, so a second unbind call throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.back = null;
        target.mTitle = null;
        target.mResh = null;
    }
}
