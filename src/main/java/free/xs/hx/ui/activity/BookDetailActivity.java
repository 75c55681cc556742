/*
 * Shows one book's detail page and the actions around it: reading, adding to or removing from the
 * bookshelf, the chapter list, comments, bulk download and an optional native ad. The book id
 * comes from the launching intent or from saved state. initViews asks the presenter for the
 * detail, and the presenter answers through the BookInfoContract.View callbacks below, chiefly
 * showDetailAndRecommend, showComments and showChapters. showDetailAndRecommend fills collBook and
 * isCollected, which the bookshelf, read, chapter and download handlers then share, so those
 * handlers expect it to have run. Results from the reader and chapter screens return through
 * onActivityResult and refresh the collected state and the button labels.
 */
package free.xs.hx.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.BookChapterBean;
import free.xs.hx.model.bean.BookDetailBean;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.bean.CommentBookBean;
import free.xs.hx.model.bean.DownloadTaskBean;
import free.xs.hx.model.local.BookDatabase;
import free.xs.hx.presenter.BookDetailPresenter;
import free.reading.book.contract.BookInfoContract;
import free.xs.hx.ui.adapter.CommentAdapter;
import free.xs.hx.ui.adapter.RecomBookAdapter;
import free.xs.hx.ui.base.BaseMVPActivity;
import free.xs.hx.ui.base.BaseRecyclerAdapter;
import free.xs.hx.ui.base.MvpContract;
import free.app.util.AdConfig;
import free.app.util.CountDownHelper;
import free.app.util.DisplayUtil;
import free.app.util.NetworkUtils;
import free.app.util.SharedPrefs;
import free.app.util.StatusBarUtil;
import free.app.util.ToastUtil;
import free.xs.hx.widget.RefreshLayout;
import free.xs.hx.widget.manager.MyGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 描述: 书籍详情
 */
