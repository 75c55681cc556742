package free.xs.hx.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.app.util.AdConfig;
import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.reading.book.contract.BookRecommendContract;
import free.xs.hx.ApiUrls;
import free.xs.hx.model.bean.BookRecomBean;
import free.xs.hx.ui.base.BasePresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热门推荐书籍列表
 */
public class BookRecomPresenter extends BasePresenter<BookRecommendContract.View>
  implements BookRecommendContract.Presenter{
  private List<BookRecomBean> recomBooks = new ArrayList<>();
  private List<String> bookIds = new ArrayList<>();
  private HttpHelper http;

  private Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      if (view != null) {
        if(msg.what == 1){
          synchronized (recomBooks) {
            view.showRecommend(recomBooks);
          }
        }
        if(msg.what == 2){
          view.showLoading();
        }
      }
    }
  };
  @Override
  public void loadRecommend(int sex, final int page) {
    http = HttpHelper.getInstance();
    http.enqueue(ApiUrls.buildBookPictureListUrl(sex,page), new Callback() {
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

          // The response threads change recomBooks and bookIds under recomBooks' lock, which the view
          // reads under too.
          synchronized (recomBooks) {
            if(page == 1) {
              recomBooks.clear();
              bookIds.clear();//刷新时清空已加载的数据
            }

            JSONArray array = object.optJSONArray("result");
            // optJSONArray returns null when "result" is absent. length() then throws, and the catch
            // below reports the failure.
            for(int i=0;i<array.length();i++){
              JSONObject obj = array.getJSONObject(i);
              BookRecomBean book = new BookRecomBean();
              book.setBookId(obj.optString("BookId"));
              book.setName(obj.optString("Name"));
              book.setIntro(obj.optString("Intro"));
              book.setBookPicUrl(obj.optString("BookPicUrl"));
              book.setSelectionTitle(obj.optString("SelectionTitle"));
              book.setSelectionPictureUrl(obj.optString("SelectionPictureUrl"));
              // nextInt(1200) gives 0..1199, and % 601 folds that to 0..600, so the count is
              // 600..1200. For example, 900 % 601 = 299, giving 899.
              int recomandNum = 600 + new Random().nextInt(1200) % (601);
              book.setRecomendNUmber(recomandNum);// 随机推荐人数

              // bookIds runs alongside recomBooks and both are cleared only on page 1. Duplicates
              // are therefore filtered across pages until the next refresh.
              if(!bookIds.contains(book.getBookId())) {
                // 按BookId去重，避免重复添加
                recomBooks.add(book);
                bookIds.add(book.getBookId());
              }
            }

            // The ad placeholder goes in only on a refresh with recommendation ads on, at index 3 (the
            // fourth slot), or after the last book when there are fewer.
            if(page ==1 && AdConfig.getInstance().isBookRecommAdEnabled()){
              //把gdt位置放在第四位
              BookRecomBean gdtBook = new BookRecomBean();
              gdtBook.setGdt(true);
              recomBooks.add(Math.min(3, recomBooks.size()),gdtBook);
            }
          }

          handler.sendEmptyMessage(1);//加载完成显示热门推荐列表
        }catch (Exception e){
          e.printStackTrace();
          handler.sendEmptyMessage(2);
        }
      }
    });

  }

}
