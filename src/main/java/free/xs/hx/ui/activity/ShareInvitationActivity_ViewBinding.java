/*
 * Looks up ShareInvitationActivity's back button, WebView and refresh icon in a view tree and
 * assigns them to its fields; unbind nulls them again and may run only once.
 */
package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;

public class ShareInvitationActivity_ViewBinding implements Unbinder {
  private ShareInvitationActivity target;

  @UiThread
  public ShareInvitationActivity_ViewBinding(ShareInvitationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareInvitationActivity_ViewBinding(ShareInvitationActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the quoted field name in
    // the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.share_invitation_back, "field 'back'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.share_invitation_web, "field 'mWebView'", WebView.class);
    target.mIvRefresh = Utils.findRequiredViewAsType(source, R.id.share_to_refresh, "field 'mIvRefresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareInvitationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind fails the null check.
    this.target = null;

    target.back = null;
    target.mWebView = null;
    target.mIvRefresh = null;
  }
}
