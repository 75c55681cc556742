/*
 * Coordinates the reader screen. The catalogue comes from the presenter into showChapterList, and
 * openChapter then shows the chosen chapter through one of three routes: the cache file, a VIP
 * status check that may end in the purchase panel, or a fetch whose answer showChapterInfo turns
 * into a display. currentChapter, shownChapter and pendingPage are the shared state tying these
 * callbacks together, and presenter answers that arrive late are ignored by comparing them against
 * it. A one-second handler tick counts reading time into SharedPrefs and reports it in 60-second
 * lots. onPause saves both the time and the reading position.
 */
package free.xs.hx.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Single;

import free.app.util.AdConfig;
import free.app.util.ChapterCache;
import free.app.util.CryptoUtil;
import free.app.util.IoUtil;
import free.app.util.ReadReportUtil;
import free.app.util.RxUtils;
import free.app.util.SharedPrefs;
import free.app.util.ToastUtil;
import free.reading.book.contract.ReadContract;
import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.BookChapterBean;
import free.xs.hx.model.bean.BookRecordBean;
import free.xs.hx.model.bean.ChapterInfoBean;
import free.xs.hx.model.bean.ChapterStatusBean;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.bean.DayNightBean;
import free.xs.hx.model.bean.DownloadTaskBean;
import free.xs.hx.model.bean.ReadReportTimeBean;
import free.xs.hx.model.bean.TxtBookmarkBean;
import free.xs.hx.model.local.AppSettings;
import free.xs.hx.model.local.BookDatabase;
import free.xs.hx.presenter.ReadPresenter;
import free.xs.hx.ui.adapter.BookmarkAdapter;
import free.xs.hx.ui.adapter.ReadChapterAdapter;
import free.xs.hx.ui.base.BaseMVPActivity;
import free.xs.hx.widget.CircleProgressBar;
import free.xs.hx.widget.GoldRainView;
import free.xs.hx.widget.page.ChapterItem;
import free.xs.hx.widget.page.PageView;

/**
 * The reading screen: loads a book's chapter list and chapter text through ReadPresenter, shows
 * the text paged in PageView, and holds the menus, the catalogue/bookmark drawer, the VIP purchase
 * panel, the load-failure panel and the reading-time ring with its coin rain.
 */
public class ReadActivity extends BaseMVPActivity<ReadContract.Presenter> implements ReadContract.View {
    public static final String EXTRA_COLL_BOOK = "extra_coll_book";
    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";
    public static final String EXTRA_IS_CHAPTER_POSITION = "extra_is_chapter_position";
    public static final String RESULT_IS_COLLECTED = "result_is_collected";
    /**
     * Pref flag set once the guide overlay has been tapped away; while it is false, initViews
     * shows the overlay.
     */
    private static final String KEY_GUIDE = "read_guide_shown";
    /**
     * Milliseconds between automatic page turns.
     */
    private static final int AUTO_PAGE_DELAY = 8000;

    RelativeLayout mGuideBg;
    ImageView mGuideImgLeft;
    ImageView mGuideImg;
    ImageView mGuideImgRight;
    DrawerLayout mDlSlide;
    AppBarLayout mAblTopMenu;
    PageView mPvPage;
    TextView mTvPageTip;
    LinearLayout mBackBtn;
    TextView mTvTitel;
    LinearLayout mLlBottomMenu;
    TextView mTvPreChapter;
    SeekBar mSbChapterProgress;
    TextView mTvNextChapter;
    TextView mTvCategory;
    TextView mTvNightMode;
    TextView mTvDownload;
    TextView mTvSetting;
    LinearLayout buyChapterLayout;
    TextView chapterTitle;
    TextView chapterPrice;
    TextView userTotalCoin;
    CheckBox autoBuy;
    LinearLayout buyCurrentChapter;
    TextView buyCurrentBtnText;
    RelativeLayout buyChapterMore;
    LinearLayout loadFail;
    ImageView loadFailImg;
    TextView loadFailText;
    LinearLayout reloadBtn;
    TextView reloadText;
    ImageView autoPage;
    ImageView addBookmark;
    LinearLayout silidingMenu;
    TextView mChapterTitleTv;
    TextView mChapterCountTv;
    TextView mChapterOrder;
    ListView mLvCategory;
    ListView mLvBookmark;
    RadioButton mTvCatebgory;
    RadioButton mTvBookmark;
    RelativeLayout mContainerRl;
    CircleProgressBar timePProgress;
    GoldRainView mRainView;

