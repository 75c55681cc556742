/*
 * Talks to the SMS service for the code-entry screen. loginWithCode posts the encrypted phone,
 * time sign, code, type and device id to the check endpoint, and sendCode posts params built by
 * the caller to the send endpoint. Responses are decrypted and parsed as JSON, a code of 200
 * counts as success, and view calls from the network callbacks are handed to post. The static
 * saveLogin is shared with LoginPresenter, so both login paths leave the same prefs behind.
 */
package free.xs.hx.presenter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.reading.book.contract.RegisterContract;
import free.xs.hx.ui.base.BasePresenter;
import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.app.util.SharedPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Logs in with the phone and its SMS code (checksms, type "4") and writes the login prefs that the
 * whole app reads; also sends the code again.
 */
public class LoginCodePresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {
    /**
     * Package-visible so that LoginPresenter posts to the same endpoints.
     */
    static final String SEND_SMS_URL = "http://books.example/novel/sendsms";
    static final String CHECK_SMS_URL = "http://books.example/novel/checksms";

    @Override
    public void loginWithCode(String phoneNumber, String verifyCode, String deviceId) {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("pn", CryptoUtil.encrypt(phoneNumber));
            params.put("sign", CryptoUtil.encrypt(System.currentTimeMillis() / 1000 + ""));
            params.put("code", CryptoUtil.encrypt(verifyCode));
            params.put("type", CryptoUtil.encrypt("4"));
            params.put("uuid", CryptoUtil.encrypt(deviceId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpHelper.getInstance().enqueueWithParams(CHECK_SMS_URL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> view.showError("网络错误，请稍后再试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject json = new JSONObject(CryptoUtil.decrypt(result));
                    if (json.optInt("code") == 200) {
                        // The prefs are written before onLoginSuccess is posted, so whatever the
                        // view opens next already sees the user as logged in.
                        saveLogin(json, phoneNumber);
                        post(() -> view.onLoginSuccess());
                    } else {
                        // Errors are shown as code:message; for example, code 403 with message x
                        // gives 403:x.
                        String msg = json.optInt("code") + ":" + json.optString("message");
                        post(() -> view.showError(msg));
                    }
                } catch (Exception e) {
                    // An answer that fails to decrypt or is not JSON is only logged, and the view
                    // receives no call.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void sendCode(Map<String, String> params) {
        HttpHelper.getInstance().enqueueWithParams(SEND_SMS_URL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> view.showError("获取失败，请检查网络是否畅通"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject json = new JSONObject(CryptoUtil.decrypt(result));
                    if (json.optInt("code") == 200) {
                        post(() -> view.onCodeSent());
                    } else {
                        String msg = json.optInt("code") + ":" + json.optString("message");
                        post(() -> view.showError(msg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** The login prefs: is_login, ID, NickName, LoginType, HeadPic, the coins and the phone. */
    public static void saveLogin(JSONObject json, String phone) {
        // A missing data object is replaced by an empty one, so each field below falls back to its
        // default.
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        SharedPrefs prefs = SharedPrefs.getInstance();
        // ID comes from data.ID, else from the top-level userid, else 0. For example,
        // {"code":200,"userid":57} with no data stores ID 57, the phone as NickName, LoginType 4,
        // an empty HeadPic and 0 for both coins.
        prefs.putInt("ID", data.optInt("ID", json.optInt("userid")));
        prefs.putString("NickName", data.optString("NickName", phone));
        prefs.putInt("LoginType", data.optInt("LoginType", 4));
        prefs.putString("HeadPic", data.optString("HeadPicUrl"));
        prefs.putInt("TotalCoin", data.optInt("TotalCoin"));
        prefs.putInt("BookCoin", data.optInt("BookCoin"));
        prefs.putString("UserTel", data.optString("Phone", phone));
        prefs.putBoolean("is_login", true);
    }
}
