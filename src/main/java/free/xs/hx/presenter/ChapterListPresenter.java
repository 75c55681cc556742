/*
 * Fetches a book's chapter list, sets each chapter's VIP flag from the server, the allFree switch
 * and the purchased ids, and passes the list to the view through a handler bound to the thread
 * that created the presenter.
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
import free.reading.book.contract.BookChapterContract;
import free.xs.hx.ApiUrls;
import free.xs.hx.model.bean.BookChapterBean;
import free.xs.hx.ui.base.BasePresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 章节列表：获取所有章节列表，并判断VIP否
 */
public class ChapterListPresenter extends BasePresenter<BookChapterContract.View>
  implements BookChapterContract.Presenter{

  private HttpHelper http;
  private SharedPrefs prefs;
  /**
   * Rebuilt by each response and read by handler code 1.
   */
  private List<BookChapterBean> chapters = new ArrayList<>();
  private Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      if (view != null) {
        if(msg.what == 1){
          view.showChapters(chapters);
        }
        if(msg.what == 2){
          view.showLoading();
        }
      }
    }
  };
  //章节目录
  @Override
  public void loadChapters(final boolean allFree, final String bookId) {
    prefs = SharedPrefs.getInstance();
    String url = ApiUrls.buildChapterListUrl(bookId);
    http = HttpHelper.getInstance();
    http.enqueue(url, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        handler.sendEmptyMessage(2);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String rawData = response.body().string();
        // Cleared before parsing, so a failed parse leaves it empty and posts nothing.
        chapters.clear();
        try {
          JSONObject object= new JSONObject(CryptoUtil.decrypt(rawData));
          // Only reply code 200 fills the list; any other code sends the view nothing.
          if (object.optInt("code") == 200){
            JSONObject data = object.optJSONObject("data");
            JSONArray chapterList = data.optJSONArray("chapterlist");
            JSONArray purchased = data.optJSONArray("purchased");
            // When "chapterlist" is absent this throws inside the try and nothing is posted.
            for (int i = 0; i < chapterList.length(); i++) {
                JSONObject item = (JSONObject)chapterList.get(i);
              BookChapterBean chapter = new BookChapterBean();
                chapter.setBookId(item.optString("BookId"));
                chapter.setTitle(item.optString("ChapterName"));
                chapter.setLink(item.optString("ID"));
                chapter.setUnreadble(false);
              // allFree marks every chapter free; otherwise the server's IsVip is used.
              if (allFree) {
                chapter.setIsVip(0);
              }else {
                chapter.setIsVip(item.optInt("IsVip"));
              }
                // A purchased id matching the chapter ID as text clears the VIP flag; for example,
                // purchased 57 becomes "57" and matches ID "57". The scan costs chapters times
                // purchased.
                if(purchased != null){
                  for(int j = 0; j < purchased.length();j ++) {
                    if(item.optString("ID").equals(String.valueOf(purchased.get(j))))
                      chapter.setIsVip(0);
                  }
                }

              chapters.add(chapter);
            }
            handler.sendEmptyMessage(1);
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }
}
