/*
 * Drives ReadActivity under Robolectric against the Backend started before every test, checking
 * both what a reader sees and what the activity stores. Each test opens the reader through open,
 * which packs a book and an optional chapter position into the intent, runs the activity to
 * resumed and keeps its PageView. Chapter loads and purchases finish asynchronously, so assertions
 * wait on the page text or on view visibility. Shared state flows through the SharedPrefs
 * singleton (login, coins, per-book auto-buy, reading time), ChapterCache and BookDatabase, so
 * tests write prefs before open whenever the activity reads them on start. Where timers drive the
 * reading ring, the coin rain or delayed panels, the main looper's clock is advanced by hand.
 */
package free.xs.hx.reader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import free.app.util.HttpHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import free.app.util.ChapterCache;
import free.app.util.ReadReportUtil;
import free.app.util.SharedPrefs;
import free.xs.hx.R;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.local.AppSettings;
import free.xs.hx.model.local.BookDatabase;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.MoreSettingActivity;
import free.xs.hx.ui.activity.ReadActivity;
import free.xs.hx.ui.activity.RewardReadWebActivity;
import free.xs.hx.widget.CircleProgressBar;
import free.xs.hx.widget.page.PageView;

/** Issue 7: the reading screen opened as the detail screen, the downloads and the recommend tab open it. */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    /**
     * Text the tests expect at the start of the shown page for chapters one to three. CHAPTER3 is
     * the VIP chapter's text and must never appear while that chapter is locked.
     */
    private static final String CHAPTER1 = "雨下了整夜";
    private static final String CHAPTER2 = "那点微光";
    private static final String CHAPTER3 = "青云宗外门试炼";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A singleton shared with the activity: values written here are what ReadActivity and
     * MoreSettingActivity read, and whatever they write can be asserted here.
     */
    private final SharedPrefs prefs = SharedPrefs.getInstance();
    private ActivityController<ReadActivity> controller;
    private ReadActivity activity;
    private PageView page;

    @Before
    public void setUp() {
        Backend.start();
    }

    private static CollBookBean book() {
        // Book 1001 with 4 chapters. That count agrees with the 共4章 label, the four catalogue rows
        // and the seek bar's zero-based maximum of 3 checked below.
        return new CollBookBean("1001", "星河剑主", "墨离", "", "", null, 4, "第四章 一剑摘星", false, false);
    }

    private void login() {
        // The reading-time keys asserted later begin with the same 1 as this ID.
        prefs.putBoolean("is_login", true);
        prefs.putInt("ID", 1);
    }

    /** Opens the reader with the extras BookDetailActivity (or the downloads, with a position) sends. */
    private void open(CollBookBean book, boolean collected, int chapterPosition) {
        Intent intent = new Intent(app, ReadActivity.class)
                .putExtra("extra_is_collected", collected)
                .putExtra("extra_coll_book", book);
        // A negative position leaves the extra out, so the reader picks its starting chapter
        // itself. Positions count from 0, so 2 opens the third chapter.
        if (chapterPosition >= 0) {
            intent.putExtra("extra_is_chapter_position", chapterPosition);
        }
        // setup() carries the activity through create, start and resume, so the first chapter load
        // is already under way when open returns.
        controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        activity = controller.get();
        page = activity.findViewById(R.id.read_pv_page);
    }

    private void waitForText(String start) {
        // The tests tell which chapter is shown by matching the start of the current page, since
        // loading completes off the test thread.
        Backend.waitFor(() -> page.getPageStart().contains(start));
    }

    /** The reward's coin rain has fallen: the rain view, gone until then, was shown. */
    private void waitForRain() {
        // Any state but GONE counts, because the rain turns INVISIBLE once it stops falling, as
        // the reading-time test checks.
        Backend.waitFor(() -> view(R.id.read_gold_rain).getVisibility() != View.GONE);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void opensBookLoadsCachesAndPagesTheFirstChapter() {
        open(book(), false, -1);
        waitForText(CHAPTER1);
        // 1/1 means the first chapter fits on one page, which is why a single nextPage below moves
        // into chapter two.
        assertEquals("1/1", ((TextView) view(R.id.read_tv_page_tip)).getText().toString());
        assertEquals("星河剑主", ((TextView) view(R.id.read_title_text)).getText().toString());
        assertEquals("共4章", ((TextView) view(R.id.read_chapter_count)).getText().toString());
        // Chapter one is already cached by the time its text shows. Chapter two is fetched after
        // it, so that check needs its own wait.
        assertTrue(ChapterCache.isChapterCached("1001", "第一章 断剑"));
        // The free next chapter is fetched ahead; the VIP third is not.
        Backend.waitFor(() -> ChapterCache.isChapterCached("1001", "第二章 星河入体"));
        assertFalse(ChapterCache.isChapterCached("1001", "第三章 外门试炼"));
    }

    @Test
    public void turnsChaptersByMenuSeekBarCatalogueAndPageTurn() {
        open(book(), false, -1);
        waitForText(CHAPTER1);
        view(R.id.read_tv_next_chapter).performClick();
        waitForText(CHAPTER2);
        view(R.id.read_tv_pre_chapter).performClick();
        waitForText(CHAPTER1);
        // Turning past the chapter's only page opens the next one.
        page.nextPage();
        waitForText(CHAPTER2);

        SeekBar seekBar = (SeekBar) view(R.id.read_sb_chapter_progress);
        // Four chapters counted from 0 give a maximum of 3.
        assertEquals(3, seekBar.getMax());
        seekBar.setProgress(0);
        // setProgress alone does not change chapter; the reader acts when tracking stops, so the
        // listener is called by hand, as a finished drag would call it.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        waitForText(CHAPTER1);

        view(R.id.read_tv_category).performClick();
        ListView catalogue = (ListView) view(R.id.read_iv_category);
        assertEquals(4, catalogue.getAdapter().getCount());
        // Reversed order: the first row is the last chapter.
        view(R.id.read_chapter_order).performClick();
        assertEquals("第四章 一剑摘星", ((TextView) catalogue.getAdapter().getView(0, null, catalogue)
                .findViewById(R.id.read_chapter_item_title)).getText().toString());
        view(R.id.read_chapter_order).performClick();
        // With the normal order restored, position 1 is chapter two.
        catalogue.performItemClick(null, 1, 1);
        waitForText(CHAPTER2);
    }

    @Test
    public void vipChapterShowsPurchaseAndBuysOnlyWhatTheServerSells() {
        login();
        // Logged in and opened at position 2, the third chapter is VIP, so the purchase panel
        // shows instead of its text.
        open(book(), false, 2);
        View panel = view(R.id.chapter_purchase_layout);
        Backend.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("第三章 外门试炼", ((TextView) view(R.id.purchase_chapter_title)).getText().toString());
        assertEquals("本章价格：30书币", ((TextView) view(R.id.purchase_chapter_price)).getText().toString());
        assertFalse(page.getPageStart().contains(CHAPTER3));

        // No coins: the server refuses and the chapter stays locked.
        view(R.id.buy_current_chapter).performClick();
        Backend.waitFor(() -> "书币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(ChapterCache.isChapterCached("1001", "第三章 外门试炼"));
        // The "more" row leads to the recharge page.
        view(R.id.buy_chapter_more).performClick();
        assertEquals("free.xs.hx.ui.activity.ReachergeActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // 30 coins from the 30-minute reading reward pay for it.
        activity.presenter.reportReadingTime(30, "1001", "0", "100101");
        // The 30-minute reward is reported straight through the presenter. Waiting for the rain
        // proves the server granted the coins before the second buy is tried.
        waitForRain();
        view(R.id.buy_current_chapter).performClick();
        waitForText(CHAPTER3);
        assertEquals(View.GONE, panel.getVisibility());
        // 0 coins remain: the 30 granted minus the 30-coin price.
        assertEquals(0, prefs.getInt("TotalCoin", -1));

        // The auto-buy box keeps the per-book flag that the settings screen also sets.
        ((android.widget.CheckBox) view(R.id.read_chapter_autobuy)).setChecked(true);
        // The flag is stored under the book id itself, the same key the auto-buy test sets before
        // opening the reader.
        assertTrue(prefs.getBoolean("1001", false));
    }

    @Test
    public void aFailedChapterListLoadAfterABuyShowsTheReloadPanel() {
        login();
        open(book(), false, 2);
        Backend.waitFor(() -> view(R.id.chapter_purchase_layout).getVisibility() == View.VISIBLE);
        activity.presenter.reportReadingTime(30, "1001", "0", "100101");
        waitForRain();
        // From here on, every chapter-list request fails, so the reload that follows the purchase
        // cannot succeed.
        Backend.edit("/novel/chapterlist", o -> {
            throw new java.io.IOException("connection reset");
        });
        view(R.id.buy_current_chapter).performClick();
        Backend.waitFor(() -> {
            // Each poll also advances the main looper by 300 ms, so that posts delayed on it run
            // and the fail panel can appear.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
            return view(R.id.read_loading_fail).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void aChapterShorterThanItsPreviewIsCachedAndShown() {
        // The chapter's Details field is cut to one short sentence before the reader opens. Even
        // this very short chapter must be shown in full and cached.
        Backend.edit("/novel/chaptercontent", o -> o.getJSONObject("data").put("Details", "雨下了整夜。"));
        open(book(), false, -1);
        waitForText("雨下了整夜。");
        assertTrue(ChapterCache.isChapterCached("1001", "第一章 断剑"));
    }

    @Test
    public void autoBuyAsksTheServerAndStaysLockedWithoutCoins() {
        login();
        // Auto-buy for book 1001 is on before opening, so reaching the VIP chapter triggers a buy
        // with no click. The server refuses that buy for lack of coins, and the checkbox still
        // reflects the stored flag.
        prefs.putBoolean("1001", true);
        open(book(), false, 2);
        Backend.waitFor(() -> "书币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, view(R.id.chapter_purchase_layout).getVisibility());
        assertTrue(((android.widget.CheckBox) view(R.id.read_chapter_autobuy)).isChecked());
        assertFalse(page.getPageStart().contains(CHAPTER3));
    }

    @Test
    public void vipChapterOfALoggedOutReaderAsksToLogIn() {
        // The reader is not logged in. Position 3, the last chapter, is also behind the purchase
        // panel, and buying leads to the login screen rather than to the server.
        open(book(), false, 3);
        Backend.waitFor(() -> view(R.id.chapter_purchase_layout).getVisibility() == View.VISIBLE);
        view(R.id.buy_current_chapter).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("free.xs.hx.ui.activity.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void addsBookmarkListsItAndOpensIt() {
        open(book(), false, 1);
        waitForText(CHAPTER2);
        // The bookmark is taken on chapter two, and the reader then moves away, so opening the
        // bookmark must bring chapter two back.
        view(R.id.read_bookmark_iv).performClick();
        view(R.id.read_tv_pre_chapter).performClick();
        waitForText(CHAPTER1);

        view(R.id.read_tv_category).performClick();
        // Switches the catalogue panel to its bookmark list, which fills asynchronously; hence the
        // wait on the adapter count.
        view(R.id.read_bookmark).performClick();
        ListView bookmarks = (ListView) view(R.id.read_iv_bookmark);
        Backend.waitFor(() -> bookmarks.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, bookmarks.getVisibility());
        View row = bookmarks.getAdapter().getView(0, null, bookmarks);
        assertEquals("第二章 星河入体", ((TextView) row.findViewById(R.id.bookmark_tv_title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.bookmark_tv_content)).getText().toString().contains(CHAPTER2));
        bookmarks.performItemClick(row, 0, 0);
        waitForText(CHAPTER2);
    }

    @Test
    public void nightModeSwitchesAndStoresTheMode() {
        open(book(), false, -1);
        TextView night = (TextView) view(R.id.read_tv_night_mode);
        assertEquals("夜间", night.getText().toString());
        // Each click flips both the label and the stored shared_night_mode flag, so two clicks
        // return both to day.
        night.performClick();
        assertTrue(prefs.getBoolean("shared_night_mode", false));
        assertEquals("日间", night.getText().toString());
        night.performClick();
        assertFalse(prefs.getBoolean("shared_night_mode", true));
    }

    @Test
    public void failedLoadShowsPanelAndReloadRecovers() {
        // The proxy port is switched so that new connections fail. It is restored in finally, so
        // later steps and tests reach the backend again even if the wait times out.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        // Pooled connections would still reach the stand-in: new ones go to the closed port.
        evictConnections();
        try {
            open(book(), false, -1);
            Backend.waitFor(() -> {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
                return view(R.id.read_loading_fail).getVisibility() == View.VISIBLE;
            });
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // The fail panel offers a reload. With the port restored, a click loads chapter one and
        // hides the panel.
        assertEquals("重新加载", ((TextView) view(R.id.read_fail_btn_text)).getText().toString());
        view(R.id.read_fail_btn).performClick();
        waitForText(CHAPTER1);
        assertEquals(View.GONE, view(R.id.read_loading_fail).getVisibility());
    }

    @Test
    public void readingTimeFillsRingReportsRewardAndKeepsTheRest() {
        login();
        open(book(), false, -1);
        waitForText(CHAPTER1);
        // Advancing the clock by 60 s runs the reading timer. Both per-user totals reach 60, and
        // the date key holds today's date in yyyy-MM-dd form.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(60L, prefs.getLong("1end_read_time", 0));
        assertEquals(60L, prefs.getLong("1end_read_time_unio", 0));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), prefs.getString("1_read_date"));
        // The server granted the minute's reward: coins rain, then stop.
        waitForRain();
        View rain = view(R.id.read_gold_rain);
        // Three more seconds end the rain, which leaves the view INVISIBLE rather than GONE.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, rain.getVisibility());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        // While reading continues, nothing is queued for a later report.
        assertNull(ReadReportUtil.getReportTimeInfo());
        controller.pause();
        // Pausing stores the total and queues the seconds beyond the 60 already reported. With a
        // total of 80, for instance, the queued time is 20.
        long total = prefs.getLong("1end_read_time", 0);
        assertTrue(total > 60);
        // The seconds not reported yet wait for LaunchActivity.
        assertEquals(total - 60, ReadReportUtil.getReportTimeInfo().getTime());
        assertEquals("1001", ReadReportUtil.getReportTimeInfo().getBookid());
    }

    @Test
    public void theLoggedInReadersRingOpensTheRewardReadingPage() {
        login();
        open(book(), false, -1);
        // For a logged-in reader, the time ring leads to the reward reading page.
        view(R.id.read_time_progress).performClick();
        assertEquals(RewardReadWebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingOffersTheShelfAndReturnsTheCollectedState() {
        open(book(), false, -1);
        waitForText(CHAPTER1);
        // Back on a book that is not yet on the shelf asks whether to add it.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The positive button adds the book: the result says collected, and the database holds the
        // book with all 4 chapters.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("result_is_collected", false));
        CollBookBean stored = BookDatabase.getInstance().getBook("1001");
        assertEquals(4, stored.getBookChapters().size());
    }

    @Test
    public void leavingWithoutAddingReturnsNotCollected() {
        open(book(), false, -1);
        // Declining finishes with collected false and leaves the database without book 1001, which
        // also shows the store starts empty in each test.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("result_is_collected", true));
        assertNull(BookDatabase.getInstance().getBook("1001"));
    }

    @Test
    public void settingsChangePageModeAutoBuyAndVolumePaging() {
        open(book(), false, -1);
        waitForText(CHAPTER1);
        view(R.id.read_tv_setting).performClick();
        // The settings screen is built from the very intent the reader started, so it sees the
        // same extras, including which book auto-buy applies to. The reader is paused, as it would
        // be while hidden behind that screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MoreSettingActivity.class.getName(), next.getComponent().getClassName());
        controller.pause();

        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class, next).setup().get();
        settings.findViewById(R.id.more_setting_rl_page_model).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.page_model_none).performClick();
        // Choosing no page animation stores page mode 3 and relabels the row.
        assertEquals(3, AppSettings.getInstance().getPageMode());
        assertEquals("无", ((TextView) settings.findViewById(R.id.more_setting_tv_page_mode)).getText().toString());
        settings.findViewById(R.id.more_setting_rl_auto_buy).performClick();
        // The auto-buy row writes the same per-book key as the reader's checkbox.
        assertTrue(prefs.getBoolean("1001", false));
        settings.findViewById(R.id.more_setting_rl_volume).performClick();
        assertTrue(AppSettings.getInstance().isVolumeKeyPaging());

        // On resume the reader picks up the new settings. The checkbox shows auto-buy, and
        // volume-down turns the page; from chapter one's single page, that opens chapter two.
        controller.resume();
        assertTrue(((android.widget.CheckBox) view(R.id.read_chapter_autobuy)).isChecked());
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        waitForText(CHAPTER2);
    }

    /**
     * Clears the connection pool of the OkHttp client held by the HttpHelper singleton, reaching
     * its private client field by reflection. Any reflection failure fails the test instead of
     * being ignored.
     */
    private static void evictConnections() {
        try {
            java.lang.reflect.Field client = HttpHelper.class.getDeclaredField("client");
            client.setAccessible(true);
            ((okhttp3.OkHttpClient) client.get(HttpHelper.getInstance())).connectionPool().evictAll();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * NATIVE graphics mode makes the canvas really paint, so pixel colours can be read back. A
     * ring built in code has no XML attributes, so only its default colours can show.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTimeRingWithoutColourAttributesDrawsInItsDefaultColours() {
        CircleProgressBar ring = new CircleProgressBar(app);
        ring.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        ring.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Drawing into a 100 by 100 bitmap lets the test read pixels. At x 2 the edge only needs
        // some alpha, while at x 20 the disc must be exactly white.
        ring.draw(new Canvas(bitmap));
        // the ring's left edge, then the inner disc
        assertTrue(Color.alpha(bitmap.getPixel(2, 50)) > 0);
        assertEquals(Color.WHITE, bitmap.getPixel(20, 50));
    }
}
