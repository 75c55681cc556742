/*
 * Binds ShareFragment's four annotated view fields to views looked up by ID in the inflated
 * layout, and clears them again on unbind. findRequiredViewAsType throws when an ID is missing or
 * its view has the wrong type, so a broken layout fails at bind time rather than later when a
 * field is used.
 */
package free.xs.hx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;

public class ShareFragment_ViewBinding implements Unbinder {
  private ShareFragment target;

  @UiThread
  public ShareFragment_ViewBinding(ShareFragment target, View source) {
    this.target = target;

    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.share_system_status, "field 'mSystemStatus'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.share_invitation_back, "field 'back'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.share_invitation_web, "field 'mWebView'", WebView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.share_to_refresh, "field 'mTvRefresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFragment target = this.target;
    // unbind works only once; a second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemStatus = null;
    target.back = null;
    target.mWebView = null;
    target.mTvRefresh = null;
  }
}
