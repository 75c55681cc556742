/*
 * Handles the account screen's phone flows. params builds encrypted parameter maps, and request
 * posts them to the shared SMS endpoints or to the phone-binding endpoint. request decrypts the
 * JSON answer and, on code 200, runs the success step the caller supplied; when a phone is passed,
 * it first writes the login prefs through LoginCodePresenter.saveLogin. Network failures and
 * non-200 codes go to view.showMessage.
 */
package free.xs.hx.presenter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.reading.book.contract.AccountContract;
import free.xs.hx.ui.base.BasePresenter;
import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.app.util.SharedPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Phone login: sends the SMS code (onComplete opens the code screen), checks a code (onSuccess once
 * logged in) and binds a phone to the logged-in user.
 */
public class LoginPresenter extends BasePresenter<AccountContract.View> implements AccountContract.Presenter {
    @Override
    public void sendCode(Map<String, String> params) {
        request(LoginCodePresenter.SEND_SMS_URL, params, null, () -> view.onComplete());
    }

    @Override
    public void getVerifyCode(String phoneNumber, String uid) {
        // uid is sent as the uuid parameter, and no code is added, so the request only asks for a
        // code to be sent.
        sendCode(params(phoneNumber, null, uid));
    }

    @Override
    public void checkVerifyCode(String phoneNumber, String verifyCode, String uid) {
        // Passing the phone as loginPhone makes request save the login before onSuccess runs.
        request(LoginCodePresenter.CHECK_SMS_URL, params(phoneNumber, verifyCode, uid), phoneNumber, () -> view.onSuccess());
    }

    @Override
    public void bindAccount(String phoneNumber, String verifyCode, String password) {
        Map<String, String> params = params(phoneNumber, null, null);
        try {
            // The uid is the user ID that saveLogin stored, or 0 when no login has been stored.
            params.put("uid", CryptoUtil.encrypt(SharedPrefs.getInstance().getInt("ID", 0) + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        request("http://books.example/novel/bindphone", params, null, () -> view.onComplete());
    }

    /**
     * Every map gets pn, sign and type 4. code and uuid are added only when non-null, so one
     * builder serves sending, checking and binding.
     */
    private Map<String, String> params(String phoneNumber, String verifyCode, String uid) {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("pn", CryptoUtil.encrypt(phoneNumber));
            params.put("sign", CryptoUtil.encrypt(System.currentTimeMillis() / 1000 + ""));
            params.put("type", CryptoUtil.encrypt("4"));
            if (verifyCode != null) {
                params.put("code", CryptoUtil.encrypt(verifyCode));
            }
            if (uid != null) {
                params.put("uuid", CryptoUtil.encrypt(uid));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /** Posts params; code 200 runs done (after writing the login prefs when loginPhone is given). */
    private void request(String url, Map<String, String> params, String loginPhone, Runnable done) {
        HttpHelper.getInstance().enqueueWithParams(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> view.showMessage("获取失败，请检查网络是否畅通"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject json = new JSONObject(CryptoUtil.decrypt(result));
                    int code = json.optInt("code");
                    if (code == 200) {
                        // A null loginPhone, as when sending a code or binding, leaves the prefs
                        // untouched.
                        if (loginPhone != null) {
                            LoginCodePresenter.saveLogin(json, loginPhone);
                        }
                        post(done);
                    } else {
                        String msg = code + ":" + json.optString("message");
                        post(() -> view.showMessage(msg));
                    }
                } catch (Exception e) {
                    // A reply that fails to decrypt or parse is only logged, and neither done nor
                    // showMessage runs.
                    e.printStackTrace();
                }
            }
        });
    }
}
