/*
 * Collects a phone number for SMS login, keeps the field laid out as three, four and four digits,
 * and makes the login button look active only for an 11-digit number with the agree icon shown. A
 * tap on the button encrypts the space-free number, a seconds timestamp and a fixed type with
 * CryptoUtil and passes them to the presenter's sendCode. The presenter answers through the
 * AccountContract.View callbacks: onComplete hands the number and the entry mode to
 * LoginCodeActivity, and onSuccess posts a TaskJumpBean on RxBus. The entry mode read in initData
 * decides which extra steps the back and success paths take.
 */
package free.xs.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import free.xs.hx.AppApplication;
import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.presenter.LoginPresenter;
import free.reading.book.contract.AccountContract;
import free.xs.hx.ui.base.BaseMVPActivity;
import free.app.util.CryptoUtil;
import free.app.util.StatusBarUtil;
import free.app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseMVPActivity<AccountContract.Presenter> implements AccountContract.View {

    @BindView(R.id.et_login_username)
    EditText usernameET;

    @BindView(R.id.login_bg)
    LinearLayout closeET;

    @BindView(R.id.ll_login_common)
    TextView commonLogin;

    @BindView(R.id.ll_login_error)
    LinearLayout errorLL;

    @BindView(R.id.login_error_text)
    TextView errorText;

    @BindView(R.id.login_back_btn)
    ImageView backBtn;
    @BindView(R.id.login_edit_clean)
    ImageView mCleanEtImg;

    @BindView(R.id.login_hint_tv1)
    TextView mHint1Tv;

    @BindView(R.id.login_agreement_rl)
    RelativeLayout mHint2Rl;

    @BindView(R.id.login_agree_ll)
    LinearLayout mAgreeLl;
    @BindView(R.id.login_agree_iv)
    ImageView mAgreeImg;

    @BindView(R.id.login_agreement_tv)
    TextView mAgreementTv;
    @BindView(R.id.login_unagree_iv)
    ImageView mUnAgreeImg;

    private String phoneInput;

    /**
     * Holds the plain number before encryption and the encrypted value after a login tap;
     * loginType holds the encrypted fixed type.
     */
    String encryptedPhone = null;
    String loginType = null;
    private Boolean agreeChecked = false;
    /**
     * Entry mode from the launching Intent. Mode 1 opens the task center after onSuccess, and mode
     * 2 posts a TaskJumpBean with id 9 when the user backs out. Any other value, including the
     * default 0, takes neither step.
     */
    private int enterType = 0;
    /**
     * A message with what 1 hides the error row. Returning false lets the Handler's own
     * handleMessage run as well, and onDestroy drops any pending messages.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    errorLL.setVisibility(View.GONE);
                    break;

            }
            return false;
        }
    });

    /**
     * Callers pass the entry mode here; it travels as the EXTRA_ENTER_TYPE int extra and is read
     * back in initData.
     */
    public static void start(Context context, int enterType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_ENTER_TYPE, enterType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected AccountContract.Presenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        StatusBarUtil.setTransparentStatusBar(this);
        errorLL.setVisibility(View.GONE);
        // An Intent without the extra, such as the one built by LoginCodeActivity's back button,
        // yields 0.
        enterType = getIntent().getIntExtra(EXTRA_ENTER_TYPE, 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    private boolean isWechatInstalled() {
        return AppApplication.wxApi.isWXAppInstalled();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        backBtn.setOnClickListener(LoginBackClickListener.create(this));
        mAgreementTv.setOnClickListener(LoginAgreementClickListener.create(this));
        mAgreeLl.setOnClickListener(LoginAgreeClickListener.create(this));

        // Clearing the text runs onTextChanged again, but its empty branch only hides the clear
        // icon, so the button is dimmed here explicitly.
        mCleanEtImg.setOnClickListener((view) -> {
            usernameET.setText("");
            commonLogin.setBackgroundResource(R.drawable.ic_login_unselected_btn);
            mCleanEtImg.setVisibility(View.GONE);
        });

        // Rebuilds the text on every change. Because setText calls this watcher again, it stops
        // only when the rebuilt text equals its input.
        usernameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    mCleanEtImg.setVisibility(View.GONE);
                } else {
                    // Reformat the number as "xxx xxxx xxxx"
                    StringBuilder sb = new StringBuilder();
                    // Spaces are dropped except at indexes 3 and 8, where a space already in place
                    // is kept. A space is inserted before the last char whenever the builder
                    // reaches 4 or 9 chars, so "13812345678" becomes "138 1234 5678", and that
                    // formatted text rebuilds to itself.
                    for (int i = 0; i < s.length(); i++) {
                        if (i == GROUP1_END || i == GROUP2_END || s.charAt(i) != ' ') {
                            sb.append(s.charAt(i));
                            if ((sb.length() == GROUP1_SPACING) && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                            if ((sb.length() == GROUP2_SPACING) && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                    // Only a changed result is written back; writing an unchanged one would call
                    // this watcher again without end.
                    if (!sb.toString().equals(s.toString()) && s.length() > 0) {
                        // The cursor lands just past the edited char, kept within the rebuilt text
                        // when that char was a dropped space. If that position now holds a space,
                        // it steps over the space on insert (before == 0) or back in front of it
                        // on delete.
                        int index = start + 1;
                        // Example: typing 1 after "138" gives s "1381", start 3 and before 0. sb
                        // is "138 1", position 3 holds a space, so index goes from 4 to 5, the end
                        // of the text.
                        if (start < sb.length() && sb.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        usernameET.setText(sb.toString());
                        usernameET.setSelection(Math.min(index, sb.length()));
                    }
                    // getPhone strips all whitespace, so a field holding only spaces still hides
                    // the clear icon.
                    if (getPhone().length() > 0) {
                        mCleanEtImg.setVisibility(View.VISIBLE);
                    } else {
                        mCleanEtImg.setVisibility(View.GONE);
                    }
                    // onAgreeClick applies the same rule when the agree icon is toggled.
                    if (getPhone().length() == 11 && s.length() > 0 && mAgreeImg.getVisibility() == View.VISIBLE) {
                        commonLogin.setBackgroundResource(R.drawable.ic_login_btn);
                    } else {
                        commonLogin.setBackgroundResource(R.drawable.ic_login_unselected_btn);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // agreeChecked records, after each edit, whether exactly 11 digits are present.
                if (getPhone().length() == 11) {
                    agreeChecked = true;
                } else {
                    agreeChecked = false;
                }
            }
        });
        // The length is checked first, then the agree icon. Each failure shows its own toast and
        // sends nothing.
        commonLogin.setOnClickListener((view) -> {
            if (getPhone().length() == 11) {
                if (mAgreeImg.getVisibility() == View.VISIBLE) {
                    // The timestamp is in seconds. It, the number and the fixed type "4" are each
                    // encrypted on their own before going out as pn, sign and type.
                    long timestamp = System.currentTimeMillis() / 1000L;
                    encryptedPhone = getPhone().toString();
                    String encryptedSign = null;
                    try {
                        encryptedPhone = CryptoUtil.encrypt(encryptedPhone);
                        encryptedSign = CryptoUtil.encrypt("" + timestamp);
                        loginType = CryptoUtil.encrypt("4");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("pn", encryptedPhone);
                    params.put("sign", encryptedSign);
                    params.put("type", loginType);
                    presenter.sendCode(params);
                } else {
                    ToastUtil.showToast("\u8bf7\u540c\u610f\u7528\u6237\u534f\u8bae");
                }
            } else {
                ToastUtil.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u683c\u5f0f");
            }
        });
        // Tapping the background root hides the soft keyboard.
        closeET.setOnClickListener((view) -> hideKeyboard());
    }

    /**
     * Mirrors the back-key branch in dispatchKeyEvent, so the on-screen button and the system back
     * key both post id 9 in mode 2 before finishing.
     */
    void onBackClick(View view) {
        if (enterType == 2) {
            TaskJumpBean bean = new TaskJumpBean();
            bean.setId(9);
            RxBus.getInstance().post(bean);
        }
        LoginActivity.this.finish();
    }

    void onAgreementClick(View view) {
        startActivity(new Intent(LoginActivity.this, UserProtocolActivity.class));
    }

    /**
     * The visible mAgreeImg is the agreed state that the login button and the text watcher read.
     * Each tap swaps it with mUnAgreeImg and recomputes the button background.
     */
    void onAgreeClick(View view) {
        if (mAgreeImg.getVisibility() == View.VISIBLE) {
            mAgreeImg.setVisibility(View.GONE);
            mUnAgreeImg.setVisibility(View.VISIBLE);
            commonLogin.setBackgroundResource(R.drawable.ic_login_unselected_btn);
        } else {
            mAgreeImg.setVisibility(View.VISIBLE);
            mUnAgreeImg.setVisibility(View.GONE);
            if (getPhone().length() == 11 && getPhone().length() > 0) {
                commonLogin.setBackgroundResource(R.drawable.ic_login_btn);
            } else {
                commonLogin.setBackgroundResource(R.drawable.ic_login_unselected_btn);
            }
        }
    }

    final void hideKeyboard() {
        //获取InputMethodManager，隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(usernameET.getWindowToken(), 0);
    }

    /**
     * Returns the digits without the display spaces, so "138 1234 5678" gives "13812345678". The
     * 11-length checks and the code screen use this value.
     */
    public String getPhone() {
        return stripWhitespace(usernameET.getText().toString());
    }

    /**
     * Null gives an empty string. The pattern can match the empty string, so find succeeds on any
     * non-null input and replaceAll removes every whitespace run.
     */
    private String stripWhitespace(String phoneNum){
        String res = "";
        if (phoneNum != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(phoneNum);
            if (m.find()) {
                res = m.replaceAll("");
            }
        }
        return res;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only when the back key is released, not when it is pressed. The event still goes on
        // to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (enterType == 2) {
                TaskJumpBean bean = new TaskJumpBean();
                bean.setId(9);
                RxBus.getInstance().post(bean);
            }
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onComplete() {
        // Passes the space-free number, not the encrypted one, along with the entry mode, then
        // finishes this screen. The code screen's back button starts a fresh LoginActivity instead
        // of returning here.
        LoginCodeActivity.start(LoginActivity.this, getPhone().toString(), enterType);
        LoginActivity.this.finish();
    }

    @Override
    public void onSuccess() {
        // Posts id 2 on RxBus on every success; mode 1 also opens the task center.
        TaskJumpBean bean = new TaskJumpBean();
        bean.setId(2);
        RxBus.getInstance().post(bean);

        if (enterType == 1) {
            Intent intent = new Intent(LoginActivity.this, TaskCenterActivity.class);
            startActivity(intent);
        }
        LoginActivity.this.finish();
    }

    public static final String EXTRA_ENTER_TYPE = "extra_enter_type";

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * GROUP1_END and GROUP2_END are raw indexes where a space is kept. GROUP1_SPACING and
     * GROUP2_SPACING are builder lengths at which a space goes in before the last char.
     */
    private static final int GROUP1_END = 3;
    private static final int GROUP1_SPACING = 4;
    private static final int GROUP2_END = 8;
    private static final int GROUP2_SPACING = 9;

    private final String TAG = "LoginActivity";

    @Override
    protected void onDestroy() {
        // Drops pending messages so the callback cannot run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
