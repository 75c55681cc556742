/*
 * Fetches the home page for the current sex, decrypts it and parses its JSON sections into six
 * book lists, then cuts most lists down to small random samples. The network callback fills the
 * instance lists and then posts message 1, and the handler passes all six lists to showRankGroups.
 * Any network or parsing failure posts message 2, which calls showLoading. setSex must be called
 * before loadRankListPage for it to change which page is asked for.
 */
package free.xs.hx.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.reading.book.contract.BookRankListContract;
import free.xs.hx.ui.base.BasePresenter;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ApiUrls;
import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePresenter extends BasePresenter<BookRankListContract.View> implements BookRankListContract.Presenter{
  HttpHelper httpManager;
  private int sex = 1;
  /**
   * Each successful reply clears and refills these lists. Five of them are then replaced by the
   * lists pickRandom returns, so these references change after every load.
   */
  private List<BookListBean> banners = new ArrayList<>(), recommendBooks = new ArrayList<>(), hotRankBooks = new ArrayList<>(), limitFreeBooks = new ArrayList<>(), subCategoryBooks = new ArrayList<>(), otherSubCategoryBooks = new ArrayList<>();
  /**
   * The no-argument Handler binds to the Looper of the thread that builds the presenter, so the
   * view is called there rather than in the network callback. Messages are dropped while no view
   * is attached.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if(view != null) {
        if (msg.what == 1) {
          view.showRankGroups(banners, recommendBooks, hotRankBooks, limitFreeBooks, subCategoryBooks, otherSubCategoryBooks);
        }
        if (msg.what == 2) {
          view.showLoading();
        }
      }
    }
  };

  /** The store's sex (1 female, 2 male) whose home page loadRankListPage asks for. */
  public void setSex(int sex) {
    this.sex = sex;
  }

  @Override
  public void loadRankListPage() {
    httpManager = HttpHelper.getInstance();
    httpManager.enqueue(ApiUrls.buildHomePageUrl(sex), new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        handler.sendEmptyMessage(2);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        // The body is read outside the try, so an IOException here leaves onResponse without
        // sending any message to the view.
        String result = response.body().string();
        try {
          // Every section comes from the decrypted "result" object. If that object or any required
          // array is missing, an exception is thrown inside the try and ends in message 2.
          String data = CryptoUtil.decrypt(result);
          JSONObject json = new JSONObject(data);
          JSONObject jsonObject = json.optJSONObject("result");
          // Clearing happens only after decryption and the outer parse succeed, so a reply that
          // fails before this point leaves the previous contents in place.
          banners.clear();
          recommendBooks.clear();
          hotRankBooks.clear();
          limitFreeBooks.clear();
          subCategoryBooks.clear();
          otherSubCategoryBooks.clear();

          JSONArray recomArr = jsonObject.getJSONArray("recommendBookList");
          for(int i = 0; i < recomArr.length(); i++){
            BookListBean bookListBean = new BookListBean();
            JSONObject recjson = recomArr.getJSONObject(i);
            bookListBean.setCover(recjson.optString("BookPic"));
            bookListBean.setDesc(recjson.optString("Intro"));
            bookListBean.setAuthor(recjson.optString("AuthorName"));
            bookListBean.setTitle(recjson.optString("Name"));
            bookListBean.set_id(recjson.optString("BookId"));
            // The boiling number is made up here, not read from the server. nextInt(1200) gives
            // 0..1199, and the remainder mod 601 maps that to 0..600, so the result lies in
            // 600..1200. For example, 900 gives 900 % 601 = 299 and a value of 899. Remainders 599
            // and 600 occur half as often as the others.
            int start = new Random().nextInt(1200);
            int star = 600 + (start % 601);
            bookListBean.setBoilingNumber(star);
            recommendBooks.add(bookListBean);
          }

          JSONArray hotRankArr = jsonObject.getJSONArray("hotBookRankList");
          for(int i = 0; i < hotRankArr.length(); i++){
            BookListBean bookListBean = new BookListBean();
            JSONObject hoitjson = hotRankArr.getJSONObject(i);
            bookListBean.setCover(hoitjson.optString("BookPic"));
            bookListBean.setDesc(hoitjson.optString("Intro"));
            bookListBean.setAuthor(hoitjson.optString("AuthorName"));
            bookListBean.setTitle(hoitjson.optString("Name"));
            bookListBean.set_id(hoitjson.optString("BookId"));
            bookListBean.setSubCategoryName(hoitjson.optString("SubCategoryName"));
            hotRankBooks.add(bookListBean);
          }

          JSONArray limitFreeArr = jsonObject.getJSONArray("limitTimeFreeList");
          for(int i = 0; i < limitFreeArr.length(); i++){
            BookListBean bookListBean = new BookListBean();
            JSONObject limitjson = limitFreeArr.getJSONObject(i);
            bookListBean.setCover(limitjson.optString("BookPic"));
            bookListBean.setDesc(limitjson.optString("Intro"));
            bookListBean.setAuthor(limitjson.optString("AuthorName"));
            bookListBean.setTitle(limitjson.optString("Name"));
            bookListBean.set_id(limitjson.optString("BookId"));
            bookListBean.setBookPrice(limitjson.optInt("BookPrice"));
            limitFreeBooks.add(bookListBean);
          }

          // Each entry is a group with its own BookList. Books in the first group go to
          // subCategoryBooks, and books in every later group are pooled into
          // otherSubCategoryBooks.
          JSONArray subCategoryArr = jsonObject.getJSONArray("subCategoryBookList");
          for(int i = 0; i < subCategoryArr.length(); i++){
            JSONObject subjosn = subCategoryArr.getJSONObject(i);
            JSONArray subArr = subjosn.optJSONArray("BookList");
            for(int j = 0; j < subArr.length(); j++){
              BookListBean bookListBean = new BookListBean();
              JSONObject bookjson = subArr.getJSONObject(j);
              bookListBean.setCover(bookjson.optString("BookPic"));
              bookListBean.setDesc(bookjson.optString("Intro"));
              bookListBean.setAuthor(bookjson.optString("AuthorName"));
              bookListBean.setTitle(bookjson.optString("Name"));
              bookListBean.set_id(bookjson.optString("BookId"));
              bookListBean.setSubCategoryId(bookjson.optInt("SubCategoryId"));
              bookListBean.setSubCategoryName(bookjson.optString("SubCategoryName"));
              if(i == 0){
                subCategoryBooks.add(bookListBean);
              }else{
                otherSubCategoryBooks.add(bookListBean);
              }
            }
          }

          // Banners carry only the ImgUrl picture and the book id.
          JSONArray focusCoverArr = jsonObject.getJSONArray("focusCoverList");
          for(int i = 0; i < focusCoverArr.length(); i++){
            BookListBean bookListBean = new BookListBean();
            JSONObject coverjson = focusCoverArr.getJSONObject(i);
            bookListBean.setCover(coverjson.optString("ImgUrl"));
            bookListBean.set_id(coverjson.optString("BookId"));
            banners.add(bookListBean);
          }

          // Samples are 3 recommended, 3 hot, 4 limited-free, 3 from the first group and 4 from
          // the rest. A list shorter than its sample size is kept whole, and banners are not
          // sampled.
          recommendBooks = pickRandom(recommendBooks, 3);
          hotRankBooks = pickRandom(hotRankBooks,3);
          limitFreeBooks = pickRandom(limitFreeBooks, 4);
          subCategoryBooks = pickRandom(subCategoryBooks, 3);
          otherSubCategoryBooks = pickRandom(otherSubCategoryBooks, 4);

          // This is sent only after every section is parsed and sampled, so the view receives all
          // six lists together.
          handler.sendEmptyMessage(1);
        } catch (Exception e) {
          e.printStackTrace();
          handler.sendEmptyMessage(2);
        }

      }
    });
  }

  /**
   * Returns n distinct elements as a new list in draw order, or the same list unchanged when it
   * has fewer than n elements. A repeated index undoes the step with i-- and draws again. For
   * example, with five books and n = 3, the draws 2, 2, 4, 0 yield books 2, 4 and 0.
   */
  public static List pickRandom(List<BookListBean> list, int n) {
    //如果想要的数量比列表大不取
    if(list.size() >= n) {
      Random r = new Random();
      List<String> retList = new ArrayList<String>();            //用作记录下标,防止重复   
      List<BookListBean> retList2 = new ArrayList<BookListBean>();      //存储返回集合   
      //存入
      for (int i = 0; i < n; i++) {
        int index = r.nextInt(list.size());
        //如果这个下标已经尝试过了,重来一次
        if (retList.contains("" + index)) {
          i--;
          continue;
        }
        retList.add("" + index);
        retList2.add(list.get(index));
      }
      list = retList2;
    }
    return list;

  }
}