public class BookDetailActivity extends BaseMVPActivity implements NativeExpressAD.NativeExpressADListener, BookInfoContract.View {
    private static final String TAG = "BookDetailActivity";
    /**
     * Key of the boolean extra that the reader or chapter screen returns; onActivityResult reads
     * it with false as the default.
     */
    public static final String RESULT_IS_COLLECTED = "result_is_collected";
    /**
     * Serves both as the intent extra key used by start and as the saved-state key written in
     * onSaveInstanceState.
     */
    private static final String EXTRA_BOOK_ID = "extra_book_id";
    /**
     * Shared by the reader and the chapter list, so onActivityResult handles both results the same
     * way.
     */
    private static final int REQUEST_CODE = 1;
    private static final int REQUEST_CODE_ALT = 2;
    //****************** View ******************//
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.book_detail_iv_cover)
    ImageView mIvCover;
    @BindView(R.id.book_detail_tv_title)
    TextView mTvTitle;
    @BindView(R.id.book_detail_tv_author)
    TextView mTvAuthor;
    @BindView(R.id.book_detail_tv_sort)
    TextView mTvSort;
    @BindView(R.id.book_detail_tv_price_title)
    TextView mTvPriceTitle;
    @BindView(R.id.book_detail_tv_price)
    TextView mTvPrice;
    @BindView(R.id.book_detail_iv_more)
    ImageView mTvMore;
    @BindView(R.id.detial_top_bg)
    ImageView mTopBgIv;
    /**
     * 最新章节
     */
    @BindView(R.id.book_detail_tv_latest_chapters)
    TextView mTvLatestChapters;
    /**
     * 简介
     */
    @BindView(R.id.book_detail_tv_brief)
    TextView mTvBrief;
    /**
     * 推荐内容列表
     */
    @BindView(R.id.recommend_content)
    RecyclerView mRecomRv;
    @BindView(R.id.book_detail_recom_change)
    LinearLayout mRecomChangeBtn;
    @BindView(R.id.similar_layout)
    LinearLayout mSimilarLayout;
    /**
     * 同类型推荐列表
     */
    @BindView(R.id.similar_content)
    RecyclerView mSimilarRv;
    @BindView(R.id.book_detail_similar_change)
    LinearLayout mSimilarChangeBtn;
    /**
     * 状态栏占位
     */
    @BindView(R.id.user_system_status)
    LinearLayout mSystemStatus;
    @BindView(R.id.book_detail_start_read)
    LinearLayout startRead;
    @BindView(R.id.book_detail_back)
    LinearLayout backBtn;
    @BindView(R.id.book_detial_is_finished)
    TextView isFinishTV;
    @BindView(R.id.book_detial_words_number)
    TextView wordNumber;
    @BindView(R.id.book_detial_score_tv)
    TextView scoreTv;
    @BindView(R.id.book_detial_stars)
    LinearLayout starsList;
    @BindView(R.id.book_detial_chapters)
    LinearLayout chaptersLayout;
    @BindView(R.id.book_detail_add_bookshelf)
    LinearLayout addBookshelf;
    @BindView(R.id.start_read_text)
    TextView startReadText;
    @BindView(R.id.add_bookshelf_text)
    TextView addBookshelfText;
    @BindView(R.id.book_detial_last_chapter)
    RelativeLayout lastChapter;
    @BindView(R.id.book_detial_comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.book_detial_to_usercomment)
    LinearLayout toUserCommentTv;
    @BindView(R.id.book_detial_comment_more)
    TextView moreCommentTv;
    @BindView(R.id.book_detial_comment_count)
    TextView mCommentCount;
    @BindView(R.id.book_detial_comments)
    RecyclerView commentList;
    @BindView(R.id.download_all)
    TextView downloadTv;
    @BindView(R.id.book_detial_downL_ll)
    LinearLayout downloadLL;
    //广告
    @BindView(R.id.book_detial_ad_rl)
    RelativeLayout mContainerRl;
    //****************** Params ******************//
    private String bookId;

    private RecomBookAdapter recomAdapter;
    private RecomBookAdapter similarAdapter;
    private CommentAdapter commentAdapter;
    /**
     * Resolved once in initData from the theme this instance was created with; onRestart compares
     * its data against the current night-mode preference.
     */
    private TypedValue themeModeValue;
    TypedValue moreIconValue;
    TypedValue lessIconValue;
    private TypedValue notAddTextColorValue;
    private TypedValue commonBgValue;
    private TypedValue hasAddTextColorValue;
    private TypedValue hasAddBgValue;
    private SharedPrefs preferences;
    /**
     * True when the book is on the bookshelf: set from the database in showDetailAndRecommend,
     * flipped by onFavClick and updated from results in onActivityResult.
     */
    boolean isCollected = false;
    /**
     * 简介是否展开
     */
    boolean isBriefExpanded = false;
    /**
     * Either the stored shelf record or one built from the fetched detail; null until
     * showDetailAndRecommend runs.
     */
    CollBookBean collBook;
    private int lastChapterIndex;
    private ProgressDialog progressDialog;
    private NativeExpressAD nativeExpressAD;
    /**
     * The ad view currently shown in mContainerRl; it is replaced in onADLoaded and destroyed in
     * onDestroy.
     */
    private NativeExpressADView nativeAdView;
    private AdConfig appConfig;
    /**
     * Set when download is tapped before chapters are known; showChapters then posts the deferred
     * task and clears the flag.
     */
    private boolean downloadPending =false;

    /**
     * Every call site casts presenter to BookInfoContract.Presenter, so whatever this returns must
     * implement it; createPresenter simply delegates here.
     */
    protected BookInfoContract.Presenter newPresenter() {
        return new BookDetailPresenter();
    }

    @Override
    protected MvpContract.Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * 起始该页面
     */
    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        // Needed because callers such as the list click handlers pass getBaseContext(), which is
        // not an Activity, and starting an activity from a non-Activity context requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    /**
     * Lays out the status-bar area, resolves the theme values used later, restores the book id and
     * starts the ad request when the config enables it. initViews reads bookId, so it relies on
     * this having run first.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        StatusBarUtil.setTransparentStatusBar(this);
        appConfig = AdConfig.getInstance();
        // The placeholder gets exactly the status bar height so the content starts below the
        // transparent bar.
        mSystemStatus.getLayoutParams().height = DisplayUtil.getStatusBarHeight();
        ViewGroup.LayoutParams params = mTopBgIv.getLayoutParams();
        // Extends the header background under the bar; for example, a 200 px background with a 24
        // px status bar becomes 224 px tall.
        params.height = mTopBgIv.getLayoutParams().height + DisplayUtil.getStatusBarHeight();
        mTopBgIv.setLayoutParams(params);

        preferences=SharedPrefs.getInstance();

        themeModeValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.App_Theme_Model, themeModeValue, true);
        moreIconValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.bookdetail_more_text_ic, moreIconValue, true);
        lessIconValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.bookdetail_less_text_ic, lessIconValue, true);
        notAddTextColorValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.bookdetail_notadd_textcolor, notAddTextColorValue, true);
        commonBgValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.common_bg_h2, commonBgValue, true);
        hasAddTextColorValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.bookdetail_hasadd_textcolor, hasAddTextColorValue, true);
        hasAddBgValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.bookdetail_hasadd_bg, hasAddBgValue, true);


        //得到 id
        if (savedInstanceState != null) {
            // Saved state is checked first; onSaveInstanceState writes the same key.
            bookId = savedInstanceState.getString(EXTRA_BOOK_ID);
        } else {
            bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        }

        //加载广告
        if (appConfig.isBookDetailAdEnabled())
            loadNativeAd();

    }

    /**
     * Creates the three adapters, which must exist before loadData attaches item listeners to
     * them. It then shows the spinner and requests the detail for bookId; showDetailAndRecommend
     * hides the spinner again.
     */
    @Override
    protected void initViews() {
        super.initViews();

        recomAdapter = new RecomBookAdapter();
        // Both book lists use four columns, matching the four books requested from getRandomBooks
        // in showDetailAndRecommend.
        mRecomRv.setLayoutManager(new MyGridLayoutManager(getBaseContext(), 4));
        mRecomRv.setAdapter(recomAdapter);

        similarAdapter = new RecomBookAdapter();
        mSimilarRv.setLayoutManager(new MyGridLayoutManager(getBaseContext(), 4));
        mSimilarRv.setAdapter(similarAdapter);

        commentAdapter = new CommentAdapter();
        commentList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        commentList.setAdapter(commentAdapter);

        mRefreshLayout.showRefreshing();
        ((BookInfoContract.Presenter) presenter).loadBookDetail(bookId);
    }

    /**
     * 加载原生广告
     */
    private void loadNativeAd() {
        // Asks for 10 ads for the configured app and placement, with this activity as the
        // listener; onADLoaded shows one of them.
        nativeExpressAD = new NativeExpressAD(this, buildAdSize(), appConfig.getGdtAppId(), appConfig.getGdtBookDetailKey(), this);
        nativeExpressAD.loadAD(10);
    }

    private ADSize buildAdSize() {
        // Full width with automatic height, so the ad fills the container width and sizes its own
        // height.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    /**
     * Attaches click handlers. Several of them read collBook, which only exists after
     * showDetailAndRecommend, so they expect the detail to have loaded.
     */
    @Override
    protected void loadData() {
        super.loadData();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTvBrief.setOnClickListener(BookDetailBriefClickListener.create(this));
        addBookshelf.setOnClickListener(BookDetailFavClickListener.create(this));
        startRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "点击开始阅读");
                MobclickAgent.onEvent(getBaseContext(), "小说详情", map);
                // A shelved book opens in the reader even offline, while an unshelved one needs
                // the network. Both branches start ReadActivity with the same extras and
                // REQUEST_CODE, so the reader's result returns to onActivityResult.
                if (isCollected) {
                    startActivityForResult(new Intent(BookDetailActivity.this, ReadActivity.class)
                            .putExtra("extra_is_collected", isCollected)
                            .putExtra("extra_coll_book", collBook), REQUEST_CODE);
                } else if (NetworkUtils.isNetworkAvailable()) {
                    startActivityForResult(new Intent(BookDetailActivity.this, ReadActivity.class)
                            .putExtra("extra_is_collected", isCollected)
                            .putExtra("extra_coll_book", collBook), REQUEST_CODE);
                } else {
                    ToastUtil.show("网络连接不可用，请检查网络状态！");
                }
            }
        });
        downloadLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When collBook already holds chapters, the task is posted at once. Otherwise the
                // request is deferred: downloadPending is set and checkBook is called, and
                // showChapters posts the task when a non-empty chapter list arrives.
                if(collBook.getBookChapters() !=null && collBook.getBookChapters().size()>0) {
                    DownloadTaskBean downloadTaskBean = new DownloadTaskBean();
                    downloadTaskBean.setTaskName(collBook.getTitle());
                    downloadTaskBean.setBookId(collBook.get_id());
                    downloadTaskBean.setBookChapters(collBook.getBookChapters());
                    // The last chapter is the chapter count, e.g. 200 for a 200-chapter list.
                    downloadTaskBean.setLastChapter(collBook.getBookChapters().size());
                    // Posted on RxBus, where any subscriber for DownloadTaskBean picks it up.
                    RxBus.getInstance().post(downloadTaskBean);
                }else{
                    downloadPending =true;
                    ((BookInfoContract.Presenter) presenter).checkBook(bookId);
                }
            }
        });

        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                // Unlike the listener in initListeners, this one checks the network first and only
                // shows a toast when offline.
                if (NetworkUtils.isNetworkAvailable()) {
                    ((BookInfoContract.Presenter) presenter).loadBookDetail(bookId);
                }
                else
                    ToastUtil.show("网络连接不可用，请检查网络状态！");
            }
        });

        recomAdapter.setOnItemClickListener(BookDetailRecomItemClickListener.create(this));
        similarAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HashMap<String, String> map = new HashMap<>();
                // The event label includes the tapped position; for example, the third item sends
                // position 2.
                map.put("type", "点击同类小说第" + position + "个次数");
                MobclickAgent.onEvent(getBaseContext(), "小说详情", map);

                BookListBean bean = similarAdapter.getItem(position);
                BookDetailActivity.start(getBaseContext(), bean.get_id());
                // Finishing replaces this page with the other book's detail instead of stacking
                // pages.
                finish();
            }
        });

        chaptersLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Uses REQUEST_CODE so a shelf change made on the chapter screen flows back
                // through onActivityResult.
                startActivityForResult(new Intent(BookDetailActivity.this, ChapterActivity.class)
                                .putExtra("BookId",bookId)
                                .putExtra("IsLimitFree",collBook.getIsLimitFree())
                                .putExtra("collectBookBean",collBook)
                                .putExtra("isCollect",isCollected)
                        ,REQUEST_CODE);
            }
        });
        lastChapter.setOnClickListener(BookDetailShareClickListener.create(this));
        moreCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookCommentsActivity.start(BookDetailActivity.this,bookId);
            }
        });
        //未登录时跳转登录页
                toUserCommentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The login flag is read from shared preferences with false as the
                        // default, so an absent flag sends the user to the login screen.
                        if(preferences.getBoolean("is_login",false)){
                            UserCommentActivity.start(BookDetailActivity.this,bookId);
                        }else{
                            startActivity(new Intent(BookDetailActivity.this, LoginActivity.class));
                        }
                    }
                });

    }
    /** 加入或移出书架 */
    void onFavClick(View view) {
        // The analytics event is sent on every tap, whichever way the toggle goes.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击添加至书架");
        MobclickAgent.onEvent(getBaseContext(), "小说详情", map);
        // Removing deletes the shelf record, the book's cached data and its chapters right
        // away. Adding goes through the presenter, whose progress and result come back in
        // showAddingToBookshelf, showAddToBookshelfFailed and showAddedToBookshelf. The label flips before that
        // result arrives.
        if (isCollected) {
            //移出书架
            BookDatabase.getInstance().deleteBookRecord(collBook.get_id());
            deleteCachedBook(collBook);
            // Removal also resets the read button text, whereas adding leaves that text unchanged.
            addBookshelfText.setText(getResources().getString(R.string.nb_book_detail_chase_update));
            startReadText.setText("开始阅读");
            isCollected = false;
        } else {
            ((BookInfoContract.Presenter) presenter).saveBook(collBook);
            // isCollected becomes true immediately, so a second tap before the save finishes takes
            // the removal branch.
            addBookshelfText.setText(getResources().getString(R.string.nb_book_detail_give_up));
            isCollected = true;
        }
    }

    //展开或收起简介
    void onBriefClick(View view) {
        // Toggles between 3 and 8 visible lines and swaps the arrow icon using the theme resources
        // resolved in initData.
        if (isBriefExpanded) {
            mTvBrief.setMaxLines(3);
            isBriefExpanded = false;
            mTvMore.setImageResource(moreIconValue.resourceId);
        } else {
            mTvBrief.setMaxLines(8);
            isBriefExpanded = true;
            mTvMore.setImageResource(lessIconValue.resourceId);
        }
    }

    /**
     * Does the same as the similar-list handler in loadData but sends no analytics event: it opens
     * the chosen book's page and closes this one.
     */
    void onRecomItemClick(View view, int position) {
        BookListBean bean = recomAdapter.getItem(position);
        BookDetailActivity.start(getBaseContext(), bean.get_id());
        finish();
    }

    //最新章节
    void onShareClick(View view) {
    }
    /**
     * This reload listener calls loadBookDetail without the network check that the listener set in
     * loadData performs.
     */
    @Override
    protected void initListeners() {
        super.initListeners();

        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                ((BookInfoContract.Presenter) presenter).loadBookDetail(bookId);
            }
        });
    }

    @Override
    public void showLoading() {
        mRefreshLayout.showError();
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Binds the fetched detail to the header, rating, price, intro and recommendation lists, and
     * decides the shelf state by looking the book up in BookDatabase. The two lists are captured
     * by the change buttons set at the end, so each tap redraws from the same lists.
     */
    @Override
    public void showDetailAndRecommend(final BookDetailBean detailBean, final List<BookListBean> recommendBooks
                                        , final List<BookListBean> similarBooks) {
        Glide.with(this)
                .load(detailBean.getCover())
                .placeholder(R.drawable.bg_book_cover)
                .error(R.drawable.bg_book_cover)
                .dontAnimate()
                .into(mIvCover);

        mTvTitle.setText(detailBean.getTitle());
        mTvAuthor.setText(detailBean.getAuthor());
        mTvSort.setText(detailBean.getSubCategoryName());
        if(detailBean.getIsEnd())
            isFinishTV.setText("完结");
        else
            isFinishTV.setText("连载");

        // Word count in units of ten thousand with one decimal; a total of 1234567 gives "123.5"
        // followed by the ten-thousand suffix.
        String wordStr=String.format("%.1f", Float.valueOf(detailBean.getTotalWord())/10000.0f);
        wordNumber.setText(wordStr+"万字");

        // Zero-based index of the last chapter; for example, 120 chapters give 119.
        lastChapterIndex=detailBean.getChaptersCount()-1;

        //评分星星
        float score=Float.valueOf(detailBean.getScore())*2.0f;
        // The score is doubled before display, so 3.6 becomes 7.2. The star blocks below only add:
        // each makes its first n stars visible and selected and the next star visible but
        // unselected. A score of 7.2 passes only the 7.0 test and shows three selected stars plus
        // a fourth. A score of 8.5 shows four plus a fifth, exactly 10.0 selects all five, and
        // anything below 7.0 gives two selected plus a third. starsList needs at least five
        // children because index 4 is used.
        String scoreText=String.format("%.1f", score);
        scoreTv.setText(scoreText+"分");
        if(score<7.0f){
            for(int i=0;i<2;i++) {
                starsList.getChildAt(i).setVisibility(View.VISIBLE);
                starsList.getChildAt(i).setSelected(true);
            }
            starsList.getChildAt(2).setVisibility(View.VISIBLE);
        }
        if(score>=7.0f){
            for(int i=0;i<3;i++) {
                starsList.getChildAt(i).setVisibility(View.VISIBLE);
                starsList.getChildAt(i).setSelected(true);
            }
            starsList.getChildAt(3).setVisibility(View.VISIBLE);
        }

        if(score>=8.0f){
            for(int i=0;i<4;i++) {
                starsList.getChildAt(i).setVisibility(View.VISIBLE);
                starsList.getChildAt(i).setSelected(true);
            }
            starsList.getChildAt(4).setVisibility(View.VISIBLE);
        }

        if(score>=9.0f){
            for(int i=0;i<4;i++) {
                starsList.getChildAt(i).setVisibility(View.VISIBLE);
                starsList.getChildAt(i).setSelected(true);
            }
        }

        if(score==10.0f){
            for(int i=0;i<5;i++) {
                starsList.getChildAt(i).setVisibility(View.VISIBLE);
                starsList.getChildAt(i).setSelected(true);
            }
        }
        //限时免费
        if(detailBean.getIsLimitedTimeFree()==1){
            // Free period: the expiry value is scaled by 1000 before going to CountDownHelper
            // (3600 becomes 3600000), and the helper drives the price text view.
            mTvPriceTitle.setText("限时免费：");
            CountDownHelper helper=new CountDownHelper(getBaseContext(),detailBean.getLimitedTimeFreeExpSecond()*1000);
            helper.bindTextView(mTvPrice);
            helper.start();
        }else{
            mTvPriceTitle.setText("价格：");
            mTvPrice.setText(detailBean.getPrice());
        }

        mTvLatestChapters.setText(detailBean.getLastChapter());
        mTvBrief.setText(detailBean.getLongIntro());


        // A stored record takes precedence over the one built from the detail, and its presence
        // alone marks the book as collected.
        collBook= BookDatabase.getInstance().findBook(detailBean.get_id());
        //已加入书架
        if(collBook!=null){
            isCollected =true;
            addBookshelfText.setText(getResources().getString(R.string.nb_book_detail_give_up));
            startReadText.setText("继续阅读");
        }else{
            collBook=detailBean.getCollBookBean();
        }

        // Guarantees that collBook carries an id, which the download, removal and chapter handlers
        // pass on.
        if(collBook.get_id() ==null)
            collBook.set_id(bookId);

        recomAdapter.setData(getRandomBooks(recommendBooks, 4));
        // The similar section is hidden unless its list has more than one book; recommendations
        // are always set, however many there are.
        if(similarBooks.size()>1)
            similarAdapter.setData(getRandomBooks(similarBooks, 4));
        else
            mSimilarLayout.setVisibility(View.GONE);

        //显示内容，隐藏进度条
        mRefreshLayout.hideRefreshing();

        // These listeners are set here rather than in loadData because they need the lists passed
        // to this call.
        mRecomChangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "点击推荐小说换一批次数");
                MobclickAgent.onEvent(getBaseContext(), "小说详情", map);
                recomAdapter.setData(getRandomBooks(recommendBooks, 4));
            }
        });
        mSimilarChangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "点击同类小说换一批次数");
                MobclickAgent.onEvent(getBaseContext(), "小说详情", map);
                similarAdapter.setData(getRandomBooks(similarBooks, 4));
            }
        });
    }

    @Override
    public void showAddingToBookshelf() {
        // One dialog is created on first use and reused. showAddToBookshelfFailed and showAddedToBookshelf
        // dismiss it.
        if(progressDialog ==null) {
            // Only the title is set, so the dialog keeps ProgressDialog's default indeterminate
            // style.
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("正在添加到书架中");
        }
        progressDialog.show();
    }

    @Override
    public void showAddToBookshelfFailed() {
        if(progressDialog!=null)
            progressDialog.dismiss();
        Toast.makeText(this,"加入书架失败，请检查网络",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAddedToBookshelf() {
        if(progressDialog!=null)
            progressDialog.dismiss();
        Toast.makeText(this,"加入书架成功",Toast.LENGTH_SHORT).show();
    }

    /**
     * The count label uses the full list size, while the adapter shows at most three comments
     * picked by getRandomComments. An empty list shows the write-comment prompt and hides the more
     * link, but leaves commentLayout's visibility as it was.
     */
    @Override
    public void showComments(List<CommentBookBean> commentBookBeanList) {
        if(commentBookBeanList.size()>0) {
            mCommentCount.setText("评论 （"+commentBookBeanList.size()+"）");
            commentLayout.setVisibility(View.VISIBLE);
            commentAdapter.setData(getRandomComments(commentBookBeanList,3));
            toUserCommentTv.setVisibility(View.GONE);
            moreCommentTv.setVisibility(View.VISIBLE);
        }
        else {
            mCommentCount.setText("评论 （0）");
            toUserCommentTv.setVisibility(View.VISIBLE);
            moreCommentTv.setVisibility(View.GONE);
        }
    }

    /**
     * 从评论中随机取出 count 条不重复的评论，数量不足时原样返回
     */
    public static List<CommentBookBean> getRandomComments(List<CommentBookBean> list, int count) {
        // Picks distinct indexes by rejection: a repeated index decrements i, so that iteration
        // runs again. With five comments and a count of 3, the draws 4, 4, 1, 0 keep indexes 4, 1
        // and 0 in that order. The loop ends because the list has at least count items. A list
        // shorter than count is returned as the same list object, and a count of 0 yields a new
        // empty list.
        if (list.size() >= count) {
            Random random = new Random();
            List<String> pickedIndexes = new ArrayList<>();
            List<CommentBookBean> picked = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                int index = random.nextInt(list.size());
                if (!pickedIndexes.contains("" + index)) {
                    pickedIndexes.add("" + index);
                    picked.add(list.get(index));
                } else {
                    i--;
                }
            }
            list = picked;
        }
        return list;
    }

    /**
     * Unlike the empty case of showComments, this hides the whole comment block while keeping the
     * write-comment prompt visible.
     */
    @Override
    public void showEmpty() {
        commentLayout.setVisibility(View.GONE);
        toUserCommentTv.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the chapters only when the list is non-empty and collBook exists; a null or empty
     * list changes nothing and leaves a pending download pending. When downloadPending is set, the
     * same task that the download handler builds is posted, and the flag is cleared so it is sent
     * only once.
     */
    @Override
    public void showChapters(List<BookChapterBean> bookChapterBeanList) {

        if(bookChapterBeanList!=null && bookChapterBeanList.size()>0 && collBook!=null) {
            collBook.setBookChapters(bookChapterBeanList);
            if(downloadPending){
                DownloadTaskBean downloadTaskBean = new DownloadTaskBean();
                downloadTaskBean.setTaskName(collBook.getTitle());
                downloadTaskBean.setBookId(collBook.get_id());
                downloadTaskBean.setBookChapters(collBook.getBookChapters());
                downloadTaskBean.setLastChapter(collBook.getBookChapters().size());
                RxBus.getInstance().post(downloadTaskBean);
                downloadPending = false;
            }
        }
    }

    @Override
    public void showError() {

    }

    /**
     * Keeps bookId across recreation; initData reads it back from the bundle first.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(EXTRA_BOOK_ID, bookId);
    }

    /**
     * Handles results from the reader and the chapter list. With no result intent, the database
     * decides: a missing record returns without changing anything, and a present one marks the
     * book as collected. Only the collected case updates the labels, so an uncollected result
     * changes isCollected but leaves the labels as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (data == null) {
                CollBookBean temp= BookDatabase.getInstance().getBook(bookId);
                if(temp==null)
                    return;
                else
                    isCollected =true;
            } else {
                //判断书籍是否已经被收藏。
                isCollected = data.getBooleanExtra(RESULT_IS_COLLECTED, false);
            }

            //更新书籍收藏
            if (isCollected) {
                addBookshelfText.setText(getResources().getString(R.string.nb_book_detail_give_up));
                getResources().getDrawable(hasAddBgValue.resourceId);
                startReadText.setText("继续阅读");
            }
        }
    }

    /**
     * themeModeValue was resolved from the theme at creation. When the night-mode preference no
     * longer matches it (night expects data 1, day expects 0), the page records AppEnterType 2 and
     * restarts itself for the same book with the slide animation.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //主题与夜间模式设置不一致时重新打开页面
        SharedPrefs sharedPrefs= SharedPrefs.getInstance();
        boolean isNightMode=sharedPrefs.getBoolean("shared_night_mode",false);
        if(isNightMode){
            if(themeModeValue.data!= 1){
                sharedPrefs.putInt("AppEnterType",2);
                  BookDetailActivity.start(this,bookId);
                  overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                  finish();
            }
        }
        else{
            if(themeModeValue.data != 0) {
                sharedPrefs.putInt("AppEnterType", 2);
                BookDetailActivity.start(this, bookId);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        }
    }

    /**
     * Releases the current ad view; replaced views are already destroyed in onADLoaded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(nativeAdView!=null)
            nativeAdView.destroy();
    }

    /** 删除已缓存的图书信息*/
    private void deleteCachedBook(CollBookBean book) {
        // Runs synchronously, so the dialog is shown and dismissed within this one call. The file
        // path is the book id itself, resolved as a relative path, and File.delete removes a file
        // or an empty directory. The database then drops the book record and its chapters.
        ProgressDialog mProgressDialog=new ProgressDialog(this);
        mProgressDialog.setMessage("正在删除中");
        mProgressDialog.show();
        File bookPath = new File(book.get_id());
        if (bookPath.exists())
            bookPath.delete();
        //删除数据库
        BookDatabase.getInstance().deleteBook(book);
        BookDatabase.getInstance().deleteChapters(book.get_id());
        mProgressDialog.dismiss();
    }

               /**
                * Destroys the previous ad view, shows the container, picks one of the returned
                * views at random and makes it the container's only child before rendering.
                * Random.nextInt needs a positive bound, so the list must be non-empty.
                */
               @Override
                public void onADLoaded(List<NativeExpressADView> adViews) {
                    if (nativeAdView != null) { // 如果不为空，先销毁
                        nativeAdView.destroy();
                    }
            if(mContainerRl.getVisibility()!=View.VISIBLE)
                mContainerRl.setVisibility(View.VISIBLE);
                    nativeAdView = adViews.get(new Random().nextInt(adViews.size()));

                    if (mContainerRl.getChildCount() > 0) {
                        mContainerRl.removeAllViews();
                    }

                    mContainerRl.addView(nativeAdView);
                nativeAdView.render();
                }

                @Override
                public void onRenderFail(NativeExpressADView adView) {

                }

                @Override
                public void onRenderSuccess(NativeExpressADView adView) {

                }

                @Override
                public void onADExposure(NativeExpressADView adView) {

                }

                @Override
                public void onADClicked(NativeExpressADView adView) {

                }

                @Override
                public void onADClosed(NativeExpressADView adView) {

                }

                @Override
                public void onADLeftApplication(NativeExpressADView adView) {

                }

                @Override
                public void onADOpenOverlay(NativeExpressADView adView) {

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView adView) {

                }
                /**
                 * When no ad arrives nothing changes here, and the container keeps whatever
                 * visibility it already had.
                 */
                @Override
                public void onNoAD(AdError adError) {

                }
}
