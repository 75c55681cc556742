/*
 * Binds the eight views of the more-settings screen to MoreSettingActivity's fields by id and
 * nulls them on unbind. Only views are assigned here; the activity sets its own click listeners in
 * loadData.
 */
package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  private MoreSettingActivity target;

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    // Uses the decor view as the search root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view is not of the given type, naming the
    // field in the message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.more_setting_back, "field 'mBack'", LinearLayout.class);
    target.mRlPageMode = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_page_model, "field 'mRlPageMode'", RelativeLayout.class);
    target.mTvPageMode = Utils.findRequiredViewAsType(source, R.id.more_setting_tv_page_mode, "field 'mTvPageMode'", TextView.class);
    target.mRlAutobuy = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_auto_buy, "field 'mRlAutobuy'", RelativeLayout.class);
    target.mRlVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_volume, "field 'mRlVolume'", RelativeLayout.class);
    // The light switch is bound like the others, though the activity only sets its checked state.
    target.mScLight = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_light, "field 'mScLight'", SwitchCompat.class);
    target.mScAutobuy = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_auto_buy, "field 'mScAutobuy'", SwitchCompat.class);
    target.mScVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_volume, "field 'mScVolume'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSettingActivity target = this.target;
    // Guards against a double unbind, which would otherwise null fields of an already released
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view tree be freed after the activity is destroyed.
    target.mBack = null;
    target.mRlPageMode = null;
    target.mTvPageMode = null;
    target.mRlAutobuy = null;
    target.mRlVolume = null;
    target.mScLight = null;
    target.mScAutobuy = null;
    target.mScVolume = null;
  }
}
