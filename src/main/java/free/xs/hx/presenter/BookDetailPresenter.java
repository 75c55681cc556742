package free.xs.hx.presenter;

import android.os.Handler;
import android.os.Message;

import free.xs.hx.ApiUrls;
import free.xs.hx.model.bean.BookChapterBean;
import free.xs.hx.model.bean.BookDetailBean;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.bean.CommentBookBean;
import free.xs.hx.model.bean.SynchroRecordBean;
import free.xs.hx.model.local.BookDatabase;
import free.reading.book.contract.BookInfoContract;
import free.xs.hx.ui.base.BasePresenter;
import free.app.util.CryptoUtil;
import free.app.util.DateUtil;
import free.app.util.HttpHelper;
import free.app.util.SharedPrefs;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailPresenter extends BasePresenter<BookInfoContract.View> implements BookInfoContract.Presenter {
    private HttpHelper httpClient;
    private BookDetailBean bookDetail;
    private SharedPrefs userSettings;
    private List<BookListBean> recommendList=new ArrayList<>();
    private List<BookListBean> sameTypeList=new ArrayList<>();
    private List<BookChapterBean> chapters=new ArrayList<>();
    private List<CommentBookBean> comments=new ArrayList<>();
    private static final String TAG="BookDetailPresenter";

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(view!=null){
                if(msg.what==1){
                    view.showDetailAndRecommend(bookDetail,recommendList,sameTypeList);
                }
                if(msg.what==3){
                    view.showLoading();
                }
                if(msg.what==5){
                    view.showAddToBookshelfFailed();
                }
                if(msg.what==2){
                    view.showComments(comments);
                }
                if(msg.what==4){
                    view.showEmpty();
                }
                if(msg.what==6){
                    view.showChapters(chapters);
                }
                if(msg.what==7){
                    view.showError();
                }

            }
        }
    };
    @Override
    public void loadBookDetail(String bookId) {
        loadComments(bookId);
        loadChapterList(true,bookId);
        httpClient=HttpHelper.getInstance();
        httpClient.enqueue(ApiUrls.buildNovelDetailUrl(bookId), new Callback() {
            @Override
            public void onFailure(Call call, IOException ioe) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String originResult=response.body().string();
                try {
                    String result= CryptoUtil.decrypt(originResult);
                    JSONObject root=new JSONObject(result);
                    JSONObject book=root.optJSONObject("book");
                    bookDetail=new BookDetailBean();
                    bookDetail.set_id(book.optString("BookId"));
                    bookDetail.setTitle(book.optString("Name"));
                    bookDetail.setCover(book.optString("BookPic"));
                    bookDetail.setAuthor(book.optString("AuthorName"));
                    bookDetail.setLongIntro(book.optString("Intro"));
                    bookDetail.setChaptersCount(book.optInt("ChapterCount"));
                    bookDetail.setSubCategoryName(book.optString("SubCategoryName"));
                    bookDetail.setIsLimitedTimeFree(book.optInt("IsLimitedTimeFree"));
                    bookDetail.setLimitedTimeFreeExpSecond(book.optInt("LimitedTimeFreeExpSecond"));
                    bookDetail.setScore(book.optString("Score"));
                    bookDetail.setTotalWord(book.optString("WordCount"));
                    bookDetail.setIsFinish(book.optInt("Finished"));

                    String price=book.optString("Price");
                    if(price.equals("0")){
                        bookDetail.setPrice("免费");
                    }else{
                        bookDetail.setPrice(price+"书币/千字");
                    }

                    if(book.optInt("Finished")==1){
                        bookDetail.setIsEnd(true);
                        bookDetail.setHasCp(true);
                    }else{
                        bookDetail.setIsEnd(false);
                        bookDetail.setHasCp(false);
                    }

                    // A book without chapters has no LastChapter; its last chapter is then empty.
                    JSONObject lastChapter=book.optJSONObject("LastChapter");
                    bookDetail.setLastChapter(lastChapter==null ? "" : lastChapter.optString("ChapterName"));

                    recommendList.clear();
                    sameTypeList.clear();
                    JSONArray recommends=root.optJSONArray("recommendBookList");
                    for(int i=0;i<recommends.length();i++) {
                        JSONObject recommend = recommends.getJSONObject(i);
                        BookListBean recommendBook=new BookListBean();
                        recommendBook.set_id(recommend.optString("BookId"));
                        recommendBook.setTitle(recommend.optString("Name"));
                        recommendBook.setCover(recommend.optString("BookPic"));
                        recommendBook.setAuthor(recommend.optString("AuthorName"));
                        recommendList.add(recommendBook);
                    }

                    JSONArray sameType=root.optJSONArray("sameTypeBookList");
                    for(int i=0;i<sameType.length();i++){
                        JSONObject type=sameType.getJSONObject(i);
                        BookListBean sameTypeBook=new BookListBean();
                        sameTypeBook.set_id(type.optString("BookId"));
                        sameTypeBook.setTitle(type.optString("Name"));
                        sameTypeBook.setCover(type.optString("BookPic"));
                        sameTypeBook.setAuthor(type.optString("AuthorName"));
                        sameTypeList.add(sameTypeBook);
                    }

                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void saveBook(CollBookBean c) {
        view.showAddingToBookshelf();
        c.setUpdate(false);
        c.setLastRead(DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
        BookDatabase.getInstance().saveCollBook(c);
        SynchroRecordBean recordBean=new SynchroRecordBean();
        recordBean.setBookId(c.get_id());
        recordBean.setChapterId(0);
        recordBean.setChapterIndex(0);
        BookDatabase.getInstance().saveSynchroRecord(recordBean);
        view.showAddedToBookshelf();
    }

    @Override
    public void checkBook(String bookId) {
        loadChapterList(true,bookId);
    }

    public void loadComments(final String bookId){
        httpClient=HttpHelper.getInstance();
        String urlPath= ApiUrls.buildBookCommentsUrl(bookId,1,10,1);
        httpClient.enqueue(urlPath, new Callback() {
            @Override
            public void onFailure(Call call, IOException ioe) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String originResult=response.body().string();
                try {
                    String result= CryptoUtil.decrypt(originResult);
                    JSONObject root=new JSONObject(result);
                    if(root.optInt("errorCode")==200){
                        JSONObject resultJSON=root.optJSONObject("result");
                        JSONArray commentList=resultJSON.optJSONArray("commentList");

                        if(1==1){
                            comments.clear();
                        }


                        if(commentList!=null) {
                            for (int i = 0; i < commentList.length(); i++) {
                                JSONObject json = commentList.getJSONObject(i);
                                CommentBookBean comment = new CommentBookBean();
                                comment.setBookId(json.optString("BookId"));
                                comment.setId(json.optString("ID"));
                                comment.setUserId(json.optString("UserId"));
                                comment.setUserName(json.optString("UserName"));
                                comment.setGrade(json.optDouble("Grade"));
                                comment.setGoodCount(json.optInt("GoodCount"));
                                comment.setReplyCount(json.optInt("ReplyCount"));
                                comment.setContent(json.optString("Content"));
                                comment.setUserPic(json.optString("UserPic"));
                                if (BookDatabase.getInstance().getThumbUp(comment.getId()) != null) {
                                    comment.setIsThumpUp(true);
                                } else {
                                    comment.setIsThumpUp(false);
                                }
                                comments.add(comment);
                            }
                            handler.sendEmptyMessage(2);
                        }else{
                            handler.sendEmptyMessage(4);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // isVip true marks every chapter as free; purchased chapters are always free
    public void loadChapterList(final boolean isVip,String bookId){
        userSettings= SharedPrefs.getInstance();
        httpClient=HttpHelper.getInstance();
        String urlPath=ApiUrls.buildChapterListUrl(bookId);
        httpClient.enqueue(urlPath, new Callback() {
            @Override
            public void onFailure(Call call, IOException ioe) {
                handler.sendEmptyMessageDelayed(7,300);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String originResult=response.body().string();
                chapters.clear();
                try {
                    JSONObject root = new JSONObject(CryptoUtil.decrypt(originResult));
                    if (root.optInt("code") == 200) {
                        JSONObject data=root.optJSONObject("data");
                        JSONArray chapterlist=data.optJSONArray("chapterlist");
                        JSONArray purchased=data.optJSONArray("purchased");
                            for (int i = 0; i < chapterlist.length(); i++) {
                                JSONObject item = (JSONObject)chapterlist.get(i);
                                BookChapterBean bookChapterBean = new BookChapterBean();
                                bookChapterBean.setBookId(item.optString("BookId"));
                                bookChapterBean.setTitle(item.optString("ChapterName"));
                                bookChapterBean.setLink(item.optString("ID"));
                                bookChapterBean.setUnreadble(false);
                                if (isVip) {
                                    bookChapterBean.setIsVip(0);
                                } else {
                                    bookChapterBean.setIsVip(item.optInt("IsVip"));
                                }
                                if (purchased != null) {
                                    for (int j = 0; j < purchased.length(); j++) {
                                        if (item.optString("ID").equals(String.valueOf(purchased.get(j)))) {
                                            bookChapterBean.setIsVip(0);
                                        }
                                    }
                                }
                                chapters.add(bookChapterBean);
                            }
                        handler.sendEmptyMessage(6);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        handler.removeCallbacksAndMessages(null);
    }
}
