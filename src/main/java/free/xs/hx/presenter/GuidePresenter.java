/*
 * Sends the phone number and SMS code, each encrypted with CryptoUtil, to the SMS check service
 * and reports the result to the login view. login builds the parameters and loginWithParams posts
 * them. Both network callbacks funnel into answer, which moves to the main thread before touching
 * the view.
 */
package free.xs.hx.presenter;

import android.os.Handler;
import android.os.Looper;

import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.reading.book.contract.LoginContract;
import free.xs.hx.ui.base.BasePresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/** Logs in from the guide page by phone and SMS code; the answer goes to the view on the main thread. */
public class GuidePresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    /**
     * Bound to the main looper, so view calls made from network callbacks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void login(String phoneNumber, String password) {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("pn", CryptoUtil.encrypt(phoneNumber));
            params.put("code", CryptoUtil.encrypt(password));
            params.put("type", CryptoUtil.encrypt("4"));
            // The sign is the current time in whole seconds; for example, 12345 ms becomes 12.
            params.put("sign", CryptoUtil.encrypt("" + System.currentTimeMillis() / 1000));
        } catch (Exception e) {
            e.printStackTrace();
            // If any value fails to encrypt, nothing is sent and the view receives no call.
            return;
        }
        loginWithParams(params);
    }

    @Override
    public void loginWithParams(Map<String, String> params) {
        HttpHelper.getInstance().enqueueWithParams("http://books.example/novel/checksms", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(false, "网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject object = new JSONObject(CryptoUtil.decrypt(result));
                    // Success means the decrypted JSON's code is 200; any other code shows its
                    // message.
                    answer(object.optInt("code") == 200, object.optString("message"));
                } catch (Exception e) {
                    answer(false, "数据错误");
                }
            }
        });
    }

    private void answer(boolean success, String message) {
        handler.post(() -> {
            // The view may have been detached while the request was in flight.
            if (view == null) {
                return;
            }
            if (success) {
                view.onLoginSuccess();
            } else {
                view.showError(message);
            }
            // onLoginComplete follows both outcomes, so the view can end its waiting state either
            // way.
            view.onLoginComplete();
        });
    }
}
