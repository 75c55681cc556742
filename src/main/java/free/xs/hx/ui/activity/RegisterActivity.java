/*
 * Runs the phone step for two flows chosen by the static flowType: "1" registers a new account,
 * and any other value binds a phone to the signed-in user. The get-code button works only for an
 * 11-character number. It sends the encrypted number, time and type through the presenter. The
 * next button sends the same fields plus the encrypted code for checking. The view callbacks then
 * drive what follows. showCodeSent starts the resend countdown. hideLoading either opens
 * CompleteRegisterActivity or asks the presenter to bind the phone. onComplete saves the plain
 * number and closes. Theme attributes resolved once in initViews supply every icon, background and
 * text colour swapped by the listeners.
 */
package free.xs.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import free.xs.hx.R;
import free.xs.hx.presenter.PhonePresenter;
import free.reading.book.contract.ShareContract;
import free.xs.hx.ui.base.BaseMVPActivity;
import free.xs.hx.ui.base.MvpContract;
import free.app.util.CodeCountDownTimer;
import free.app.util.CryptoUtil;
import free.app.util.SharedPrefs;
import free.app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The ButterKnife fields are filled by RegisterActivity_ViewBinding, so they must stay
 * non-private.
 */
public class RegisterActivity extends BaseMVPActivity implements ShareContract.View{

    @BindView(R.id.register_ll_back)
    LinearLayout backBtn;
    @BindView(R.id.register_title_tv)
    TextView mTitleTv;
    @BindView(R.id.register_iv_phone_number)
    ImageView phoneNumberIV;
    @BindView(R.id.register_phone_number)
    EditText registerPhoneNumberET;
    @BindView(R.id.register_iv_code)
    ImageView codeIV;
    @BindView(R.id.register_et_code)
    EditText messageCode;
    @BindView(R.id.register_ll_next)
    LinearLayout nextStep;
    @BindView(R.id.register_next_text)
    TextView nextText;
    @BindView(R.id.register_get_code)
    LinearLayout getCode;
    @BindView(R.id.register_getcode_btn_text)
    TextView getCodeBtnTV;

    /**
     * Each TypedValue below holds a theme attribute resolved in initViews; the listeners read only
     * their resourceId.
     */
    private TypedValue phoneLogoFocus;
    private TypedValue phoneLogoUnfocus;
    private TypedValue codeLogoFocus;
    private TypedValue codeLogoUnfocus;
    private TypedValue getCodeBgFocus;
    private TypedValue getCodeBgUnfocus;
    private TypedValue nextBtnClickBg;
    private TypedValue nextBtnUnclickBg;
    private TypedValue nextBtnClickTextColor;
    private TypedValue nextBtnUnclickTextColor;
    /**
     * Set by the phone field's watcher; it is true only while the field holds exactly 11
     * characters.
     */
    private Boolean phoneValid = false;
    private SharedPrefs prefs;
    /**
     * phone keeps the plain number for onComplete, and encryptedPhone is reused by hideLoading for
     * both flows, so both must be set by a next-step click first.
     */
    private String  phone=null,encryptedPhone=null,encryptedType=null;
    /**
     * Static, so one value is shared by every instance and survives between launches until start
     * is called again.
     */
    private static String flowType = "1";

