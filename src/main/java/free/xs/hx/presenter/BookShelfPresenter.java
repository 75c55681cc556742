/*
 * Keeps the bookshelf in the local book database in step with the server and reports results to
 * the view. The network methods go through HttpHelper with OkHttp callbacks. Each callback
 * decrypts and parses a JSON reply off the UI thread, writes fields or database rows, and then
 * posts a numeric code to handler, which calls the matching view method on the thread that created
 * the presenter. Fields such as signInStatus and the reward counts are set before their code is
 * posted, so handler reads them at delivery. loadBookshelf only reads the database, while
 * addRecommendBooks and syncBooks fill it and then post code 1 so the view reloads the shelf.
 */
package free.xs.hx.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.app.util.CryptoUtil;
import free.app.util.DateUtil;
import free.app.util.HttpHelper;
import free.app.util.SharedPrefs;
import free.reading.book.contract.BookshelfContract;
import free.xs.hx.ApiUrls;
import free.xs.hx.model.local.BookDatabase;
import free.xs.hx.model.bean.BookDetailBean;
import free.xs.hx.model.bean.BookRecordBean;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.bean.SynchroRecordBean;
import free.xs.hx.ui.base.BasePresenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookShelfPresenter extends BasePresenter<BookshelfContract.View>
  implements BookshelfContract.Presenter{
  private final static String TAG = "BookShelfPresenter";
  /**
   * Replaced by each addRecommendBooks reply, then copied row by row into the database.
   */
  private List<BookDetailBean> onlineBooks = new ArrayList<>();//从Online获取的书籍
  private List<BookDetailBean> cachedBooks = new ArrayList<>();
  /**
   * Rebuilt from the server shelf on every syncBooks reply, then merged into the database.
   */
  private List<BookDetailBean> shelfBooks = new ArrayList<>();//线上存储的书籍
  private HttpHelper http;
  private SharedPrefs prefs;
  /**
   * Reset to zero whenever code 1 refreshes the shelf.
   */
  private int loadCount = 0;

  /**
   * Set by the syncBooks reply and shown through code 2.
   */
  private int signInStatus;
  /**
   * The four reward values are set together by the signIn reply and shown through code 5.
   */
  private int rewardStatus;
  private int keepDays;
  private int rewardDays;
  private int rewardCoupon;
  private String message;

  /**
   * Codes map to view calls: 1 shelf changed, 2 sign-in status, 3 hide loading, 4 show loading, 5
   * sign-in result, 6 sync failed, 7 reading reward granted, 8 error. A message delivered while
   * view is null is dropped.
   */
  private Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      if (view != null) {
        if(msg.what == 1){
          view.onShelfChanged();
          loadCount = 0;
        }
        if(msg.what == 2){
          view.showSignInStatus(signInStatus);
        }
        if(msg.what == 3){
          view.hideLoading();
        }
        if(msg.what == 4){
          view.showLoading();
        }
        if(msg.what == 5){
          view.showSignInResult(rewardStatus,keepDays, rewardDays, rewardCoupon);
        }
        if(msg.what == 6){
          view.showSyncFailed();
        }
        if(msg.what == 7){
          view.showReadingRewardGranted();
        }
        if(msg.what == 8){
          view.showError();
        }
      }
    }
  };

  /**加载缓存过的本地数据
   */
  @Override
  public void loadBookshelf() {
    // Runs on the calling thread and calls view without a null check, so the view must already be
    // attached.
    List<CollBookBean> books = BookDatabase.getInstance().getCollBooks();
    view.showBookshelf(books);
  }
  // 按性别获取推荐书籍并存入本地书架
  @Override
  public void addRecommendBooks(int sex) {
    http = HttpHelper.getInstance();
    http.enqueue(ApiUrls.buildGenderRecommendUrl(sex), new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        // A network failure still posts code 1 after one second, so the view refreshes from
        // whatever the database already holds.
        handler.sendEmptyMessageDelayed(1,1000);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String rawData = response.body().string();
        try {
          // Cleared first so that a repeated call replaces the previous recommendations instead of
          // appending to them.
          onlineBooks.clear();
          String data = CryptoUtil.decrypt(rawData);
          JSONObject result = new JSONObject(data);
          // When "data" is absent this is null and length() throws; the empty catch then ends the
          // call with no message to the view.
          JSONArray array = result.optJSONArray("data");
          for(int i=0;i<array.length();i++) {
            JSONObject obj = array.getJSONObject(i);
            BookDetailBean book = new BookDetailBean();
            book.set_id(obj.optString("BookId"));
            book.setTitle(obj.optString("Name"));
            book.setCover(obj.optString("BookPic"));
            book.setAuthor(obj.optString("AuthorName"));
            book.setLongIntro(obj.optString("Intro"));
            book.setChaptersCount(obj.optInt("ChapterCount"));
            book.setIsLimitedTimeFree(obj.optInt("IsLimitedTimeFree"));
            // A book without chapters has no LastChapter; its last chapter is then empty.
            JSONObject lastChapter = obj.optJSONObject("LastChapter");
            book.setLastChapter(lastChapter == null ? "" : lastChapter.optString("ChapterName"));
            onlineBooks.add(book);
          }
          for(int i=0;i<onlineBooks.size();i++) {
            CollBookBean book = onlineBooks.get(i).getCollBookBean();
            // Every recommended book is stamped with the current local time in a zone-less
            // "yyyy-MM-dd'T'HH:mm:ss" form before it is saved.
            book.setLastRead(DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
            BookDatabase.getInstance().saveCollBook(book);
          }

          //更新书架UI
          handler.sendEmptyMessageDelayed(1,1200);
        }catch (Exception e){
        }
      }
    });
  }
  /**
   *  同步书籍
   *   获取线上书架，保存阅读记录和同步记录，并把书籍存放到shelfBooks。
   *   库里没有的书籍存库；库里已有的书籍若isLimitFree或LastChapter有变化，标记更新后存库。
   */
  @Override
  public void syncBooks() {
    http = HttpHelper.getInstance();
    prefs = SharedPrefs.getInstance();

    // Whole seconds since the epoch, so 12345678 ms becomes "12345".
    String timestamp = (System.currentTimeMillis() / 1000) + "";
    // Falls back to 2 when no "UserSex" is stored.
    String keySex = prefs.get("UserSex", 2)+"";

    String apiUrl = null;
    try {
      // If encryption throws, apiUrl stays null and is still passed to enqueue below.
      apiUrl = ApiUrls.buildBookshelvesNoUserUrl(CryptoUtil.encrypt(timestamp),keySex);
    } catch (Exception e) {
      e.printStackTrace();
    }
    http.enqueue(apiUrl, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        handler.sendEmptyMessage(6);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
          String rawData = response.body().string();
          try {
              JSONObject object = new JSONObject(CryptoUtil.decrypt(rawData));
              // Both lists are cleared so that each sync rebuilds them from this reply alone.
              shelfBooks.clear();
              cachedBooks.clear();
              Log.d("1111", "rawdata:" + rawData);
              // getInt and getJSONArray throw when the key is missing, which skips everything up
              // to the catch and posts nothing.
              signInStatus = object.getInt("signInStatus");
              JSONArray bookList = object.getJSONArray("bookShelves");
              for(int i=0;i<bookList.length();i++){
                  JSONObject bookListItem = bookList.getJSONObject(i);
                  String bookId = bookListItem.getString("BookId");
                  BookDetailBean bookDetailBean = new BookDetailBean();
                  bookDetailBean.setIsLimitedTimeFree(bookListItem.optInt("IsLimitedTimeFree"));
                  bookDetailBean.setCover(bookListItem.getString("BookCover"));
                  bookDetailBean.setTitle(bookListItem.getString("BookName"));
                  bookDetailBean.set_id(bookId);
                  JSONObject lastChapter = bookListItem.optJSONObject("LastChapter");
                  bookDetailBean.setLastChapter(lastChapter == null ? "" : lastChapter.optString("ChapterName"));
                  //阅读到的章节索引
                  int readChapterIndex = bookListItem.getInt("ChapterIndex");
                  // A reading record is written only for a nonzero chapter index and always starts
                  // at page position 0, so index 0 leaves any local record as it is.
                  if (readChapterIndex != 0) {
                      BookRecordBean bookRecordBean = new BookRecordBean();
                      bookRecordBean.setChapter(readChapterIndex);
                      bookRecordBean.setBookId(bookId);
                      bookRecordBean.setPagePos(0);
                      BookDatabase.getInstance().saveRecord(bookRecordBean);
                  }
                  //把书籍id，章节索引，章节id存入数据库做备份
                  SynchroRecordBean synchroRecordBean = new SynchroRecordBean();
                  // The sync record is saved for every book, whatever its chapter index.
                  synchroRecordBean.setChapterIndex(bookListItem.getInt("ChapterIndex"));
                  synchroRecordBean.setChapterId(bookListItem.getInt("ChapterId"));
                  synchroRecordBean.setBookId(bookId);
                  BookDatabase.getInstance().saveSynchroRecord(synchroRecordBean);

                  shelfBooks.add(bookDetailBean);
              }
              // The sign-in status is posted once the whole list has been parsed, before the
              // database merge.
              handler.sendEmptyMessage(2);

              if (shelfBooks.size() > 0) {
                  for (int i = 0; i < shelfBooks.size(); i++) {
                      CollBookBean newBook = shelfBooks.get(i).getCollBookBean();
                      CollBookBean inDatabase = BookDatabase.getInstance().getCollBook(newBook.get_id());
                      // New books are saved as they are. An existing book is rewritten, with its
                      // update flag set, only when the limited-free flag or the last chapter name
                      // differs; for example, a stored "Ch 10" against a server "Ch 11" triggers
                      // the rewrite. Otherwise the stored row is left untouched.
                      if (inDatabase == null) {
                          BookDatabase.getInstance().saveCollBook(newBook);    //存库
                      } else {//判断每次都要更新的字段：isLimitFree和lastChapter
                          if (newBook.getIsLimitFree() !=  inDatabase.getIsLimitFree()
                                  || !newBook.getLastChapter().equals(inDatabase.getLastChapter())){
                              newBook.setUpdate(true);
                              BookDatabase.getInstance().saveCollBook(newBook);//更新到数据库中
                          }
                      }
                  }
              }

              // Posted only when parsing and merging both finish; an exception is only logged and
              // the view gets no message.
              handler.sendEmptyMessage(1);
          } catch (Exception e) {
              e.printStackTrace();
          }

      }
    });
  }
  /**
   * 删除书籍
   */
  @Override
  public void deleteBooks(List<String> books) {
    prefs = SharedPrefs.getInstance();
    http = HttpHelper.getInstance();
    // Deletion is local only; no request is sent to the server.
    removeLocalBooks(books);
  }
  /**
   * 签到
   * 接口作用：签到时，获得用户签到基本信息
   */
  @Override
  public void signIn() {
    http = HttpHelper.getInstance();
    prefs = SharedPrefs.getInstance();
    try {
      // The stored user "ID" defaults to 0, and both it and the seconds timestamp are encrypted
      // before sending.
      String userId = prefs.get("ID", 0)+"";
      userId = CryptoUtil.encrypt(userId);
      String sign = System.currentTimeMillis() / 1000 + "";
      sign = CryptoUtil.encrypt(sign);

      Map<String,String> params = new HashMap<>();
      params.put("userid",userId);
      params.put("sign",sign);
      http.enqueueWithParams("https://api.novelhub.example/novel/usersignin",params,new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
          String rawData = response.body().string();
          try {
            JSONObject object = new JSONObject(CryptoUtil.decrypt(rawData));
            JSONObject result = object.getJSONObject("result");

            // All four values are read with getInt, so one missing key skips code 5 entirely.
            rewardDays = result.getInt("rewardDays");
            keepDays= result.getInt("keepDays");
            rewardCoupon = result.getInt("rewardCoupon");
            rewardStatus = result.getInt("rewardStatus");

            handler.sendEmptyMessage(5);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**上报时间
   */
  @Override
  public void reportReadingTime(int readingTime) {
    prefs = SharedPrefs.getInstance();

    String userId = prefs.get("ID", 0)+"";
    String sign = null;
    String date = null;
    // If the first encrypt throws, userId keeps its plain value and sign and date stay null; later
    // failures leave only the fields after them null.
    try {
      userId = CryptoUtil.encrypt(userId);
      sign = System.currentTimeMillis() / 1000 + "";
      sign = CryptoUtil.encrypt(sign);
      date = "" + readingTime;
      date = CryptoUtil.encrypt(date);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Map<String,String> params = new HashMap<>();
    params.put("userid",userId);
    params.put("sign",sign);
    // The reading time is sent under the "type" key.
    params.put("type",date);
    http = HttpHelper.getInstance();
    http.enqueueWithParams("https://freenovel.api.novelhub.example/novel/ReportTimeReward",params,new Callback(){
      @Override
      public void onFailure(Call call, IOException e) {}

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String rawData = response.body().string();
        try {
          Log.d("2222","shelf:上报："+CryptoUtil.decrypt(rawData));
          Log.d("2222",":上报："+CryptoUtil.decrypt(rawData));
          JSONObject object = new JSONObject(CryptoUtil.decrypt(rawData));
          // Reply code 200 posts code 7; any other code stores the reply's message and posts code
          // 8.
          if(object.optInt("code") == 200){
            handler.sendEmptyMessage(7);
          }else{
            message = object.optString("message");
            handler.sendEmptyMessage(8);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }
  /**从本地移除书籍
   * @param list 本地要移除的书籍*/
  private void removeLocalBooks(List<String> list) {
    // Each id is expected to be in the database, since the book it looks up is used without a null
    // check.
    for (int i = 0; i < list.size(); i++) {
      CollBookBean collBook =
        BookDatabase.getInstance().getCollBook(list.get(i));

      //直接删除文件
      File file = new File(collBook.get_id());
      if (file.exists()) {
        file.delete();
      }
      //删除记录
      BookDatabase.getInstance().deleteBookRecords(collBook.get_id());
      BookDatabase.getInstance().deleteCollBook(collBook);
      BookDatabase.getInstance().deleteChapters(collBook.get_id());
    }
    // Posted once, after every listed book is removed, so the view hides its loading state.
    handler.sendEmptyMessage(3);
  }
  //随机取size本不重复的书籍
  public static List randomSample(List<BookDetailBean> books,int size){
    // With fewer books than size, the input list itself is returned unchanged.
    List<BookDetailBean> result = books;
    if(books.size() >= size){
      Random random = new Random();
      List<String> key = new ArrayList<>();
      result = new ArrayList<>();
      int index ;
      // Draws random indices and keeps one only if it is not already in key; a repeat undoes the
      // step with i--. For example, with 5 books and size 3, the draws 2, 2, 4, 0 yield books 2, 4
      // and 0. A size of 0 returns an empty list.
      for(int i=0;i<size;i++){
        index = random.nextInt(books.size());
        if(!key.contains(index+""))
        {
          key.add(index+"");
          result.add(books.get(index));
        }else{
          i--;
        }
      }
    }
    return result;
  }
}
