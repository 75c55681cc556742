package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    target.spreadView = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'spreadView'", RelativeLayout.class);
    target.skipView = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skipView'", RelativeLayout.class);
    target.skipTV = Utils.findRequiredViewAsType(source, R.id.launch_skip_tv, "field 'skipTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spreadView = null;
    target.skipView = null;
    target.skipTV = null;
  }
}
