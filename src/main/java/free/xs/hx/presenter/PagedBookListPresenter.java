/*
 * Loads one page of a subcategory's book list, appending to the pages already loaded or starting
 * over on page 1, and shows the list with the server's page total. The OkHttp callback fills books
 * under its lock, then posts code 1 to a handler that passes the list to the view under the same
 * lock. Failures post code 2. Pending messages are removed on detach.
 */
package free.xs.hx.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.reading.book.contract.BookListPagingContract;
import free.xs.hx.ApiUrls;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.BasePresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 分页书籍列表
 */
public class PagedBookListPresenter extends BasePresenter<BookListPagingContract.View>
 implements BookListPagingContract.Presenter{
  private List<BookListBean> books = new ArrayList<>();
  /**
   * Taken from the latest reply; 0 when the reply has no "totalPage".
   */
  private int totalPage;
  private HttpHelper http;

  /**
   * Code 1 shows the list with totalPage and code 2 shows loading; both are skipped while view is
   * null.
   */
  private Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      if (view != null) {
        if(msg.what == 1){
          synchronized (books) {
            view.showBookListPage(books,totalPage);
          }
        }
        if(msg.what == 2){
          view.showLoading();
        }
      }
    }
  };

  @Override
  public void detachView() {
    super.detachView();
    // Clears queued codes so none of them reaches a view that has just been detached.
    handler.removeCallbacksAndMessages(null);
  }

  /**
   * 分页书籍列表
   * @param page   为 1 时先清空已加载的书籍
   */
  @Override
  public void loadBookListPage(int sex, int subCategoryId, int type, final int page) {
    http = HttpHelper.getInstance();
    http.enqueue(ApiUrls.buildSubCategoryBookListUrl(sex,subCategoryId,type,page), new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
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
            // Any page other than 1 appends the page to the books already loaded.
            if (page == 1) {
              books.clear();
            }

            // Read on every page, so the view always receives the total from the newest reply.
            totalPage = object.optInt("totalPage");
            JSONArray bookList = object.optJSONArray("result");
            // Without "result", nothing is posted, though on page 1 the list has already been
            // cleared.
            if (bookList != null) {
              for (int i = 0; i < bookList.length(); i++) {
                JSONObject bookInfoObject = bookList.getJSONObject(i);

                BookListBean book = new BookListBean();
                book.set_id(bookInfoObject.optString("BookId"));
                book.setTitle(bookInfoObject.optString("Name"));
                book.setAuthor(bookInfoObject.optString("AuthorName"));
                book.setDesc(bookInfoObject.optString("Intro"));
                book.setCover(bookInfoObject.optString("BookPic"));
                book.setSubCategoryName(bookInfoObject.optString("SubCategoryName"));
                books.add(book);
              }
              handler.sendEmptyMessage(1);//加载完成显示书籍列表
            }
          }
        }catch (Exception e) {
          e.printStackTrace();
          // Decryption and parse errors also post code 2, the same as a network failure.
          handler.sendEmptyMessage(2);
        }
      }
    });
  }
}
