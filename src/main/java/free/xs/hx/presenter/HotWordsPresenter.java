/*
 * Loads hot search words from a remote config and reads or clears the locally stored search
 * history. fetchHotWords queues a request guarded by a timer thread, which cancels it after about
 * five seconds unless the callback interrupts it first. The callback decrypts the reply, splits
 * one config string into hotWordList and posts code 1 to the handler, which shows the words on the
 * creating thread; a network failure posts code 2 instead. The search-record methods work
 * synchronously through BookDatabase and call the view directly.
 */
package free.xs.hx.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.reading.book.contract.SearchContract;
import free.xs.hx.model.local.BookDatabase;
import free.xs.hx.model.bean.SearchRecordBean;
import free.xs.hx.ui.base.BasePresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 热词聚合
 */
public class HotWordsPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    private List<String> hotWordList = new ArrayList<>();
    private HttpHelper httpClient;
    private String hotWords[];
    private Call hotWordsCall;

    /**
     * Only this handler touches the view from network results, and only while the view is
     * attached.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showHotWords(hotWordList);
                }
                if(msg.what==2){
                    view.showLoading();
                }
            }
        }
    };

    /**
     * 加载热搜词
     */
    @Override
    public void fetchHotWords(){
        // 超时后取消请求
        final Thread hotThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Thread.sleep(4999);
                    hotWordsCall.cancel();
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        });
        hotThread.start();
        String url = "http://api.config.example/zsjh/app/free.xs.hx";
        httpClient = HttpHelper.getInstance();
        hotWordsCall = httpClient.enqueue(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hotThread.interrupt();
                handler.sendEmptyMessage(2);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // The list is cleared before parsing, so a reply that fails to decrypt or parse
                // leaves it empty without telling the view.
                hotWordList.clear();
                try {
                    String str = CryptoUtil.decrypt(result);
                    JSONObject json = new JSONObject(str);
                    // A missing data object makes optJSONObject return null, and the resulting
                    // NullPointerException is caught below.
                    String data = json.optJSONObject("data").optString("搜索页热词").trim();
                    // split takes a regex, so the bar is escaped; "a|b|c" gives three words, and
                    // an empty string gives a single empty word.
                    hotWords = data.split("\\|");
                    if(hotWords!=null && hotWords.length>0){
                        for(int i=0;i<hotWords.length;i++){
                            hotWordList.add(hotWords[i]);
                        }
                    }
                    // Interrupting the timer here stops it before it reaches its cancel call.
                    hotThread.interrupt();
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadSearchRecords() {
        List<SearchRecordBean> mDatas = BookDatabase.getInstance().getSearchRecords();
        // Calls the view directly on the caller's thread, so the view must be attached when this
        // runs.
        view.showSearchRecords(mDatas);
    }

    @Override
    public void clearSearchRecords() {
        BookDatabase.getInstance().clearSearchRecords();
        view.hideLoading();
    }

    @Override
    public void detachView() {
        super.detachView();
        handler.removeCallbacksAndMessages(null);
    }
}
