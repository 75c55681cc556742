/*
 * Drives the phone verification flow: sending an SMS code, checking the code the user typed, and
 * binding the phone, each as a POST of the caller's params through HttpHelper. Each response is
 * decrypted with CryptoUtil and parsed as JSON on a network thread. The callbacks store text in
 * displayMessage and post a what code, and the handler calls the view on the presenter's Looper
 * thread. sendCode and checkCode also start a watcher thread that cancels the call after about
 * five seconds unless a callback interrupts it first. checkCode and bindPhone save a non-zero
 * returned userid as the stored ID.
 */
package free.xs.hx.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.reading.book.contract.ShareContract;
import free.xs.hx.ui.base.BasePresenter;
import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.app.util.SharedPrefs;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

public class PhonePresenter extends BasePresenter<ShareContract.View> implements ShareContract.Presenter {
    /**
     * Text shown for what 2, always in the form "code:message", for example "500:" plus the server
     * text; all three requests share it, so the last writer before the handler runs wins.
     */
    private String displayMessage;
    private int resultCode;
    private String resultMessage;
    private HttpHelper httpClient;
    /**
     * Kept in fields so the watcher threads can cancel the call they were started for.
     */
    private Call sendCall;
    private Call checkCall;

    /**
     * what codes: 1 means the code was sent, 2 shows displayMessage, 3 means the check passed
     * (hideLoading), and 4 means the bind finished (onComplete).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showCodeSent();
                }
                if (msg.what == 2) {
                    view.showMessage(displayMessage);
                }
                if (msg.what == 3) {
                    view.hideLoading();
                }
                if (msg.what == 4) {
                    view.onComplete();
                }
            }
        }
    };

    @Override
    public void sendCode(Map<String, String> params) {
        //开启子线程计时
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The watcher sleeps 4999 ms; if a callback interrupts it first, sleep throws
                    // and the cancel is skipped. If the time runs out, OkHttp reports the
                    // cancelled call through onFailure, which shows the network failure text.
                    Thread.sleep(4999);
                    sendCall.cancel();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // The timer starts before enqueue, so the five seconds cover the whole request.
        thread.start();

        httpClient = HttpHelper.getInstance();
        sendCall = httpClient.enqueueWithParams("http://books.example/novel/sendsms", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Stops the timer so it does not cancel a call that has already failed.
                thread.interrupt();
                showNetworkFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                //解码解密
                try{
                    JSONObject object=new JSONObject(CryptoUtil.decrypt(result));
                    resultCode=object.optInt("code");
                    resultMessage=object.optString("message");
                    // The interrupt comes only after decrypt and parse have succeeded.
                    thread.interrupt();
                    if (resultCode == 200) {

                        handler.sendEmptyMessage(1);
                    } else if (resultCode==437){
                        // A 437 answer replaces the server's text with a fixed one, so the view
                        // shows "437:" followed by that text.
                        resultMessage="短信有效期3分钟，请过后获取";
                        displayMessage=resultCode+":"+resultMessage;
                        handler.sendEmptyMessage(2);
                    }else {
                        displayMessage=resultCode+":"+resultMessage;
                        handler.sendEmptyMessage(2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void checkCode(Map<String, String> params) {
        //开启子线程计时
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(4999);
                    checkCall.cancel();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        httpClient = HttpHelper.getInstance();
        checkCall = httpClient.enqueueWithParams("http://books.example/novel/checksms", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                thread.interrupt();
                showNetworkFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try{
                    JSONObject object=new JSONObject(CryptoUtil.decrypt(result));
                    resultCode=object.optInt("code");
                    resultMessage=object.optString("message");
                    int userID=object.optInt("userid");
                    // 0 when the phone has no account yet (binding it): the logged-in ID stays.
                    if (userID != 0) {
                        SharedPrefs.getInstance().putInt("ID", userID);
                    }
                    thread.interrupt();
                    if (resultCode == 200) {

                        // A passed check only hides the loading indicator; the view decides what
                        // comes next.
                        handler.sendEmptyMessage(3);
                    }else {
                        displayMessage=resultCode+":"+resultMessage;
                        handler.sendEmptyMessage(2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void bindPhone(Map<String, String> params) {
        httpClient = HttpHelper.getInstance();
        // Unlike sendCode and checkCode, no watcher thread runs here, so this presenter never
        // cancels this call.
        httpClient.enqueueWithParams("http://books.example/novel/bindphone", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showNetworkFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try{
                    JSONObject object=new JSONObject(CryptoUtil.decrypt(result));
                    resultCode=object.optInt("code");
                    resultMessage=object.optString("message");
                    int userID = object.optInt("userid");
                    // Same rule as in checkCode: a missing userid reads as 0 and leaves the stored
                    // ID unchanged.
                    if (userID != 0) {
                        SharedPrefs.getInstance().putInt("ID", userID);
                    }
                    if (resultCode == 200) {
                        handler.sendEmptyMessage(4);
                    }else {
                        displayMessage=resultCode+":"+resultMessage;
                        handler.sendEmptyMessage(2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void detachView() {
        super.detachView();
        // Dropping queued messages keeps a response that was posted just before detach from
        // reaching the view; the view null check in handleMessage covers messages posted after
        // this.
        handler.removeCallbacksAndMessages(null);
    }

    /** A request that got no answer: the view shows the network failure message. */
    private void showNetworkFailure() {
        // The fixed code makes the shown text read "678:" followed by the message, the same form
        // as server errors.
        resultCode = 678;
        resultMessage = "获取失败，请检查网络是否畅通";
        displayMessage = resultCode + ":" + resultMessage;
        handler.sendEmptyMessage(2);
    }
}
