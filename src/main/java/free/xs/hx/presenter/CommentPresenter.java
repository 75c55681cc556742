package free.xs.hx.presenter;

import android.os.Handler;
import android.os.Message;

import free.xs.hx.ApiUrls;
import free.xs.hx.model.bean.BookDetailBean;
import free.xs.hx.model.bean.CommentBookBean;
import free.xs.hx.model.local.BookDatabase;
import free.reading.book.contract.BookDetailContract;
import free.xs.hx.ui.base.BasePresenter;
import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.app.util.SharedPrefs;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentPresenter extends BasePresenter<BookDetailContract.View> implements BookDetailContract.Presenter {
    private HttpHelper httpClient;
    private BookDetailBean bookDetail;
    private List<CommentBookBean> comments=new ArrayList<>();
    private SharedPrefs userSettings;
    private int commentCount,totalPage;
    private String bookId;
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(view!=null){
                if(msg.what==1){
                    view.showComments(comments);
                }
                if(msg.what==2){
                    view.showBookDetail(bookDetail);
                }
                if(msg.what==3){
                    view.showLoading();
                }

            }
        }
    };

    @Override
    public void loadComments(final String bookId, int page, int pageSize, int orderType) {
        httpClient=HttpHelper.getInstance();
        String urlPath= ApiUrls.buildBookCommentsUrl(bookId,page,pageSize,orderType);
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
                        commentCount=resultJSON.optInt("Count");
                        totalPage=resultJSON.optInt("totalPage");
                        JSONArray commentList=resultJSON.optJSONArray("commentList");

                        // the first page replaces the list
                        if(page==1){
                            comments.clear();
                        }

                        for(int i=0;i<commentList.length();i++){
                            JSONObject json=commentList.getJSONObject(i);
                            CommentBookBean comment=new CommentBookBean();
                            comment.setBookId(json.optString("BookId"));
                            comment.setId(json.optString("ID"));
                            comment.setUserId(json.optString("UserId"));
                            comment.setUserName(json.optString("UserName"));
                            comment.setGrade(json.optDouble("Grade"));
                            comment.setGoodCount(json.optInt("GoodCount"));
                            comment.setReplyCount(json.optInt("ReplyCount"));
                            comment.setContent(json.optString("Content"));
                            comment.setUserPic(json.optString("UserPic"));
                            if(BookDatabase.getInstance().getThumbUp(comment.getId())!=null){
                                comment.setIsThumpUp(true);
                            }else{
                                comment.setIsThumpUp(false);
                            }
                            comments.add(comment);
                        }
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadBookDetail(String bookId) {
        this.bookId=bookId;
        httpClient=HttpHelper.getInstance();
        httpClient.enqueue(ApiUrls.buildNovelDetailUrl(bookId), new Callback() {
            @Override
            public void onFailure(Call call, IOException ioe) {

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

                    handler.sendEmptyMessage(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void likeComment(String commentId) {
        userSettings=SharedPrefs.getInstance();
        int userId=userSettings.getInt("ID",0);
        httpClient=HttpHelper.getInstance();
        String unixTime=System.currentTimeMillis()/1000+"";
        try {
            unixTime=CryptoUtil.encrypt(unixTime);
            String copyUserId=CryptoUtil.encrypt(userId+"");
            String copyBookId= CryptoUtil.encrypt(bookId);
            String copyCommentId= CryptoUtil.encrypt(commentId);
            Map<String,String> params=new HashMap<>();
            params.put("userid",copyUserId);
            params.put("bookid",copyBookId);
            params.put("commentid",copyCommentId);
            params.put("sign",unixTime);
            httpClient.enqueueWithParams("http://books.example/novel/commentdigg", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException ioe) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        handler.removeCallbacksAndMessages(null);
    }
}
