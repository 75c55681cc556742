/*
 * Looks up ApprenticeActivity's web view, back layout and refresh text by id when constructed, and
 * assigns them to the activity's package-visible fields. unbind sets those fields back to null and
 * drops the activity, so one binding serves exactly one bind and one unbind.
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

/** Binds ApprenticeActivity's web view, back button and refresh views. */
public class ApprenticeActivity_ViewBinding implements Unbinder {
  private ApprenticeActivity target;

  @UiThread
  public ApprenticeActivity_ViewBinding(ApprenticeActivity target) {
    // With only the activity given, the window's decor view is the root that the ids are searched
    // under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprenticeActivity_ViewBinding(ApprenticeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that failure.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.apprentice_web, "field 'mWebView'", WebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.apprentice_back, "field 'back'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.apprentice_refresh, "field 'mRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprenticeActivity target = this.target;
    // A second unbind fails at once instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.back = null;
    target.mRefresh = null;
  }
}
