/*
 * Registration's last step: shows the phone decrypted from the extra, and on "完成" sends the
 * encrypted stored user id and a timestamp sign to the user-info endpoint through HttpHelper. The
 * response body is decrypted and parsed as JSON. Code 200 hands the JSON to
 * LoginCodePresenter.saveLogin, then on the main thread posts a TaskJumpBean with id 10 on RxBus,
 * toasts and finishes. Other codes toast the code and message. UI work from the network callback
 * goes through a main-looper Handler whose pending posts are dropped in onDestroy.
 */
package free.xs.hx.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.app.util.SharedPrefs;
import free.app.util.ToastUtil;
import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.presenter.LoginCodePresenter;
import free.xs.hx.ui.base.BaseActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Last step of registering: the phone is verified and the account made (its ID is stored); "完成"
 * loads the account and logs it in. Leaving asks first.
 */
public class CompleteRegisterActivity extends BaseActivity {
    private String phone;
    /**
     * OkHttp callbacks arrive on a background thread, so toasts and finish are posted through this
     * handler to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** phone comes encrypted, as RegisterActivity sent it. */
    public static void start(Context context, String phone, String type) {
        Intent intent = new Intent(context, CompleteRegisterActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_register;
    }

    @Override
    protected void initViews() {
        super.initViews();
        try {
            // If decryption throws, phone becomes an empty string, which is then shown and later
            // passed to saveLogin.
            phone = CryptoUtil.decrypt(getIntent().getStringExtra("phone"));
        } catch (Exception e) {
            phone = "";
        }
        ((TextView) findViewById(R.id.complete_register_phone)).setText(phone);
        findViewById(R.id.complete_register_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.complete_register_done).setOnClickListener(v -> completeRegister());
    }

    private void completeRegister() {
        Map<String, String> params = new HashMap<>();
        try {
            // If encrypting the id throws, neither key is added; if only the sign fails, uid is
            // sent alone.
            params.put("uid", CryptoUtil.encrypt(SharedPrefs.getInstance().getInt("ID", 0) + ""));
            params.put("sign", CryptoUtil.encrypt(System.currentTimeMillis() / 1000 + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpHelper.getInstance().enqueueWithParams("http://api.novel.example/Novel/UserInfo", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> ToastUtil.show("网络错误，请稍后再试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread; string() consumes it, so it can be
                // read only once.
                String result = response.body().string();
                try {
                    // The whole body is decrypted before parsing. A decrypt or parse failure is
                    // only printed and the screen stays as it is.
                    JSONObject json = new JSONObject(CryptoUtil.decrypt(result));
                    if (json.optInt("code") == 200) {
                        // saveLogin runs on the network thread, before anything is posted to the
                        // main thread.
                        LoginCodePresenter.saveLogin(json, phone);
                        handler.post(() -> {
                            TaskJumpBean bean = new TaskJumpBean();
                            bean.setId(10);
                            RxBus.getInstance().post(bean);
                            ToastUtil.show("注册成功");
                            finish();
                        });
                    } else {
                        // For example, code 500 with message "x" is shown as "500:x"; a missing
                        // code reads as 0.
                        String msg = json.optInt("code") + ":" + json.optString("message");
                        handler.post(() -> ToastUtil.show(msg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; the screen closes only
        // through the dialog's leave path or a successful registration.
        new AlertDialog.Builder(this)
                .setMessage("注册还未完成，确定离开？")
                .setPositiveButton("离开", CompleteRegisterDialogClickListener.create(this))
                .setNegativeButton("继续", CompleteRegisterCancelClickListener.getInstance())
                .show();
    }

    void onDialogPositive(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Static because it touches only the dialog, which lets one shared cancel listener instance
     * serve every dialog.
     */
    static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The null token removes every post still pending, so a queued toast or finish does not
        // run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
