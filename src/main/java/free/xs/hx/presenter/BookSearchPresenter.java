/*
 * Runs a keyword book search. The keyword is first saved as a search record, then a signed request
 * is queued, and a timer thread cancels it if no reply arrives within about five seconds. The
 * network callback decrypts and parses the reply into the shared bookList and posts a message code
 * to the handler, which runs on the thread that created the presenter and is the only place the
 * view is touched. Code 1 shows the list, 2 shows the loading state after a network failure, and 3
 * shows the empty state; detachView drops any queued messages.
 */
package free.xs.hx.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.reading.book.contract.SearchHotContract;
import free.xs.hx.model.local.BookDatabase;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.model.bean.SearchRecordBean;
import free.xs.hx.ui.base.BasePresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索小说
 */
public class BookSearchPresenter extends BasePresenter<SearchHotContract.View> implements SearchHotContract.Presenter {
    private List<BookListBean> bookList = new ArrayList<>();
    private HttpHelper httpClient;
    private Call searchCall;
    /**
     * Created without a Looper argument, so it binds to the creating thread's looper; OkHttp
     * callbacks run on other threads and reach the view only through these message codes, each
     * checked against a still-attached view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (view != null) {
                if (msg.what == 1) {
                    view.showHotBooks(bookList);
                }
                if (msg.what == 2) {
                    view.showLoading();
                }
                if (msg.what == 3) {
                    view.showEmpty();//暂无书籍
                }
            }
        }
    };

    @Override
    public void searchBooksByKeyword(String keyword) {
        SearchRecordBean mData = new SearchRecordBean();
        mData.setSearchContent(keyword);
        mData.setTime(System.currentTimeMillis());
        // The record is stored before any request is made, so it is kept even when the search
        // later fails or times out.
        BookDatabase.getInstance().insertSearchRecord(mData);
        String sign = null;
        try {
            // The sign is the current Unix time in seconds, encrypted; if encryption throws, sign
            // stays null and the request still goes out.
            sign = CryptoUtil.encrypt(System.currentTimeMillis() / 1000 + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://freenovel.api.novelapi.example/Novel/booksearch?word=" + keyword + "&sign=" + sign;

        // 超时后取消请求
        final Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(4999);
                    searchCall.cancel();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        mThread.start();
        httpClient = HttpHelper.getInstance();
        searchCall = httpClient.enqueue(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Interrupting the sleeping timer makes it throw InterruptedException, so it skips
                // the cancel.
                mThread.interrupt();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    String str = CryptoUtil.decrypt(result);
                    JSONObject json = new JSONObject(str);
                    int code = json.optInt("code");
                    // The timer is stopped only once the reply has decrypted and parsed; an
                    // exception before this point is printed and the view gets no message.
                    mThread.interrupt();
                    if (code == 200) {
                        // The list is cleared only on code 200, so other codes leave the previous
                        // results in place; if data is absent, the list ends up empty and no
                        // message is sent.
                        bookList.clear();
                        JSONArray dataJA = json.optJSONArray("data");
                        if (dataJA != null) {
                            for (int i = 0; i < dataJA.length(); i++) {
                                JSONObject dataJO = dataJA.getJSONObject(i);
                                BookListBean book = new BookListBean();
                                book.set_id(dataJO.optString("BookId"));
                                book.setTitle(dataJO.optString("Name"));
                                book.setAuthor(dataJO.optString("AuthorName"));
                                book.setDesc(dataJO.optString("Intro"));
                                book.setCover(dataJO.optString("BookPic"));
                                book.setSubCategoryName(dataJO.optString("SubCategoryName"));
                                bookList.add(book);
                            }
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Drops messages that callbacks still in flight have posted, so nothing reaches the view
        // after it detaches.
        handler.removeCallbacksAndMessages(null);
    }
}
