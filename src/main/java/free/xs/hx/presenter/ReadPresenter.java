/*
 * Loads what the reading screen needs from the book server: the chapter list with purchase flags,
 * one chapter's VIP and price status, chapter contents for preloading, reading-time reward reports
 * and chapter purchases. Every request goes through the HttpHelper singleton, and its response is
 * decrypted with CryptoUtil and parsed as JSON on a network thread. Results are stored in fields,
 * and a what code posted to the handler makes the view read them on the presenter's Looper thread.
 * chapters and chapterStatuses are locked both where callbacks write them and where the handler
 * hands them to the view. A successful buyChapter chains into loadChapterPage, and detachView
 * drops queued messages.
 */
package free.xs.hx.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.xs.hx.ApiUrls;
import free.xs.hx.model.bean.BookChapterBean;
import free.xs.hx.model.bean.BuyChapterInfoBean;
import free.xs.hx.model.bean.ChapterInfoBean;
import free.xs.hx.model.bean.ChapterStatusBean;
import free.xs.hx.model.local.BookDatabase;
import free.reading.book.contract.ReadContract;
import free.xs.hx.ui.base.BasePresenter;
import free.app.util.ChapterCache;
import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.app.util.IoUtil;
import free.app.util.SharedPrefs;
import free.xs.hx.widget.page.ChapterItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadPresenter extends BasePresenter<ReadContract.View> implements ReadContract.Presenter {
    /**
     * The same list instance is cleared and refilled on every chapter list response and handed to
     * the view each time.
     */
    private List<BookChapterBean> chapters = new ArrayList<>();
    // Filled by the preload callbacks, several of which may run at once on network threads.
    private List<ChapterInfoBean> chapterInfos = Collections.synchronizedList(new ArrayList<>());
    /**
     * Only ever grows: each status response appends one entry, and the view receives the whole
     * list every time.
     */
    private List<ChapterStatusBean> chapterStatuses = new ArrayList<>();
    private BuyChapterInfoBean buyInfo = new BuyChapterInfoBean();
    private String errorMessage;
    private HttpHelper httpClient;
    private SharedPrefs settings;
    /**
     * Set by reportReadingTime and passed to the view on what 5; a later report overwrites it
     * before an earlier reward is shown.
     */
    private int rewardType;
    private SharedPrefs preferences;
    private final static String TAG = "ReadPresenter";
    /**
     * what codes: 1 chapterInfos, 2 chapter list, 3 chapter statuses, 5 reading reward, 6
     * errorMessage, 7 load failed, 8 chapter list with the buyType from the message Bundle.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showChapterInfo(chapterInfos);
                }
                if (msg.what == 2) {
                    synchronized (chapters) {
                        view.showChapterList(chapters);
                    }
                }
                if (msg.what == 5) {
                    view.showReadingReward(rewardType);
                }
                if (msg.what == 6) {
                    view.showError(errorMessage);
                }
                if (msg.what == 7) {
                    view.showLoadFailed();
                }
                if (msg.what == 8) {
                    synchronized (chapters) {
                        view.showChapterListPage(chapters, msg.getData().getInt("buyType"));
                    }
                }
                if (msg.what == 3) {
                    synchronized (chapterStatuses) {
                        view.showChapterStatus(chapterStatuses);
                    }
                }
            }
        }
    };

    @Override
    public void loadChapterList(boolean isVip, String bookID) {
        settings = SharedPrefs.getInstance();
        httpClient = HttpHelper.getInstance();
        String url = ApiUrls.buildChapterListUrl(bookID);
        httpClient.enqueue(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure view is shown 300 ms after the failure rather than at once.
                handler.sendEmptyMessageDelayed(7, 300);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // The response threads fill chapters under its lock, which the view reads under too.
                synchronized (chapters) {
                    // Clearing and refilling under one lock means the handler, which takes the
                    // same lock, never hands over a half-built list. On a non-200 code or a parse
                    // error the list stays empty and nothing is posted.
                    chapters.clear();
                    try {
                        JSONObject object = new JSONObject(CryptoUtil.decrypt(result));
                        if (object.optInt("code") == 200) {
                            JSONObject data = object.optJSONObject("data");
                            // If data or chapterlist is missing, a null is dereferenced below and
                            // the generic catch swallows it.
                            JSONArray array = data.optJSONArray("chapterlist");
                            JSONArray purchased = data.optJSONArray("purchased");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = (JSONObject) array.get(i);
                                BookChapterBean bean = new BookChapterBean();
                                bean.setBookId(item.optString("BookId"));
                                bean.setTitle(item.optString("ChapterName"));
                                bean.setLink(item.optString("ID"));
                                bean.setUnreadble(false);
                                // A VIP reader gets every chapter marked free (0); otherwise the
                                // server's IsVip is used. For example, IsVip 1 stays 1 unless the
                                // chapter ID appears in purchased.
                                if (isVip) {
                                    bean.setIsVip(0);
                                } else {
                                    bean.setIsVip(item.optInt("IsVip"));
                                }
                                //判断是否已经购买了该章节
                                if (purchased != null) {
                                    for (int j = 0; j < purchased.length(); j++) {
                                        // String.valueOf lets a purchased entry given as the
                                        // number 42 or the string "42" match the chapter ID "42".
                                        String vipChapterId = String.valueOf(purchased.get(j));
                                        if (item.optString("ID").equals(vipChapterId)) {
                                            bean.setIsVip(0);
                                        }
                                    }
                                }
                                chapters.add(bean);
                            }
                            // Posted only for code 200, after the whole list is built.
                            handler.sendEmptyMessage(2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });
    }

    @Override
    public void loadChapterPage(final boolean isVip, String bookid, final int buyType) {
        settings = SharedPrefs.getInstance();
        String url = ApiUrls.buildChapterListUrl(bookid);
        httpClient = HttpHelper.getInstance();
        httpClient.enqueue(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessageDelayed(7, 300);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // The response threads fill chapters under its lock, which the view reads under too.
                synchronized (chapters) {
                    chapters.clear();
                    try {
                        JSONObject object = new JSONObject(CryptoUtil.decrypt(result));
                        if (object.optInt("code") == 200) {
                            JSONObject data = object.optJSONObject("data");
                            JSONArray array = data.optJSONArray("chapterlist");
                            JSONArray purchased = data.optJSONArray("purchased");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = (JSONObject) array.get(i);
                                BookChapterBean bean = new BookChapterBean();
                                bean.setBookId(item.optString("BookId"));
                                bean.setTitle(item.optString("ChapterName"));
                                bean.setLink(item.optString("ID"));
                                if (isVip) {
                                    bean.setIsVip(0);
                                } else {
                                    bean.setIsVip(item.optInt("IsVip"));
                                }
                                //判断是否已经购买了该章节
                                if (purchased != null) {
                                    for (int j = 0; j < purchased.length(); j++) {
                                        String vipChapterId = String.valueOf(purchased.get(j));
                                        if (item.optString("ID").equals(vipChapterId)) {
                                            bean.setIsVip(0);
                                        }
                                    }
                                }
                                chapters.add(bean);
                            }
                            // buyType travels in the Bundle because handleMessage receives only
                            // the Message.
                            Bundle bundle = new Bundle();
                            bundle.putInt("buyType", buyType);
                            Message message = new Message();
                            message.what = 8;
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        });
    }

    @Override
    public void loadChapterStatus(final String bookid, final List<ChapterItem> chapterItems) {
        settings = SharedPrefs.getInstance();
        // A null or empty list sends no request; otherwise only the first item's chapter is
        // queried.
        if (chapterItems == null || chapterItems.size() <= 0) {
            return;
        }
        final String chapterID = chapterItems.get(0).getChapterId();

        String userid = "";
        String bookid1 = bookid;
        String chapterid = chapterID;
        String sign = null;
        long time = System.currentTimeMillis() / 1000;
        try {
            // If encryption throws, userid stays "", bookid1 and chapterid keep their plain values
            // and sign stays null, and the request is still sent.
            userid = CryptoUtil.encrypt("" + settings.getInt("ID", 0));
            bookid1 = CryptoUtil.encrypt(bookid1);
            chapterid = CryptoUtil.encrypt(chapterid);
            sign = CryptoUtil.encrypt("" + time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "";
        // The sign parameter is added only when the stored is_login flag is true.
        if (settings.getBoolean("is_login", false)) {
            //已登录
            url = ApiUrls.buildChapterVipStatusUrl(userid, bookid1, chapterid) + "&sign=" + sign;
        } else {
            url = ApiUrls.buildChapterVipStatusUrl(userid, bookid1, chapterid);
        }

        httpClient = HttpHelper.getInstance();
        httpClient.enqueue(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    String decodeResult = CryptoUtil.decrypt(result);
                    JSONObject object = new JSONObject(decodeResult);
                    // getJSONObject throws when data is missing, so such an answer adds no status.
                    JSONObject data = object.getJSONObject("data");
                    ChapterStatusBean bean = new ChapterStatusBean();
                    // The stored bean uses the plain bookid and the first item's ID and title, not
                    // the encrypted values sent in the URL.
                    bean.setBookid(bookid);
                    bean.setChapterId(chapterItems.get(0).getChapterId());
                    bean.setChapterTitle(chapterItems.get(0).getTitle());
                    bean.setIsVip(data.optInt("IsVip"));
                    bean.setPrice(data.optInt("Price"));
                    bean.setIsLimitTimeFree(data.optInt("IsLimitTimeFree"));
                    bean.setUserFreeReward(data.optInt("UserFreeReward"));
                    synchronized (chapterStatuses) {
                        chapterStatuses.add(bean);
                    }
                    handler.sendEmptyMessage(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void reportReadingTime(int type, String bookId, String time, String chapterid) {
        preferences = SharedPrefs.getInstance();
        // Stored before the request so the handler can pass it to showReadingReward when what 5
        // arrives.
        rewardType = type;
        String userid = "" + preferences.getInt("ID", 0);
        String sign = null;
        String newType = null;
        String encryptedTime = null;
        String encryptedBookId=null;
        String encryptedChapterId=null;
        try {
            userid=CryptoUtil.encrypt(userid);
            sign = CryptoUtil.encrypt("" + System.currentTimeMillis() / 1000);
            newType = CryptoUtil.encrypt(""+type);
            encryptedTime=CryptoUtil.encrypt(time);
            encryptedBookId=CryptoUtil.encrypt(bookId);
            encryptedChapterId=CryptoUtil.encrypt(chapterid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("sign", sign);
        params.put("type", newType);
        params.put("bookid", encryptedBookId);
        params.put("chapterid", encryptedChapterId);
        params.put("time", encryptedTime);

        httpClient = HttpHelper.getInstance();
        httpClient.enqueueWithParams("http://books.example/novel/ReportTimeReward", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                errorMessage = "网络错误";
                handler.sendEmptyMessage(6);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    // Decrypts the body once for the log and again for parsing.
                    Log.d("2222", ":上报：" + CryptoUtil.decrypt(result));
                    JSONObject object = new JSONObject(CryptoUtil.decrypt(result));
                    if (object.optInt("code") == 200) {
                        // Success only triggers the reward view; no stored values change here.
                        handler.sendEmptyMessage(5);
                    } else {
                        errorMessage = object.optString("message");
                        handler.sendEmptyMessage(6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void preloadChapter(String bookId, List<ChapterItem> chapterItems) {
        //预加载
        int count = chapterItems.size();
        // waitChapters is sized to the item count and receives the title of each chapter sent for
        // download.
        ArrayDeque<String> waitChapters = new ArrayDeque<>(chapterItems.size());

        for (int i = 0; i < count; i++) {
            ChapterItem chapter = chapterItems.get(i);
            // A request goes out only for chapters whose title is not cached; one request per
            // uncached chapter, all in flight at once, so responses can arrive in any order.
            if (!ChapterCache.isChapterCached(bookId, chapter.getTitle())) {
                String bookid = null;
                String chapterID = null;
                try {
                    bookid = CryptoUtil.encrypt(bookId);
                    chapterID = CryptoUtil.encrypt(chapter.getChapterId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dots in the encrypted IDs are replaced with "=" before they go into the URL; for
                // example "ab.cd" becomes "ab=cd".
                String url = ApiUrls.buildChapterContentUrl(bookid.replaceAll("\\.", "="), chapterID.replaceAll("\\.", "="));
                httpClient = HttpHelper.getInstance();
                httpClient.enqueue(url, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(7);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        try {
                            JSONObject object = new JSONObject(CryptoUtil.decrypt(result));
                            if (object.optInt("code") == 200) {
                                JSONObject data = object.optJSONObject("data");
                                ChapterInfoBean bean = new ChapterInfoBean();
                                // bean is the copy for storage, with every field encrypted again.
                                // bean2 is the plain copy for display, its details cut to the
                                // first 39 characters with newlines then removed. A 100-character
                                // text therefore keeps 39 or fewer.
                                bean.setBookId(CryptoUtil.encrypt(data.optString("BookId")));
                                bean.setChapterId(CryptoUtil.encrypt(data.optString("ID")));
                                bean.setDetails(CryptoUtil.encrypt(data.optString("Details")));
                                bean.setPrice(CryptoUtil.encrypt(data.optString("Price")));
                                bean.setIsVip(CryptoUtil.encrypt(data.optString("IsVip")));
                                bean.setWordCount(CryptoUtil.encrypt(data.optString("WordCount")));
                                ChapterInfoBean bean2 = new ChapterInfoBean();
                                bean2.setBookId(data.optString("BookId"));
                                bean2.setChapterId(data.optString("ChapterId"));
                                String details = data.optString("Details");
                                bean2.setDetails(details.substring(0, Math.min(39, details.length())).replace("\n", ""));
                                bean2.setPrice(data.optString("Price"));
                                bean2.setIsVip(data.optString("IsVip"));
                                bean2.setWordCount(data.optString("WordCount"));
                                // Saved under the ChapterItem's own book ID and title, not the IDs
                                // from the response.
                                BookDatabase.getInstance().saveChapterInfo(chapter.getBookId(),chapter.getTitle(),bean);
                                // chapterInfos is a synchronized list because several preload
                                // callbacks can add at once; the view receives the whole list
                                // after each add, in arrival order.
                                chapterInfos.add(bean2);
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(7);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                waitChapters.add(chapter.getTitle());
            } else {
                // Of the cached chapters, only the first item is read from disk, and its info is
                // added at once without a request.
                if (i == 0) {
                    //读取本地缓存的章节
                    ChapterInfoBean bean = new ChapterInfoBean();
                    bean.setChapterId(chapter.getChapterId());
                    bean.setBookId(bookId);
                    bean.setDetails(readCachedChapterInfo(bookId, chapter.getTitle()).getDetails());
                    chapterInfos.add(bean);
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }

    /**
     * Buys the chapter with the reader's coins. Only the server's answer buys it: on success the
     * chapter list is loaded again (buyType 1), with the chapter among the purchased ones.
     */
    @Override
    public void buyChapter(final String bookId, String chapterId, final boolean isVip) {
        // Stored in the field because the response callback below writes the new coin balances
        // through it.
        preferences = SharedPrefs.getInstance();
        Map<String, String> params = new HashMap<>();
        try {
            params.put("userid", CryptoUtil.encrypt("" + preferences.getInt("ID", 0)));
            params.put("bookid", CryptoUtil.encrypt(bookId));
            params.put("chapterid", CryptoUtil.encrypt(chapterId));
            params.put("sign", CryptoUtil.encrypt("" + System.currentTimeMillis() / 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpHelper.getInstance().enqueueWithParams("http://books.example/novel/buychapter", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                errorMessage = "网络错误";
                handler.sendEmptyMessage(6);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject object = new JSONObject(CryptoUtil.decrypt(result));
                    if (object.optInt("code") == 200) {
                        JSONObject data = object.optJSONObject("data");
                        // Coin balances from the answer are stored before the list is reloaded.
                        preferences.putInt("TotalCoin", data.optInt("TotalCoin"));
                        preferences.putInt("BookCoin", data.optInt("BookCoin"));
                        // Reloads the list with buyType 1 from the network thread; the new
                        // request's purchased array is what marks the bought chapter free.
                        loadChapterPage(isVip, bookId, 1);
                    } else {
                        errorMessage = object.optString("message");
                        handler.sendEmptyMessage(6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads a serialized ChapterInfoBean whose fields are encrypted. It decrypts the details, book
     * ID and chapter ID, and trims the details as preloadChapter does. preloadChapter passes the
     * chapter title as chapterId. An empty or missing file (length 0) returns null. A read or
     * decrypt error returns a bean holding only the fields set before the failure.
     */
    private ChapterInfoBean readCachedChapterInfo(String bookId, String chapterId) {
        ChapterInfoBean chapterInfoBean=null;
        File file = ChapterCache.getChapterFile(bookId, chapterId);
        //在这个路径下 打开文件流
        if (file.length() != 0) {
            chapterInfoBean = new ChapterInfoBean();
            ObjectInputStream objectInputStream = null;
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                objectInputStream = new ObjectInputStream(fileInputStream);
                ChapterInfoBean chapterInfoBean_deCrypt = (ChapterInfoBean) objectInputStream.readObject();
                String details = CryptoUtil.decrypt(chapterInfoBean_deCrypt.getDetails());
                chapterInfoBean.setDetails(details.substring(0, Math.min(39, details.length())).replace("\n", ""));
                chapterInfoBean.setBookId(CryptoUtil.decrypt(chapterInfoBean_deCrypt.getBookId()));
                chapterInfoBean.setChapterId(CryptoUtil.decrypt(chapterInfoBean_deCrypt.getChapterId()));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (objectInputStream != null) {
                    IoUtil.close(objectInputStream);//使用工具类,关闭资源
                }
            }
        }
        return chapterInfoBean;
    }
    @Override
    public void detachView() {
        super.detachView();
        // As in the other presenters, this drops queued messages so a late response does not reach
        // the detached view.
        handler.removeCallbacksAndMessages(null);
    }

}
