/*
 * Fetches one book's detail inside an IntentService. onHandleIntent reads the BookId extra and
 * queues a request for the detail URL through HttpHelper. The response callback decrypts the body
 * with CryptoUtil, maps the JSON "book" object into a BookDetailBean and hands it to the
 * BookDetailCallback set by setCallback. That callback must be set before a response arrives,
 * since onResponse calls it with no null check.
 */
package free.reader.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.xs.hx.ApiUrls;
import free.xs.hx.model.bean.BookDetailBean;
import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;

import java.io.IOException;

import org.json.JSONObject;

public class MyIntentService extends IntentService {

    private HttpHelper httpManager;

    private BookDetailCallback callback;
    private BookDetailBean bookDetail = null;

    public MyIntentService() {
        super("MyIntentService");
    }

    public void setCallback(BookDetailCallback callback) {
        this.callback = callback;
    }

    public BookDetailCallback getCallback() {
        return callback;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        httpManager = HttpHelper.getInstance();
        // The intent must be non-null and carry a "BookId" string extra, which becomes part of the
        // detail URL.
        String bookId = intent.getStringExtra("BookId");
        Callback callback = new Callback() {
            // Failed requests are ignored here, so the BookDetailCallback is not invoked for them.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String rep = response.body().string();
                try {
                    // Any error in decrypting or parsing goes to the catch below and no callback
                    // fires; a missing "book" object leaves content null, and that
                    // NullPointerException is caught as well.
                    String result = CryptoUtil.decrypt(rep);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject content = jsonObject.optJSONObject("book");
                    bookDetail = new BookDetailBean();
                    bookDetail.set_id(content.optString("BookId"));
                    bookDetail.setTitle(content.optString("Name"));
                    bookDetail.setCover(content.optString("BookPic"));
                    bookDetail.setAuthor(content.optString("AuthorName"));
                    bookDetail.setLongIntro(content.optString("Intro"));
                    bookDetail.setChaptersCount(content.optInt("ChapterCount"));
                    bookDetail.setSubCategoryName(content.optString("SubCategoryName"));
                    bookDetail.setIsLimitedTimeFree(content.optInt("IsLimitedTimeFree"));
                    bookDetail.setLimitedTimeFreeExpSecond(content.optInt("LimitedTimeFreeExpSecond"));
                    // A price of "0" gets the free label; any other string gets the
                    // per-thousand-characters unit appended, so "5" becomes "5书币/千字".
                    String price = content.optString("Price");
                    if(price.equals("0")){
                        bookDetail.setPrice("免费");
                    }else{
                        bookDetail.setPrice(price+"书币/千字");
                    }

                    // Only Finished == 1 marks the book as ended, and hasCp follows the same flag;
                    // a missing field reads as 0 through optInt, so it counts as not finished.
                    if(content.optInt("Finished")==1){
                        bookDetail.setIsEnd(true);
                        bookDetail.setHasCp(true);
                    }else{
                        bookDetail.setIsEnd(false);
                        bookDetail.setHasCp(false);
                    }
                    JSONObject lastchapterInfo=content.optJSONObject("LastChapter");
                    // A book without chapters has no LastChapter; its last chapter is then empty.
                    bookDetail.setLastChapter(lastchapterInfo == null ? "" : lastchapterInfo.optString("ChapterName"));
                    // This uses the service's callback field, not the local OkHttp Callback that
                    // shadows the name inside onHandleIntent.
                    MyIntentService.this.callback.onBookDetailLoaded(bookDetail);


                }catch (Exception e){
                    e.printStackTrace();
                }
            }


        };
        httpManager.enqueue(ApiUrls.buildNovelDetailUrl(bookId), callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface BookDetailCallback {
        void onBookDetailLoaded(BookDetailBean result);
    }
}