    /**
     * Launches the screen and records the flow type; "1" selects registration, and anything else
     * selects phone binding.
     */
    public static void start(Context startActivity,String type){
        startActivity.startActivity(new Intent(startActivity,RegisterActivity.class));
        flowType = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected MvpContract.Presenter createPresenter(){
        return createPhonePresenter();
    }
    /**
     * A separate protected factory lets a subclass supply another ShareContract presenter without
     * overriding createPresenter.
     */
    protected ShareContract.Presenter createPhonePresenter(){
        return new PhonePresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Only the exact string "1" gets the register title; every other type shows the bind-phone
        // title.
        if (flowType.equals("1")) {
            mTitleTv.setText("注册");
        }else{
            mTitleTv.setText("绑定手机");
        }
    }

    @Override
    protected void initViews() {

        super.initViews();
        //登录&注册的颜色变化
        phoneLogoFocus = new TypedValue();
        phoneLogoUnfocus = new TypedValue();
        codeLogoFocus = new TypedValue();
        codeLogoUnfocus = new TypedValue();
        getCodeBgFocus = new TypedValue();
        getCodeBgUnfocus = new TypedValue();
        nextBtnClickBg = new TypedValue();
        nextBtnUnclickBg = new TypedValue();
        nextBtnClickTextColor = new TypedValue();
        nextBtnUnclickTextColor = new TypedValue();
        // Passing true makes resolveAttribute follow references, so resourceId ends up naming the
        // drawable or colour that the current theme chooses.
        getTheme().resolveAttribute(R.attr.login_phone_logo_focus, phoneLogoFocus, true);
        getTheme().resolveAttribute(R.attr.login_phone_logo_unfocus, phoneLogoUnfocus, true);
        getTheme().resolveAttribute(R.attr.login_code_logo_focus, codeLogoFocus, true);
        getTheme().resolveAttribute(R.attr.login_code_logo_unfocus, codeLogoUnfocus, true);
        getTheme().resolveAttribute(R.attr.register_getcode_bg_focus, getCodeBgFocus, true);
        getTheme().resolveAttribute(R.attr.register_getcode_bg_unfocus, getCodeBgUnfocus, true);
        getTheme().resolveAttribute(R.attr.login_btn_click_bg, nextBtnClickBg, true);
        getTheme().resolveAttribute(R.attr.login_btn_unclick_bg, nextBtnUnclickBg, true);
        getTheme().resolveAttribute(R.attr.login_btn_click_textcolor, nextBtnClickTextColor, true);
        getTheme().resolveAttribute(R.attr.login_btn_unclick_textcolor, nextBtnUnclickTextColor, true);
        // Starts with the phone icon in its focused look, since the phone field is the first one
        // filled in.
        phoneNumberIV.setBackgroundResource(phoneLogoFocus.resourceId);
    }

    @Override
    protected void loadData() {
        //返回
        super.loadData();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until the watcher has seen an 11-character number.
                if (phoneValid){
                    getCodeBtnTV.setText("获取中…");
                    encryptedPhone = registerPhoneNumberET.getText().toString();
                    // The "sign" value is the client time in whole seconds; for example, 12345678
                    // ms becomes 12345 before encryption.
                    long clientTime = System.currentTimeMillis() / 1000;
                    String encryptedTime = null;
                    try{
                        encryptedPhone = CryptoUtil.encrypt(encryptedPhone);
                        encryptedTime = CryptoUtil.encrypt(clientTime + "");
                        encryptedType = CryptoUtil.encrypt(flowType);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Map<String, String> regSMSParams = new HashMap<>();
                    regSMSParams.put("pn", encryptedPhone);
                    regSMSParams.put("sign", encryptedTime);
                    regSMSParams.put("type", encryptedType);
                    ((ShareContract.Presenter) presenter).sendCode(regSMSParams);
                }
            }
        });

