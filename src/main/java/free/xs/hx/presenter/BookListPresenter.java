package free.xs.hx.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.reading.book.contract.BookListContract;
import free.xs.hx.ApiUrls;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.BasePresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 书籍列表
 */
public class BookListPresenter extends BasePresenter<BookListContract.View>
  implements BookListContract.Presenter{
  private List<BookListBean> books = new ArrayList<>();
  private HttpHelper http;
  /**
   * A Handler built without a Looper uses the looper of the thread that creates the presenter.
   * Messages carry only a code, and message 1 makes the view read the shared books list at
   * delivery time, under the list's lock.
   */
  private Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      if (view != null) {
        if(msg.what == 1){
          synchronized (books) {
            view.showBookList(books);
          }
        }
        if(msg.what == 2){
          view.showLoading();
        }
      }
    }
  };
  /**
   * 书籍列表
   * @param page   为 1 时先清空已加载的书籍
   */
  @Override
  public void loadBookList(int sex, int type, int period, final int page) {
    http = HttpHelper.getInstance();
    http.enqueue(ApiUrls.buildBookRankListUrl(sex,type,period,page), new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        // A failed request only puts the view back into its loading state. The books list is left
        // unchanged.
        handler.sendEmptyMessage(2);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String rawData = response.body().string();

        try {
          String data = CryptoUtil.decrypt(rawData);
          JSONObject object = new JSONObject(data);

          // The response threads fill books under its lock, which the view reads under too.
          synchronized (books) {
            // Any page other than 1 appends this page to the books already loaded.
            if (page == 1) {
              books.clear();
            }

            JSONArray bookList = object.optJSONArray("result");
            // If "result" is missing, nothing is added and no message is sent, so the view keeps
            // what it last showed.
            if (bookList != null) {
              for (int i = 0; i < bookList.length(); i++) {
                JSONObject bookInfoObject = bookList.getJSONObject(i);

                BookListBean bookBean = new BookListBean();
                bookBean.set_id(bookInfoObject.optString("BookId"));
                bookBean.setTitle(bookInfoObject.optString("Name"));
                bookBean.setAuthor(bookInfoObject.optString("AuthorName"));
                bookBean.setDesc(bookInfoObject.optString("Intro"));
                bookBean.setCover(bookInfoObject.optString("BookPic"));
                bookBean.setSubCategoryName(bookInfoObject.optString("SubCategoryName"));
                bookBean.setWordCount(bookInfoObject.optString("WordCount"));
                books.add(bookBean);
              }
              handler.sendEmptyMessage(1);//加载完成显示书籍列表
            }
          }
        }catch (Exception e) {
          e.printStackTrace();
          handler.sendEmptyMessage(2);
        }
      }
    });
  }
}
