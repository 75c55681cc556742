/*
 * Binds ten views of a RegisterActivity into its package-visible fields by resource id, and clears
 * them again in unbind. The one-argument constructor searches the activity's whole window. The
 * two-argument constructor takes any root view, which must contain every id. A missing id or a
 * view of the wrong type throws at construction time. Calling unbind a second time throws instead
 * of clearing the fields again.
 */
package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the window's top view, so every view in the activity's layout is in reach.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    // The target is kept only so that unbind can find it; it has no other use here.
    this.target = target;

    // Each lookup casts to the declared type, and the quoted string names the field in any failure
    // message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.register_ll_back, "field 'backBtn'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.register_title_tv, "field 'mTitleTv'", TextView.class);
    target.phoneNumberIV = Utils.findRequiredViewAsType(source, R.id.register_iv_phone_number, "field 'phoneNumberIV'", ImageView.class);
    target.registerPhoneNumberET = Utils.findRequiredViewAsType(source, R.id.register_phone_number, "field 'registerPhoneNumberET'", EditText.class);
    target.codeIV = Utils.findRequiredViewAsType(source, R.id.register_iv_code, "field 'codeIV'", ImageView.class);
    target.messageCode = Utils.findRequiredViewAsType(source, R.id.register_et_code, "field 'messageCode'", EditText.class);
    target.nextStep = Utils.findRequiredViewAsType(source, R.id.register_ll_next, "field 'nextStep'", LinearLayout.class);
    target.nextText = Utils.findRequiredViewAsType(source, R.id.register_next_text, "field 'nextText'", TextView.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.register_get_code, "field 'getCode'", LinearLayout.class);
    target.getCodeBtnTV = Utils.findRequiredViewAsType(source, R.id.register_getcode_btn_text, "field 'getCodeBtnTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Guards against a second unbind; the target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity must not touch these views, since every field is null.
    target.backBtn = null;
    target.mTitleTv = null;
    target.phoneNumberIV = null;
    target.registerPhoneNumberET = null;
    target.codeIV = null;
    target.messageCode = null;
    target.nextStep = null;
    target.nextText = null;
    target.getCode = null;
    target.getCodeBtnTV = null;
  }
}