    private CollBookBean collBook;
    private String bookId;
    private boolean isCollected;
    private SharedPrefs prefs;
    /**
     * The same list instance is handed to categoryAdapter, so every change to it must be followed
     * by notifyDataSetChanged.
     */
    private final List<BookChapterBean> chapters = new ArrayList<>();
    private final List<TxtBookmarkBean> bookmarks = new ArrayList<>();
    private ReadChapterAdapter categoryAdapter;
    private BookmarkAdapter bookmarkAdapter;
    /** The chapter being read, and the one whose text PageView shows (-1 while it loads). */
    private int currentChapter;
    private int shownChapter = -1;
    /** The page to open once the chapter's text is there: -1 the first, Integer.MAX_VALUE the last. */
    private int pendingPage = -1;
    private boolean isNightMode;
    private boolean menuShown;
    private boolean autoPaging;
    private boolean resumed;
    /** Seconds read in this visit, and those not yet reported or kept in the prefs. */
    private int readSeconds;
    private int unreportedSeconds;
    private int unsavedSeconds;
    /**
     * Bound to the main looper, so the read clock, auto paging and the end of the coin rain all
     * run on the UI thread and can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Ticks once a second and posts itself again; it stops only when updateReadTimer or onDestroy
     * removes its callbacks.
     */
    private final Runnable readTimer = new Runnable() {
        @Override
        public void run() {
            onReadSecond();
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Turns a page and posts itself again while autoPaging is on; once the flag is false, the next
     * run does not repost.
     */
    private final Runnable autoPageTask = new Runnable() {
        @Override
        public void run() {
            if (autoPaging) {
                mPvPage.nextPage();
                handler.postDelayed(this, AUTO_PAGE_DELAY);
            }
        }
    };

    /**
     * Opens the reader. fromFirstChapter opens the first chapter instead of the one of the book's
     * reading record.
     */
    public static void start(Activity activity, CollBookBean collBook, boolean isCollected, boolean fromFirstChapter) {
        Intent intent = new Intent(activity, ReadActivity.class)
                .putExtra(EXTRA_IS_COLLECTED, isCollected)
                .putExtra(EXTRA_COLL_BOOK, collBook);
        // Without this extra, initData reads the default -1 and falls back to the stored reading
        // record.
        if (fromFirstChapter) {
            intent.putExtra(EXTRA_IS_CHAPTER_POSITION, 0);
        }
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    protected ReadContract.Presenter createPresenter() {
        return new ReadPresenter();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        prefs = SharedPrefs.getInstance();
        collBook = (CollBookBean) getIntent().getSerializableExtra(EXTRA_COLL_BOOK);
        isCollected = getIntent().getBooleanExtra(EXTRA_IS_COLLECTED, false);
        bookId = collBook.get_id();
        // A start index of 0 from the intent skips the record lookup and opens chapter 0 at its
        // first page.
        currentChapter = getIntent().getIntExtra(EXTRA_IS_CHAPTER_POSITION, -1);
        if (currentChapter < 0) {
            BookRecordBean record = BookDatabase.getInstance().getBookRecord(bookId);
            currentChapter = record == null ? 0 : record.getChapter();
            // The saved page waits in pendingPage until showCachedChapter applies it; a book with
            // no record opens at chapter 0, first page.
            pendingPage = record == null ? -1 : record.getPagePos();
        }
        isNightMode = prefs.getBoolean("shared_night_mode", false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTvTitel.setText(collBook.getTitle());
        mChapterTitleTv.setText(collBook.getTitle());
        categoryAdapter = new ReadChapterAdapter(chapters);
        mLvCategory.setAdapter(categoryAdapter);
        bookmarkAdapter = new BookmarkAdapter(bookmarks);
        mLvBookmark.setAdapter(bookmarkAdapter);
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Starts with the menus hidden, which also puts the window in immersive full screen.
        toggleMenu(false);
        mContainerRl.setVisibility(AdConfig.getInstance().isBookReadAdEnabled() ? View.VISIBLE : View.GONE);
        boolean login = prefs.getBoolean("is_login", false);
        timePProgress.setVisibility(login ? View.VISIBLE : View.GONE);
        mGuideBg.setVisibility(prefs.getBoolean(KEY_GUIDE, false) ? View.GONE : View.VISIBLE);
        applyNightMode();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mPvPage.setOnPageChangeListener(new PageView.OnPageChangeListener() {
            @Override
            public void onPageChange(int page, int pageCount) {
                // Pages are 0-based in PageView, so page 0 of 12 shows as 1/12.
                mTvPageTip.setText((page + 1) + "/" + pageCount);
            }

            @Override
            public void onCenterClick() {
                toggleMenu(!menuShown);
            }

            @Override
            public void onChapterTurn(boolean next) {
                if (next) {
                    if (currentChapter < chapters.size() - 1) {
                        openChapter(currentChapter + 1, false);
                    } else {
                        ToastUtil.show("已经是最后一章了");
                    }
                } else if (currentChapter > 0) {
                    // Going back a chapter sets fromEnd, so the reader lands on the last page of
                    // the previous chapter and not its first.
                    openChapter(currentChapter - 1, true);
                } else {
                    ToastUtil.show("已经是第一章了");
                }
            }
        });
        mGuideBg.setOnClickListener(v -> {
            mGuideBg.setVisibility(View.GONE);
            prefs.putBoolean(KEY_GUIDE, true);
        });
        mBackBtn.setOnClickListener(v -> onBackPressed());
        timePProgress.setOnClickListener(v -> startActivity(new Intent(this, RewardReadWebActivity.class)));
        mTvPreChapter.setOnClickListener(ReadPreChapterClickListener.create(this));
        mTvNextChapter.setOnClickListener(ReadNextChapterClickListener.create(this));
        mLvCategory.setOnItemClickListener(ReadItemClickListener.create(this));
        mLvBookmark.setOnItemClickListener(ReadItemClickListener.create(this));
        mTvCategory.setOnClickListener(ReadCategoryClickListener.create(this));
        mTvNightMode.setOnClickListener(ReadNightModeClickListener.create(this));
        mTvDownload.setOnClickListener(ReadDownloadClickListener.create(this));
        mTvSetting.setOnClickListener(ReadSettingClickListener.create(this));
        addBookmark.setOnClickListener(ReadAddBookmarkClickListener.create(this));
        reloadBtn.setOnClickListener(ReadReloadClickListener.create(this));
        autoPage.setOnClickListener(ReadAutoPageClickListener.create(this));
        // The seek bar's progress is a chapter index, running from 0 to chapters.size() minus 1 as
        // setChapters sets it.
        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While the thumb is dragged, only the title is previewed; the chapter opens on
                // release, and only if it differs from the current one.
                if (fromUser && progress < chapters.size()) {
                    mTvPageTip.setText(chapters.get(progress).getTitle());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() != currentChapter) {
                    openChapter(seekBar.getProgress(), false);
                }
            }
        });
        mChapterOrder.setOnClickListener(v -> {
            categoryAdapter.setReversed(!categoryAdapter.isReversed());
            mChapterOrder.setText(categoryAdapter.isReversed() ? "正序" : "倒序");
        });
        mTvCatebgory.setOnCheckedChangeListener((button, checked) -> {
            mLvCategory.setVisibility(checked ? View.VISIBLE : View.GONE);
            mLvBookmark.setVisibility(checked ? View.GONE : View.VISIBLE);
        });
        // The auto-buy choice is stored per book, using the book id itself as the pref key.
        autoBuy.setOnCheckedChangeListener((button, checked) -> prefs.putBoolean(bookId, checked));
        buyCurrentChapter.setOnClickListener(v -> buyChapter());
        buyChapterMore.setOnClickListener(v -> startActivity(new Intent(this, ReachergeActivity.class)));

        // Requested after all listeners are wired, since its answer opens a chapter and drives
        // views set up above.
        presenter.loadChapterList(collBook.getIsLimitFree(), bookId);
        loadBookmarks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Page mode, auto-buy and keep-screen-on are read again on every resume, so changes made
        // on other screens apply on return.
        mPvPage.setPageMode(AppSettings.getInstance().getPageMode());
        autoBuy.setChecked(prefs.getBoolean(bookId, false));
        if (AppSettings.getInstance().isLightEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // With resumed now true, the read clock restarts, but only if a chapter's text is already
        // shown.
        updateReadTimer();
        mPvPage.post(ReadHideSystemUiRunnable.create(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // resumed is false here, so this stops the clock before the remaining seconds are saved.
        updateReadTimer();
        saveReadTime();
        saveRecord();
    }

    @Override
    protected void onDestroy() {
        // Drops every pending read tick, auto page turn and coin-rain stop, so none of them run
        // against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        mRainView.reset();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the volume key, so it turns the page and does not change the
        // volume; with the menu open, the keys act as usual.
        if (AppSettings.getInstance().isVolumeKeyPaging() && !menuShown) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                mPvPage.nextPage();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                mPvPage.prePage();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then the menus, then offers the shelf for books not on it,
        // and only after that leaves.
        if (mDlSlide.isDrawerOpen(GravityCompat.START)) {
            mDlSlide.closeDrawer(GravityCompat.START);
        } else if (menuShown) {
            toggleMenu(false);
        } else if (!isCollected) {
            // A book not on the shelf is offered to be added before leaving.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("加入书架")
                    .setMessage("喜欢本书就加入书架吧")
                    .setPositiveButton("加入", ReadAddShelfClickListener.create(this))
                    .setNegativeButton("不了", ReadRefuseShelfClickListener.create(this))
                    .create();
            // Either button dismisses the dialog, and dismissing always calls exit, so both
            // answers leave the screen.
            dialog.setOnDismissListener(ReadShelfDialogDismissListener.create(this));
            dialog.show();
        } else {
            exit();
        }
    }

    private void exit() {
        // The caller learns whether the book ended up on the shelf, including when it was added in
        // the dialog just before.
        setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_IS_COLLECTED, isCollected));
        finish();
    }

    /* ---------- chapters ---------- */

    private ChapterItem chapterItem(int index) {
        BookChapterBean chapter = chapters.get(index);
        return new ChapterItem(bookId, chapter.getLink(), chapter.getTitle());
    }

    /** Opens a chapter: from the cache, else through its VIP status, else from the server. */
    void openChapter(int index, boolean fromEnd) {
        if (chapters.isEmpty()) {
            return;
        }
        // The index is clamped into range: asking for 12 with 10 chapters opens 9, and asking for
        // -1 opens 0.
        currentChapter = Math.max(0, Math.min(index, chapters.size() - 1));
        if (fromEnd) {
            pendingPage = Integer.MAX_VALUE;
        }
        // Marks the chapter as not shown yet, so late presenter answers for it still get through
        // the shownChapter checks.
        shownChapter = -1;
        buyChapterLayout.setVisibility(View.GONE);
        loadFail.setVisibility(View.GONE);
        mSbChapterProgress.setProgress(currentChapter);
        categoryAdapter.setCurrent(currentChapter);
        BookChapterBean chapter = chapters.get(currentChapter);
        if (ChapterCache.isChapterCached(bookId, chapter.getTitle())) {
            showCachedChapter();
        } else if (chapter.getIsVip() == 1) {
            List<ChapterItem> items = new ArrayList<>();
            items.add(chapterItem(currentChapter));
            presenter.loadChapterStatus(bookId, items);
        } else {
            loadChapterText();
        }
    }

    /** Fetches the chapter, and the next one too when it is free, into the cache. */
    private void loadChapterText() {
        List<ChapterItem> items = new ArrayList<>();
        items.add(chapterItem(currentChapter));
        // For example, at chapter 3 of 10 with chapter 4 free, both are fetched; a VIP next
        // chapter is never fetched ahead of its status.
        if (currentChapter + 1 < chapters.size() && chapters.get(currentChapter + 1).getIsVip() == 0) {
            items.add(chapterItem(currentChapter + 1));
        }
        presenter.preloadChapter(bookId, items);
    }

    /** Shows the current chapter's text from its cache file (a ChapterInfoBean with encrypted fields). */
    private void showCachedChapter() {
        BookChapterBean chapter = chapters.get(currentChapter);
        ObjectInputStream in = null;
        String text = null;
        try {
            in = new ObjectInputStream(new FileInputStream(ChapterCache.getChapterFile(bookId, chapter.getTitle())));
            text = CryptoUtil.decrypt(((ChapterInfoBean) in.readObject()).getDetails());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.close(in);
        }
        if (text == null) {
            // The unreadable cache file is deleted, so a reload fetches the chapter again and does
            // not hit the same file.
            ChapterCache.getChapterFile(bookId, chapter.getTitle()).delete();
            showLoadFailed();
            return;
        }
        // pendingPage equal to Integer.MAX_VALUE opens the last page; a positive value opens that
        // page; 0 or -1 opens the first.
        mPvPage.setChapter(chapter.getTitle(), text, pendingPage == Integer.MAX_VALUE);
        if (pendingPage > 0 && pendingPage != Integer.MAX_VALUE) {
            mPvPage.setCurrentPage(pendingPage);
        }
        // Cleared after one use, so a later chapter does not reopen at this page.
        pendingPage = -1;
        shownChapter = currentChapter;
        updateReadTimer();
    }

    @Override
    public void showChapterList(List<BookChapterBean> bookChapterBeans) {
        setChapters(bookChapterBeans);
        openChapter(currentChapter, false);
    }

    /** After a purchase (buyType 1) the list comes back with the chapter among the purchased ones. */
    @Override
    public void showChapterListPage(List<BookChapterBean> bookChapterBeans, int buyType) {
        setChapters(bookChapterBeans);
        if (buyType == 1) {
            ToastUtil.show("购买成功");
        }
        // Reopens the same chapter and keeps a pending from-end opening, so a chapter bought while
        // paging backwards still opens at its end.
        openChapter(currentChapter, pendingPage == Integer.MAX_VALUE);
    }

    private void setChapters(List<BookChapterBean> list) {
        chapters.clear();
        chapters.addAll(list);
        categoryAdapter.notifyDataSetChanged();
        mChapterCountTv.setText("共" + chapters.size() + "章");
        // With 120 chapters the bar runs from 0 to 119; an empty list gives a maximum of 0 and not
        // -1.
        mSbChapterProgress.setMax(Math.max(0, chapters.size() - 1));
        // A copy of the catalogue stays on collBook, which showLoadFailed falls back on when a
        // later list request fails.
        collBook.setBookChapters(new ArrayList<>(chapters));
        collBook.setChaptersCount(chapters.size());
        if (isCollected) {
            saveAsLastRead();
        }
    }

    /** Saves the shelf book as the one read last, which the shelf's 继续阅读 card opens. */
    private void saveAsLastRead() {
        collBook.setLastRead(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        BookDatabase.getInstance().saveCollBook(collBook);
    }

    @Override
    public void showChapterInfo(List<ChapterInfoBean> chapter_info) {
        // The presenter has just cached the chapter: show it if it is the one being read.
        if (shownChapter != currentChapter && currentChapter < chapters.size()
                && ChapterCache.isChapterCached(bookId, chapters.get(currentChapter).getTitle())) {
            showCachedChapter();
        }
    }

    @Override
    public void showChapterStatus(List<ChapterStatusBean> chapter_status) {
        if (chapters.isEmpty()) {
            return;
        }
        // Several matches for the link leave the last one in status.
        String chapterId = chapters.get(currentChapter).getLink();
        ChapterStatusBean status = null;
        for (ChapterStatusBean bean : chapter_status) {
            if (bean.getChapterId().equals(chapterId)) {
                status = bean;
            }
        }
        // No status for the current chapter, or a chapter already on screen, means the answer is
        // stale and is dropped.
        if (status == null || shownChapter == currentChapter) {
            return;
        }
        if (status.getIsVip() == 1 && status.getIsLimitTimeFree() == 0) {
            // Auto-buy needs both the per-book pref and a login; the purchase panel is shown
            // either way until the list comes back.
            if (prefs.getBoolean(bookId, false) && prefs.getBoolean("is_login", false)) {
                // Auto-buy: the purchase still waits for the server's answer.
                presenter.buyChapter(bookId, chapterId, collBook.getIsLimitFree());
            }
            showPurchase(status);
        } else {
            loadChapterText();
        }
    }

    private void showPurchase(ChapterStatusBean status) {
        chapterTitle.setText(status.getChapterTitle());
        chapterPrice.setText("本章价格：" + status.getPrice() + "书币");
        userTotalCoin.setText("余额：" + prefs.getInt("TotalCoin", 0) + "书币 " + prefs.getInt("BookCoin", 0) + "书券");
        buyCurrentBtnText.setText("购买本章");
        autoBuy.setChecked(prefs.getBoolean(bookId, false));
        // Empty text, so the page under the panel holds only the title and not the previous
        // chapter's text.
        mPvPage.setChapter(status.getChapterTitle(), "", false);
        buyChapterLayout.setVisibility(View.VISIBLE);
    }

    private void buyChapter() {
        // A visitor who is not logged in goes to login, and no purchase request is sent.
        if (!prefs.getBoolean("is_login", false)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        presenter.buyChapter(bookId, chapters.get(currentChapter).getLink(), collBook.getIsLimitFree());
    }

    /* ---------- presenter callbacks ---------- */

    @Override
    public void showLoadFailed() {
        // A failure after the current chapter is already shown, such as a failed preload of the
        // next chapter, leaves the screen as it is.
        if (shownChapter == currentChapter && !chapters.isEmpty()) {
            return;
        }
        if (chapters.isEmpty() && collBook.getBookChapters() != null && !collBook.getBookChapters().isEmpty()) {
            // Offline: a shelf book still has its stored catalogue.
            showChapterList(new ArrayList<>(collBook.getBookChapters()));
            return;
        }
        loadFailText.setText("加载失败，请检查网络后重试");
        reloadText.setText("重新加载");
        loadFail.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    /** A reading-time reward was granted: coins rain for a moment. */
    @Override
    public void showReadingReward(int type) {
        mRainView.setVisibility(View.VISIBLE);
        mRainView.start();
        // After 3000 ms a runnable posted on the same handler takes over; onDestroy removes it if
        // the screen closes first.
        handler.postDelayed(ReadStopGoldRainRunnable.create(this), 3000);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /* ---------- reading time ---------- */

    /** The clock runs while the screen is in front and a chapter's text is shown. */
    private void updateReadTimer() {
        // Always removed first, so calls from onResume and showCachedChapter together never start
        // two ticking chains.
        handler.removeCallbacks(readTimer);
        if (resumed && shownChapter >= 0) {
            handler.postDelayed(readTimer, 1000);
        }
    }

    private void onReadSecond() {
        readSeconds++;
        unreportedSeconds++;
        unsavedSeconds++;
        timePProgress.setProgress(readSeconds, 0);
        // At the 60th second the minute is saved and, for a logged-in reader, reported as "60"
        // against the current chapter before the counter restarts.
        if (unreportedSeconds >= 60) {
            saveReadTime();
            if (prefs.getBoolean("is_login", false)) {
                presenter.reportReadingTime(1, bookId, "" + unreportedSeconds, chapters.get(currentChapter).getLink());
            }
            unreportedSeconds = 0;
        }
    }

    /**
     * Adds the seconds read to today's totals (<ID>end_read_time for the task center,
     * <ID>end_read_time_unio for the user tab), starting both again on a new day, and leaves the
     * seconds not yet reported for LaunchActivity to report.
     */
    private void saveReadTime() {
        int id = prefs.getInt("ID", 0);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The date is kept per user ID; on the first save of a new day, both totals restart at 0
        // before the new seconds are added.
        if (!today.equals(prefs.getString(id + "_read_date"))) {
            prefs.putLong(id + "end_read_time", 0L);
            prefs.putLong(id + "end_read_time_unio", 0L);
            prefs.putString(id + "_read_date", today);
        }
        prefs.putLong(id + "end_read_time", prefs.getLong(id + "end_read_time", 0L) + unsavedSeconds);
        prefs.putLong(id + "end_read_time_unio", prefs.getLong(id + "end_read_time_unio", 0L) + unsavedSeconds);
        unsavedSeconds = 0;
        // Only 1 to 59 seconds are passed on; for example, 25 seconds added to a pending report of
        // 30 saves 55, and the counter is cleared so they are not reported twice.
        if (unreportedSeconds > 0 && unreportedSeconds < 60 && prefs.getBoolean("is_login", false) && !chapters.isEmpty()) {
            // Added to a report still pending; these seconds are now that report's.
            ReadReportTimeBean pending = ReadReportUtil.getReportTimeInfo();
            ReadReportUtil.saveReportTimeInfo(new ReadReportTimeBean(bookId, chapters.get(currentChapter).getLink(),
                    unreportedSeconds + (pending == null ? 0 : pending.getTime())));
            unreportedSeconds = 0;
        }
    }

    private void saveRecord() {
        if (isCollected && !chapters.isEmpty()) {
            // Only books on the shelf keep a reading position, namely chapter index and page,
            // which initData reads back on the next open.
            BookDatabase.getInstance().saveRecord(new BookRecordBean(bookId, currentChapter, mPvPage.getCurrentPage()));
        }
    }

    /* ---------- menus and bookmarks ---------- */

    private void toggleMenu(boolean show) {
        menuShown = show;
        int visibility = show ? View.VISIBLE : View.GONE;
        mAblTopMenu.setVisibility(visibility);
        mLlBottomMenu.setVisibility(visibility);
        // Hiding the menus also hides the system bars, since the reader runs full screen.
        if (!show) {
            hideSystemUi();
        }
    }

    void hideSystemUi() {
        // Sticky immersive mode lets a swipe show the bars for a moment without leaving full
        // screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void applyNightMode() {
        // The button's label names the mode a tap switches to, not the one in use.
        if (isNightMode) {
            mPvPage.setColors(Color.parseColor("#1C1C1C"), Color.parseColor("#7A7A7A"));
            mTvNightMode.setText("日间");
        } else {
            mPvPage.setColors(Color.parseColor("#F5EFDC"), Color.parseColor("#333333"));
            mTvNightMode.setText("夜间");
        }
    }

    private void loadBookmarks() {
        addDisposable(Single.wrap(RxUtils.applySchedulers(Single.fromCallable(() -> BookDatabase.getInstance().getBookmarks(bookId))))
                .subscribe(ReadBookmarksConsumer.create(this)));
    }

    void onBookmarksLoaded(List<TxtBookmarkBean> list, Throwable error) {
        // The error argument is ignored; a null list leaves the bookmarks shown as they were.
        if (list != null) {
            bookmarks.clear();
            bookmarks.addAll(list);
            bookmarkAdapter.notifyDataSetChanged();
        }
    }

    /* ---------- handlers the Read* forwarders call ---------- */

    void onPreChapterClick(View view) {
        if (currentChapter > 0) {
            openChapter(currentChapter - 1, false);
        } else {
            ToastUtil.show("已经是第一章了");
        }
    }

    void onNextChapterClick(View view) {
        if (currentChapter < chapters.size() - 1) {
            openChapter(currentChapter + 1, false);
        } else {
            ToastUtil.show("已经是最后一章了");
        }
    }

    /** A row of the catalogue opens its chapter; a row of the bookmarks opens its page. */
    void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mLvCategory) {
            // The catalogue can be shown reversed, so the row position is mapped back to a chapter
            // index through the adapter.
            openChapter(categoryAdapter.getChapterIndex(position), false);
        } else {
            TxtBookmarkBean bookmark = bookmarks.get(position);
            // Set before openChapter, which leaves pendingPage alone when fromEnd is false, so the
            // page survives until the chapter's text is shown.
            pendingPage = (int) bookmark.getStart();
            openChapter(bookmark.getBookPosition(), false);
        }
        mDlSlide.closeDrawer(GravityCompat.START);
    }

    void onCategoryClick(View view) {
        toggleMenu(false);
        mDlSlide.openDrawer(GravityCompat.START);
        // Posted, so the selection is applied after the drawer opens; getPosition turns the
        // chapter index into a row under the current order.
        mLvCategory.post(ReadPositionRunnable.create(this, categoryAdapter.getPosition(currentChapter)));
    }

    void scrollCategoryTo(int position) {
        mLvCategory.setSelection(position);
    }

    void onNightModeClick(View view) {
        isNightMode = !isNightMode;
        prefs.putBoolean("shared_night_mode", isNightMode);
        applyNightMode();
        // The new mode is posted on RxBus as well as stored in the shared_night_mode pref.
        RxBus.getInstance().post(new DayNightBean(isNightMode));
    }

    void onDownloadClick(View view) {
        if (chapters.isEmpty()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("缓存本书全部章节？")
                .setPositiveButton("缓存", (d, which) -> {
                    DownloadTaskBean task = new DownloadTaskBean();
                    task.setTaskName(collBook.getTitle());
                    task.setBookId(bookId);
                    task.setBookChapters(new ArrayList<>(chapters));
                    // lastChapter is given as the chapter count, for example 120 for a 120-chapter
                    // book.
                    task.setLastChapter(chapters.size());
                    RxBus.getInstance().post(task);
                    ToastUtil.show("已加入缓存队列");
                })
                .setNegativeButton("取消", null)
                .create();
        // Closing the dialog in any way puts the window back into full screen.
        dialog.setOnDismissListener(ReadDownloadDialogDismissListener.create(this));
        dialog.show();
    }

    void onSettingClick(View view) {
        MoreSettingActivity.start(this, bookId);
    }

    void onAddBookmarkClick(View view) {
        // Nothing is saved while a chapter is loading or only the purchase panel is shown, since
        // shownChapter is then -1.
        if (shownChapter < 0) {
            return;
        }
        BookChapterBean chapter = chapters.get(currentChapter);
        int page = mPvPage.getCurrentPage();
        BookDatabase.getInstance().saveBookmark(new TxtBookmarkBean(bookId, chapter.getLink(), chapter.getLink(), null,
                chapter.getTitle(), page, page, chapter.getIsVip(), 0, mPvPage.getPageStart(), currentChapter));
        ToastUtil.show("添加书签成功");
        loadBookmarks();
    }

    void onReloadClick(View view) {
        loadFail.setVisibility(View.GONE);
        // With no catalogue yet, the list is requested again; otherwise the current chapter is
        // reopened, keeping a pending from-end opening.
        if (chapters.isEmpty()) {
            presenter.loadChapterList(collBook.getIsLimitFree(), bookId);
        } else {
            openChapter(currentChapter, pendingPage == Integer.MAX_VALUE);
        }
    }

    void onAutoPageClick(View view) {
        autoPaging = !autoPaging;
        autoPage.setSelected(autoPaging);
        // Any pending turn is cancelled first, so repeated toggling never leaves two chains; the
        // first turn comes 8000 ms after switching on.
        handler.removeCallbacks(autoPageTask);
        if (autoPaging) {
            toggleMenu(false);
            handler.postDelayed(autoPageTask, AUTO_PAGE_DELAY);
        }
    }

    void onAddShelfClick(DialogInterface dialog, int which) {
        // Marking the book on the shelf first makes saveRecord below store the position, and makes
        // exit report it as collected.
        collBook.setUpdate(false);
        saveAsLastRead();
        isCollected = true;
        saveRecord();
        ToastUtil.show("加入书架成功");
    }

    /**
     * Refusing adds nothing; the dialog's dismiss listener still leaves the screen.
     */
    void onRefuseShelfClick(DialogInterface dialog, int which) {
    }

    void onShelfDialogDismiss(DialogInterface dialog) {
        exit();
    }

    void onDownloadDialogDismiss(DialogInterface dialog) {
        hideSystemUi();
    }

    void stopGoldRain() {
        mRainView.reset();
        mRainView.setVisibility(View.INVISIBLE);
    }
}
