/*
 * Binds the login-code screen's views to the fields of a LoginCodeActivity and clears them again,
 * using ButterKnife's Unbinder contract. A constructor looks up each view by id and assigns it, so
 * the fields are set only once the layout is in place. unbind() later drops every reference, and
 * it can run only once per binding.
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

public class LoginCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); null afterwards marks the binding as cleared.
   */
  private LoginCodeActivity target;

  @UiThread
  public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
    // With no explicit source, views are searched from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginCodeActivity_ViewBinding(LoginCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.login_code_back, "field 'mBackTv'", TextView.class);
    target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.login_code_close, "field 'mCloseIv'", ImageView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.login_code_phone, "field 'mPhoneTv'", TextView.class);
    target.mEtGroup = Utils.findRequiredViewAsType(source, R.id.login_code_edits, "field 'mEtGroup'", LinearLayout.class);
    // The four code-digit EditTexts are bound one by one, in the order 1 to 4.
    target.mEtNum1 = Utils.findRequiredViewAsType(source, R.id.login_code_et_num1, "field 'mEtNum1'", EditText.class);
    target.mEtNum2 = Utils.findRequiredViewAsType(source, R.id.login_code_et_num2, "field 'mEtNum2'", EditText.class);
    target.mEtNum3 = Utils.findRequiredViewAsType(source, R.id.login_code_et_num3, "field 'mEtNum3'", EditText.class);
    target.mEtNum4 = Utils.findRequiredViewAsType(source, R.id.login_code_et_num4, "field 'mEtNum4'", EditText.class);
    target.mWaitTv = Utils.findRequiredViewAsType(source, R.id.login_code_wait_second, "field 'mWaitTv'", TextView.class);
    target.mResend = Utils.findRequiredViewAsType(source, R.id.login_code_resend, "field 'mResend'", LinearLayout.class);
    target.mWaitLl = Utils.findRequiredViewAsType(source, R.id.login_code_wait_ll, "field 'mWaitLl'", LinearLayout.class);
    target.mResendTv = Utils.findRequiredViewAsType(source, R.id.login_code_resend_tv, "field 'mResendTv'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.login_code_bg, "field 'bg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginCodeActivity target = this.target;
    // A second unbind() fails fast instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding is marked spent even if a later step fails.
    this.target = null;

    // Nulling each field releases the activity's hold on the view tree.
    target.mBackTv = null;
    target.mCloseIv = null;
    target.mPhoneTv = null;
    target.mEtGroup = null;
    target.mEtNum1 = null;
    target.mEtNum2 = null;
    target.mEtNum3 = null;
    target.mEtNum4 = null;
    target.mWaitTv = null;
    target.mResend = null;
    target.mWaitLl = null;
    target.mResendTv = null;
    target.bg = null;
  }
}
