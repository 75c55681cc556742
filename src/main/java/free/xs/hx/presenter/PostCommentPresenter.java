/*
 * Posts a book review to the comment service. submitComment builds a JSON body from the saved user
 * ID, the book id, the grade and the text, encrypts it along with a time sign, and enqueues the
 * request. The network callbacks never touch the view directly; they send message codes to a
 * Handler, which calls the view only if it is still attached.
 */
package free.xs.hx.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.app.util.SharedPrefs;
import free.reading.book.contract.PostCommentContract;
import free.xs.hx.ui.base.BasePresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交书籍评论
 */
public class PostCommentPresenter extends BasePresenter<PostCommentContract.View> implements PostCommentContract.Presenter {

    private SharedPrefs preferences;

    /**
     * Message 1 is sent when the comment is accepted and message 2 when the request fails to reach
     * the server. The view-null check drops both after detach.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view != null) {
                if (msg.what == 1) {
                    view.showCommentPosted();
                }
                if(msg.what==2){
                    view.showLoading();
                }
            }
        }
    };

    @Override
    public void submitComment(String bid, int grade, String content) {
        preferences = SharedPrefs.getInstance();
        HttpHelper httpClient = HttpHelper.getInstance();
        // bid must be a decimal integer string; otherwise parseInt throws before any request is
        // made.
        int bookId = Integer.parseInt(bid);
        // quote escapes the text and wraps it in quotes. For example, for user 12, book 34 and
        // grade 5, the body starts {"userid":12,"bookid":34,"pid":0,"grade":5,"content":"...
        String entityJson = "{\"userid\":" + preferences.getInt("ID", 0) + ",\"bookid\":" + bookId + ",\"pid\":0,\"grade\":" + grade + ",\"content\":" + JSONObject.quote(content) + "}";
        String sign = System.currentTimeMillis() / 1000 + "";
        try {
            entityJson = CryptoUtil.encrypt(entityJson);
            sign = CryptoUtil.encrypt(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("entityjson", entityJson);
        params.put("sign", sign);
        String url = "http://freenovel.api.novelapi.example/novel/addbookcomments";
        httpClient.enqueueWithParams(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    String str = CryptoUtil.decrypt(result);
                    JSONObject json = new JSONObject(str);
                    int code = json.optInt("code");
                    // Only code 200 sends a message; other codes and unreadable replies leave the
                    // view unchanged.
                    if (code == 200) {
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
