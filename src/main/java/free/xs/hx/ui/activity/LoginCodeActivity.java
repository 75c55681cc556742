/*
 * Second login step. It shows the number from the first screen, starts a 180-second resend
 * countdown and takes the SMS code in four single-character boxes. Text watchers chain the boxes
 * so a filled box passes focus on, and a key listener lets delete step back. Text landing in the
 * last box joins all four and calls the presenter's loginWithCode with the device id. The resend
 * row encrypts the number, a seconds timestamp and a fixed type and calls sendCode, and onCodeSent
 * restarts the countdown.
 */
package free.xs.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.presenter.LoginCodePresenter;
import free.reading.book.contract.RegisterContract;
import free.xs.hx.ui.base.BaseActivity;
import free.xs.hx.ui.base.BaseMVPActivity;
import free.app.util.CodeCountDownTimer;
import free.app.util.CryptoUtil;
import free.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginCodeActivity extends BaseMVPActivity<RegisterContract.Presenter> implements RegisterContract.View {

    @BindView(R.id.login_code_phone)
    TextView mPhoneTv;

    @BindView(R.id.login_code_et_num1)
    EditText mEtNum1;

    @BindView(R.id.login_code_et_num2)
    EditText mEtNum2;

    @BindView(R.id.login_code_et_num3)
    EditText mEtNum3;

    @BindView(R.id.login_code_et_num4)
    EditText mEtNum4;

    @BindView(R.id.login_code_close)
    ImageView mCloseIv;

    @BindView(R.id.login_code_resend_tv)
    TextView mResendTv;

    @BindView(R.id.login_code_wait_ll)
    LinearLayout mWaitLl;
    @BindView(R.id.login_code_resend)
    LinearLayout mResend;

    @BindView(R.id.login_code_wait_second)
    TextView mWaitTv;

    @BindView(R.id.login_code_back)
    TextView mBackTv;

    @BindView(R.id.login_code_bg)
    LinearLayout bg;

    @BindView(R.id.login_code_edits)
    LinearLayout mEtGroup;

    /**
     * Entry mode from the launcher; modes 1, 2 and 3 each get a step in onLoginSuccess.
     */
    private int codeType;
    private String phone;
    /**
     * The four code boxes in screen order. joinCode reads them in this order, and the key listener
     * treats index 0 as the first box.
     */
    private ArrayList<EditText> codeInputs = new ArrayList<>();

    /**
     * LoginActivity passes the number already stripped of spaces by getPhone. The mode is stored
     * under CODE_PHONE_TYPE and read back as codeType.
     */
    public static void start(Context context, String phone, int enterType) {
        Intent intent = new Intent(context, LoginCodeActivity.class);
        intent.putExtra("CODE_PHONE_NM", phone);
        intent.putExtra("CODE_PHONE_TYPE", enterType);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_code;
    }

    @Override
    protected RegisterContract.Presenter createPresenter() {
        return new LoginCodePresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        phone = getIntent().getStringExtra("CODE_PHONE_NM");
        codeType = getIntent().getIntExtra("CODE_PHONE_TYPE", 0);
        // Clearing first keeps the list at exactly four entries in order, even if this runs again.
        codeInputs.clear();
        codeInputs.add(mEtNum1);
        codeInputs.add(mEtNum2);
        codeInputs.add(mEtNum3);
        codeInputs.add(mEtNum4);
        //显示软键盘
        focusAndShowKeyboard(mEtNum1);
        initCodeInputs();
        mPhoneTv.setText(phone);
        // The countdown starts only when the shown number is non-empty. With a missing extra,
        // setText(null) shows empty text and no timer runs.
        String waitTime = mPhoneTv.getText().toString();
        if (waitTime.length() > 0) {
            // 180000 ms total (180 s) in 1000 ms steps; bindViews gets mResend, mWaitLl and
            // mResendTv.
            CodeCountDownTimer timer = new CodeCountDownTimer(this, mWaitTv, 180000L, 1000L);
            timer.bindViews(mResend, mWaitLl, mResendTv);
            timer.start();
        }
    }

    /**
     * 执行逻辑，获取焦点并弹出软键盘
     * @param editText 需要获取焦点的EditText
     */
    private void focusAndShowKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 执行逻辑，获取焦点并弹出软键盘
     * @param editText 需要获取焦点的EditText
     */
    public void showKeyboard(EditText editText) {
        //设置可获得焦点
        editText.setFocusable(true);
        editText.requestFocus();
        //获取InputMethodManager，并显示软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mBackTv.setOnClickListener(LoginCodeBackClickListener.create(this));

        // Tapping the background hides the keyboard; the first box's window token serves for the
        // whole window.
        bg.setOnClickListener((view) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtNum1.getWindowToken(), 0);
        });
        mCloseIv.setOnClickListener(LoginCodeCloseClickListener.create(this));
        mResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the same pn, sign and type parameters as LoginActivity's login button.
                // The stored number, a seconds timestamp and the fixed type are each encrypted on
                // their own.
                long startTime= System.currentTimeMillis()/1000;//获取当前时间
                String encryptedPhone = phone;
                String encryptedSign = null;
                String encryptedType = null;
                try {
                    encryptedPhone = CryptoUtil.encrypt(encryptedPhone);
                    encryptedSign = CryptoUtil.encrypt(startTime + "");
                    encryptedType = CryptoUtil.encrypt("4");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String,String> params = new HashMap<>();
                params.put("pn",encryptedPhone);
                params.put("sign", encryptedSign);
                params.put("type", encryptedType);

                presenter.sendCode(params);
            }
        });
    }

    /**
     * Opens a new LoginActivity rather than returning, since LoginActivity finished itself when it
     * opened this screen. That Intent has no enter-type extra, so the new screen's mode is 0. The
     * slide animation is set after finish, for the closing transition.
     */
    void onBackClick(View view) {
        startActivity(new Intent(LoginCodeActivity.this, LoginActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * Closes without opening anything, unlike the back text.
     */
    void onCloseClick(View view) {
        LoginCodeActivity.this.finish();
    }

    /**
     * Only the last link, box 3 to box 4, gets the submit watcher on box 4.
     */
    private void initCodeInputs() {
        linkInputs(mEtNum1, mEtNum2, false);
        linkInputs(mEtNum2, mEtNum3, false);
        linkInputs(mEtNum3, mEtNum4, true);
    }

    /**
     * current moves focus to next on each change. With bindBkListener set, next also submits the
     * code once it holds text.
     */
    private void linkInputs(EditText current, EditText next, boolean bindBkListener) {
        current.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                moveFocusIfFilled(current, next);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        if (bindBkListener) {
            next.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    // Example: boxes holding 1, 2, 3 and then 4 join to "1234". Any later change
                    // in box 4 that leaves it non-empty sends the request again.
                    if (editable.length() > 0) {
                        //register调用注册接口
                        String smsCode = joinCode(codeInputs);
                        presenter.loginWithCode(phone, smsCode, BaseActivity.getDeviceUuid());
                    }
                }
            });
        }
    }

    private void moveFocusIfFilled(EditText current, EditText next) {
        // Acts only on the focused box, so the setText("") in the delete listener, which runs
        // before that box regains focus, does not move focus. A box with one char hands focus on;
        // an empty one keeps it.
        if (current.isFocused()) {
            String s = current.getText().toString();
            current.setSelection(s.length());
            if (s.length() == 1) {
                advanceFocus(current, next);
            }
        }
    }

    private void advanceFocus(EditText current, EditText next) {
        // Move focus to the next input
        next.setFocusable(true);
        next.setFocusableInTouchMode(true);
        next.requestFocus();
        // Puts the cursor at the end of any text already in the next box.
        next.setSelection(next.getText().toString().trim().length());
        // Each advance installs a fresh key listener on next, replacing any earlier one and tied
        // to the box just filled.
        setBackspaceListener(current, next);
    }

    private void setBackspaceListener(EditText current, EditText next) {
        next.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (next.equals(codeInputs.get(0))) {
                    //本来就在第一个检验码
                    return true;
                } else {
                    // On delete key down, if the previous box holds text, that box is cleared and
                    // focused. Example: boxes 1, 2 and empty, with focus on box 3; delete empties
                    // box 2 and moves focus there. Returning false lets the box handle the key as
                    // usual.
                    if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN && !TextUtils.isEmpty(current.getText().toString())) {
                        //上一个不为空则清空并让它获得焦点
                        current.setText("");
                        current.setFocusable(true);
                        current.setFocusableInTouchMode(true);
                        current.requestFocus();
                    }
                    return false;
                }
            }
        });
    }

    /**
     * Empty boxes are skipped, so a cleared middle box gives a shorter code; 1, empty, 3, 4 gives
     * "134". A null or empty list gives an empty string.
     */
    private String joinCode(ArrayList<EditText> codes) {
        StringBuilder sb = new StringBuilder();
        if (codes != null) {
            int s = codes.size();
            if (s > 0) {
                for (int i = 0; i < s; i++) {
                    EditText et = codes.get(i);
                    String c = et.getText().toString();
                    if (!TextUtils.isEmpty(c)) {
                        sb.append(c);
                    }
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void onLoginSuccess() {
        // Type 1 opens the task center, type 2 posts id 10 and type 3 opens InvitateWebActivity.
        // Every type finishes this screen.
        if (codeType == 1) {
            startActivity(new Intent(LoginCodeActivity.this, TaskCenterActivity.class));
        }
        if (codeType == 2) {
            TaskJumpBean bean = new TaskJumpBean();
            bean.setId(10);
            RxBus.getInstance().post(bean);
        }
        if (codeType == 3) {
            Intent intent = new Intent(LoginCodeActivity.this, InvitateWebActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onCodeSent() {
        // Starts a new 180 s countdown on the same views each time the presenter reports the code
        // was sent.
        CodeCountDownTimer timer = new CodeCountDownTimer(this, mWaitTv,
                180000L, 1000L);
        timer.bindViews(mResend, mWaitLl, mResendTv);
        timer.start();
    }
}