        //下一步
        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is checked before the code, so only one toast shows; the phone test
                // does not trim, but the code test does, so a code of spaces counts as empty.
                if (registerPhoneNumberET.getText().toString().isEmpty()){
                    Toast.makeText(getBaseContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                }else if (messageCode.getText().toString().trim().isEmpty()){
                    Toast.makeText(getBaseContext(),"请输入验证码",Toast.LENGTH_SHORT).show();
                }else{
                    long clientTime = System.currentTimeMillis() / 1000;
                    String encryptedTime = null;
                    // The code is trimmed before encryption, so surrounding spaces never reach the
                    // request.
                    String code = messageCode.getText().toString().trim();
                    try{
                        // Unlike the get-code path, this keeps the plain number in phone, and
                        // onComplete later stores it.
                        phone = registerPhoneNumberET.getText().toString();
                        encryptedPhone = CryptoUtil.encrypt(phone);
                        encryptedTime = CryptoUtil.encrypt(clientTime + "");
                        code = CryptoUtil.encrypt(code);
                        encryptedType = CryptoUtil.encrypt(flowType);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Map<String, String> shareBookParams = new HashMap<>();
                    shareBookParams.put("pn", encryptedPhone);
                    shareBookParams.put("sign", encryptedTime);
                    shareBookParams.put("code",code);
                    shareBookParams.put("type",encryptedType);
                    ((ShareContract.Presenter) presenter).checkCode(shareBookParams);
                }
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        //获取验证码按钮的显示
        registerPhoneNumberET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, not the characters; for example, 10 or 12 characters
                // disable the get-code button.
                if (s.length() == 11){
                    phoneValid = true;
                    getCode.setBackgroundResource(getCodeBgFocus.resourceId);
                }else{
                    phoneValid = false;
                    getCode.setBackgroundResource(getCodeBgUnfocus.resourceId);
                }
            }
        });

        //下一步按钮的颜色
        messageCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the code field carries this watcher, so the next button's look changes when
                // the code text changes, not when only the phone text does.
                if (!registerPhoneNumberET.getText().toString().equals("") && !messageCode.getText().toString().equals("")) {
                    nextStep.setBackgroundResource(nextBtnClickBg.resourceId);
                    // The colour comes from the resolved resource id, so the theme decides the
                    // actual text colour.
                    nextText.setTextColor(getResources().getColor(nextBtnClickTextColor.resourceId));
                } else {
                    nextStep.setBackgroundResource(nextBtnUnclickBg.resourceId);
                    nextText.setTextColor(getResources().getColor(nextBtnUnclickTextColor.resourceId));
                }
            }
        });

        //左侧logo根据所点击的输入框更改状态
        registerPhoneNumberET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (registerPhoneNumberET.isFocusable()) {
                    phoneNumberIV.setImageResource(phoneLogoFocus.resourceId);
                    codeIV.setImageResource(codeLogoUnfocus.resourceId);
                }
                // Returning false leaves the touch unconsumed, so the EditText still takes focus
                // and places the cursor.
                return false;
            }
        });

        messageCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (registerPhoneNumberET.isFocusable()) {
                    // Touching the code field flips the icons: the phone icon goes unfocused and
                    // the code icon goes focused.
                    phoneNumberIV.setImageResource(phoneLogoUnfocus.resourceId);
                    codeIV.setImageResource(codeLogoFocus.resourceId);
                }
                return false;
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Rather than hiding anything, this method moves the flow on: registration passes the
        // encrypted phone to the next screen and closes this one.
        if (flowType.equals("1")) {
            CompleteRegisterActivity.start(this, encryptedPhone, flowType);
            finish();
        }else{
            // The bind flow reads the stored user id under "ID", which defaults to 0 when absent,
            // and sends it encrypted along with the phone and the time in seconds.
            prefs = SharedPrefs.getInstance();
            String encryptedTime = null;
            String encryptedUserId = null;
            long clientTime = System.currentTimeMillis() / 1000;
            try{
                encryptedTime = CryptoUtil.encrypt(clientTime + "");
                String userID = prefs.getInt("ID",0)+"";
                encryptedUserId = CryptoUtil.encrypt(userID);
            }catch(Exception e){
                e.printStackTrace();
            }
            Map<String,String> phoneBindParams = new HashMap<>();
            phoneBindParams.put("pn", encryptedPhone);
            phoneBindParams.put("uid", encryptedUserId);
            phoneBindParams.put("sign", encryptedTime);
            ((ShareContract.Presenter)presenter).bindPhone(phoneBindParams);
        }
    }

    @Override
    public void showCodeSent() {
        // The timer gets the code button's text view plus the values 180000L and 1000L, and it is
        // also handed the button through setTarget before it starts.
        CodeCountDownTimer timer = new CodeCountDownTimer(this, getCodeBtnTV,180000L, 1000L);
        timer.setTarget(getCode, Boolean.valueOf(true));
        timer.start();
    }

    @Override
    public void showMessage(String content) {
        Toast.makeText(this.getBaseContext(), content, Toast.LENGTH_LONG).show();
    }
    @Override
    public void onComplete() {
        // Saves the unencrypted number under "UserTel", so it holds the value from the last
        // next-step click.
        prefs = SharedPrefs.getInstance();
        prefs.put("UserTel",phone);
        ToastUtil.show("绑定成功");
        finish();
    }

}
