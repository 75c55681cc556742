/*
 * Wires the views that LoginActivity declares with BindView. Each field is looked up by id in the
 * given root view and cast to its declared type, and unbind later sets them all back to null. The
 * single-argument constructor uses the window's decor view as that root, so the content view must
 * already be set.
 */
package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;

public class LoginActivity_ViewBinding implements Unbinder {

    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the field's name if the id is absent from the layout
        // or the view has another type. A layout change therefore breaks here, at binding, rather
        // than later.
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.login_back_btn, "field 'backBtn'", ImageView.class);
        target.errorLL = Utils.findRequiredViewAsType(source, R.id.ll_login_error, "field 'errorLL'", LinearLayout.class);
        target.errorText = Utils.findRequiredViewAsType(source, R.id.login_error_text, "field 'errorText'", TextView.class);
        target.usernameET = Utils.findRequiredViewAsType(source, R.id.et_login_username,"field 'usernameET'", EditText.class);
        target.commonLogin = Utils.findRequiredViewAsType(source, R.id.ll_login_common, "field 'commonLogin'", TextView.class);
        target.mCleanEtImg = Utils.findRequiredViewAsType(source, R.id.login_edit_clean, "field 'mCleanEtImg'", ImageView.class);
        target.mHint1Tv = Utils.findRequiredViewAsType(source, R.id.login_hint_tv1, "field 'mHint1Tv'", TextView.class);
        target.mHint2Rl = Utils.findRequiredViewAsType(source, R.id.login_agreement_rl, "field 'mHint2Rl'", RelativeLayout.class);
        target.mAgreeLl = Utils.findRequiredViewAsType(source, R.id.login_agree_ll, "field 'mAgreeLl'", LinearLayout.class);
        target.mAgreeImg = Utils.findRequiredViewAsType(source, R.id.login_agree_iv, "field 'mAgreeImg'", ImageView.class);
        target.mAgreementTv = Utils.findRequiredViewAsType(source, R.id.login_agreement_tv, "field 'mAgreementTv'", TextView.class);
        target.mUnAgreeImg = Utils.findRequiredViewAsType(source, R.id.login_unagree_iv, "field 'mUnAgreeImg'", ImageView.class);
        target.closeET = Utils.findRequiredViewAsType(source, R.id.login_bg, "field 'closeET'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Each field bound in the constructor is cleared here, so a new field needs both a lookup
        // above and a reset below.
        target.backBtn = null;
        target.errorLL = null;
        target.errorText = null;
        target.usernameET = null;
        target.commonLogin = null;
        target.mCleanEtImg = null;
        target.mHint1Tv = null;
        target.mHint2Rl = null;
        target.mAgreeLl = null;
        target.mAgreeImg = null;
        target.mAgreementTv = null;
        target.mUnAgreeImg = null;
        target.closeET = null;
    }
}
