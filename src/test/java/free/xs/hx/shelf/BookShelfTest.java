/*
 * Drives MainActivity's shelf tab under Robolectric, with the Backend started before every test,
 * and checks the result through shelf rows, activity views, started intents, toasts and
 * BookDatabase contents. Each test seeds the shared BookDatabase and SharedPrefs singletons first,
 * then calls open() to build the activity and drain the main looper. Row lookups go through
 * shelf(), which forces a layout so view holders exist. Work that leaves the main thread is
 * awaited with Backend.waitFor, and delays posted to the main looper are advanced with idle or
 * idleFor. tearDown tears the activity down only when a test built one.
 */
package free.xs.hx.shelf;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import free.app.util.SharedPrefs;
import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.BookChapterBean;
import free.xs.hx.model.bean.BookRecordBean;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.model.local.BookDatabase;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.BookDetailActivity;
import free.xs.hx.ui.activity.LoginActivity;
import free.xs.hx.ui.activity.MainActivity;
import free.xs.hx.ui.activity.ReadActivity;

/** Issue 8: the shelf tab of MainActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPrefs prefs = SharedPrefs.getInstance();
    private final BookDatabase db = BookDatabase.getInstance();
    /**
     * Set by open(); it stays null in a test that never builds the activity, which is what
     * tearDown checks.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Started before any activity exists so the requests MainActivity makes while it is
        // created get answers.
        Backend.start();
        // Written before open() so MainActivity is created with this flag already present.
        prefs.putBoolean("isFirstEnterHome", true);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Walks the activity through the rest of its lifecycle so one test's MainActivity is
            // gone before the next test builds its own.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds a shelf book with a single chapter whose link is the id followed by 01, e.g. 1001
     * gives 100101. lastRead orders the shelf: the tests expect the book with the later timestamp
     * in row 0. limitFree drives the limit badge and the limit text above the shelf.
     */
    static CollBookBean book(String id, String title, String lastRead, boolean limitFree) {
        CollBookBean book = new CollBookBean(id, title, "作者", "", "", lastRead, 3, "第三章", false, limitFree);
        BookChapterBean chapter = new BookChapterBean();
        chapter.setTitle("第一章");
        chapter.setLink(id + "01");
        book.setBookChapters(Arrays.asList(chapter));
        return book;
    }

    private void open() {
        // setup() runs create, start, resume and makes the window visible; the idle then runs
        // whatever those callbacks posted before any assertion reads the views.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        activity = controller.get();
        shadowOf(getMainLooper()).idle();
    }

    private RecyclerView shelf() {
        RecyclerView rv = activity.findViewById(R.id.bookshelf_content);
        // An exact 1080x1920 measure and layout makes the RecyclerView create and bind holders;
        // without it findViewHolderForAdapterPosition finds nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private View row(int pos) {
        // Only works for positions that fit in the 1920-pixel layout; an unbound position yields
        // null and this throws.
        return shelf().findViewHolderForAdapterPosition(pos).itemView;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        // Idling after the click lets handlers the click posts to the main looper run before the
        // caller asserts.
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void post(Object event) {
        // The idle runs any handling of the event that was posted to the main looper, so the
        // caller can assert right after.
        RxBus.getInstance().post(event);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Only the id is set; the tests use ids 2, 11 and 12, each a different jump the main screen
     * reacts to.
     */
    private static TaskJumpBean jump(int id) {
        TaskJumpBean bean = new TaskJumpBean();
        bean.setId(id);
        return bean;
    }

    @Test
    public void savedBooksShowAsGridOrListAndOpenTheReader() {
        db.saveCollBook(book("1001", "星河剑主", "2024-05-02T10:00:00", false));
        db.saveCollBook(book("1003", "九霄雷帝", "2024-05-01T10:00:00", true));
        // Chapter 2 in the record is expected to show as chapter 3 below, so the recorded chapter
        // counts from zero; 1003 has no record.
        db.saveRecord(new BookRecordBean("1001", 2, 0));
        open();

        // Two saved books give two rows, 1001 first because its lastRead is later.
        assertEquals(2, shelf().getAdapter().getItemCount());
        assertEquals("星河剑主", text(row(0), R.id.tv_book_name));
        assertEquals("阅读至第3章", text(row(0), R.id.bookshelf_sec_title));
        // Row 1 is 1003, the only limitFree book, so its badge shows.
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.iv_book_limit).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bookshelf_last_read).getVisibility());
        assertEquals("限时免费：九霄雷帝", text(activity.getWindow().getDecorView(), R.id.bookshelf_limit_text));

        // Tapping a row starts ReadActivity with the row's CollBook and the collected flag set.
        row(0).performClick();
        Intent read = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1001", ((CollBookBean) read.getSerializableExtra("extra_coll_book")).get_id());
        assertTrue(read.getBooleanExtra("extra_is_collected", false));

        // The setting button opens the menu and its mask; the exchange item closes both and
        // switches the shelf to list mode.
        click(R.id.ll_bookshelf_setting);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bookshelf_top_mask).getVisibility());
        click(R.id.bookshelf_exchange);
        assertEquals(View.GONE, activity.findViewById(R.id.bookshelf_top_mask).getVisibility());
        assertEquals("封面模式", text(activity.getWindow().getDecorView(), R.id.bookshelf_exchange_tv));
        // In list mode the second line shows the last chapter and read_info shows progress; 1003
        // has no record, so it reads as chapter 1.
        assertEquals("更新至：第三章", text(row(0), R.id.bookshelf_sec_title));
        assertEquals("阅读至第1章", text(row(1), R.id.bookshelf_read_info));
    }

    @Test
    public void aRecycledGridCellShowsOnlyItsOwnBooksReadingLine() {
        db.saveCollBook(book("1001", "星河剑主", "2024-05-02T10:00:00", false));
        db.saveCollBook(book("1002", "荒古炼体诀", "2024-05-01T10:00:00", false));
        db.saveRecord(new BookRecordBean("1001", 2, 0));
        open();
        assertEquals("阅读至第3章", text(row(0), R.id.bookshelf_sec_title));

        // The read book's cell is bound again, as a recycled cell is, to the unread book.
        RecyclerView.ViewHolder cell = shelf().findViewHolderForAdapterPosition(0);
        // Binds the holder that showed 1001 to position 1 (1002, no record); the reading line must
        // come out empty rather than keep the text from 1001.
        shelf().getAdapter().bindViewHolder(cell, 1);
        assertEquals("荒古炼体诀", text(cell.itemView, R.id.tv_book_name));
        assertEquals("", text(cell.itemView, R.id.bookshelf_sec_title));
    }

    @Test
    public void anEmptyShelfIsSeededForTheChosenSexAndPullToRefreshSyncs() throws Exception {
        // With an empty shelf and UserSex 1, the test expects the shelf to be filled with three
        // books, 2001, 2002 and 2004 among them.
        prefs.putInt("UserSex", 1);
        open();
        // The seeded books are saved off the main thread, so the database is polled instead of
        // idling the looper.
        Backend.waitFor(() -> db.getCollBooks().size() == 3);
        // The shelf shows them 1.2 s after they are saved.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(3, shelf().getAdapter().getItemCount());
        assertNotNull(db.getCollBook("2002"));
        assertNotNull(db.getCollBook("2004"));

        // Gives 2001 an older last chapter locally so the refresh finds a difference and flags it
        // as updated, while 2002 stays unflagged.
        CollBookBean changed = db.getCollBook("2001");
        changed.setLastChapter("旧章节");
        db.saveCollBook(changed);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.bookstaore_swipe_refresh);
        // mListener is private in SwipeRefreshLayout, so reflection fetches the registered
        // listener to call onRefresh as a pull gesture would; a renamed field throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Backend.waitFor(() -> db.getCollBook("2001").getIsUpdate());
        assertEquals("第三章 君心", db.getCollBook("2001").getLastChapter());
        assertFalse(db.getCollBook("2002").getIsUpdate());
        assertEquals("签到", text(activity.getWindow().getDecorView(), R.id.sign_in_btn_text));
    }

    @Test
    public void booksWithoutALastChapterAreStillSeededAndSynced() {
        // A book without chapters comes without its LastChapter.
        Backend.edit("/novel/genderrecommend", o -> o.getJSONArray("data").getJSONObject(0).remove("LastChapter"));
        // Same sex as the seeding test, so the first recommended book, now lacking LastChapter, is
        // one of the three saved.
        prefs.putInt("UserSex", 1);
        open();
        Backend.waitFor(() -> db.getCollBooks().size() == 3);
        // A missing LastChapter is stored as an empty string rather than failing the save.
        assertEquals("", db.getCollBook("2002").getLastChapter());

        // Drops LastChapter from the first server shelf entry, deletes 2002 locally, and posts the
        // login jump (2); the sync must still bring 2002 back.
        Backend.edit("/novel/bookshelves", o -> o.getJSONArray("bookShelves").getJSONObject(0).remove("LastChapter"));
        db.deleteCollBook("2002");
        post(jump(2));
        Backend.waitFor(() -> db.getCollBook("2002") != null);
    }

    @Test
    public void editModeDeletesTheSelectedBooksAndHidesTheTabBar() {
        db.saveCollBook(book("1001", "星河剑主", "2024-05-03T10:00:00", false));
        db.saveCollBook(book("1002", "荒古炼体诀", "2024-05-02T10:00:00", false));
        db.saveCollBook(book("1005", "都市最强医神", "2024-05-01T10:00:00", false));
        db.saveRecord(new BookRecordBean("1001", 1, 0));
        open();

        // Opening the menu and choosing edit hides the bottom tab bar and shows a checkbox in each
        // grid cell.
        click(R.id.ll_bookshelf_setting);
        click(R.id.bookshelf_menu_edit);
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_toobar).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.bookshelf_grid_checkbox).getVisibility());
        // Check-all selects all three books, so the delete label counts 3.
        click(R.id.bookshelf_check_all);
        assertEquals("删除(3)", text(activity.getWindow().getDecorView(), R.id.bookshelf_del_text));
        // In edit mode a row tap toggles selection; row 2 is 1005, the oldest, so the count drops
        // to 2.
        row(2).performClick();
        assertEquals("删除(2)", text(activity.getWindow().getDecorView(), R.id.bookshelf_del_text));
        // Deleting removes 1001 and 1002 and also 1001's reading record, then brings the tab bar
        // back; 1005 remains.
        click(R.id.bookshelf_del_book);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_toobar).getVisibility());
        assertEquals(1, shelf().getAdapter().getItemCount());
        assertNull(db.getCollBook("1001"));
        assertNull(db.getBookRecord("1001"));
        assertNotNull(db.getCollBook("1005"));

        // A tab change ends edit mode.
        click(R.id.ll_bookshelf_setting);
        // Re-enters edit mode so the tab change below has something to end.
        click(R.id.bookshelf_menu_edit);
        // Switching to the store tab must restore the tab bar and hide the edit bottom bar.
        activity.findViewById(R.id.rb_bookstore).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_toobar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bookshelf_edit_bottom_height).getVisibility());
    }

    @Test
    public void aListRowDeletesItsBookAfterConfirming() {
        db.saveCollBook(book("1001", "星河剑主", "2024-05-03T10:00:00", false));
        db.saveCollBook(book("1002", "荒古炼体诀", "2024-05-02T10:00:00", false));
        open();
        click(R.id.ll_bookshelf_setting);
        // Switches to list mode, where each row has its own delete checkbox.
        click(R.id.bookshelf_exchange);

        // The list checkbox deletes only after an AlertDialog is confirmed; its positive button
        // does the delete, and the idle lets the shelf refresh.
        row(0).findViewById(R.id.bookshelf_list_checkbox).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(db.getCollBook("1001"));
        assertEquals(1, shelf().getAdapter().getItemCount());
        assertEquals("荒古炼体诀", text(row(0), R.id.tv_book_name));
    }

    @Test
    public void dailySignInAsksALoggedOutReaderToLogInAndPaysOnceADay() {
        db.saveCollBook(book("1001", "星河剑主", "2024-05-03T10:00:00", false));
        open();
        // Signing in while logged out starts LoginActivity instead of calling the server.
        click(R.id.bookshelf_sign_btn);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With is_login set and ID 1 the next tap signs in; the reply arrives off the main thread,
        // so the button text is polled.
        prefs.putBoolean("is_login", true);
        prefs.putInt("ID", 1);
        click(R.id.bookshelf_sign_btn);
        Backend.waitFor(() -> "已签到".equals(text(activity.getWindow().getDecorView(), R.id.sign_in_btn_text)));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("签到成功，已连续签到"));

        // A second sign-in on the same day is expected to be answered with the already-signed
        // toast.
        click(R.id.bookshelf_sign_btn);
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("今日已签到"));
    }

    /** Reads the shelf book at the row that shows it, in the reader the row opens, until its first page shows. */
    private void read(String title) {
        // Taps every row whose title matches; row(i) lays the shelf out again on each call.
        for (int i = 0; i < shelf().getAdapter().getItemCount(); i++) {
            if (title.equals(text(row(i), R.id.tv_book_name))) {
                row(i).performClick();
            }
        }
        // Pausing the main screen hands the foreground to the reader built from the intent the tap
        // started.
        controller.pause();
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        free.xs.hx.widget.page.PageView page = reader.get().findViewById(R.id.read_pv_page);
        // The reader has shown its first page once getPageStart is non-null and non-empty, which
        // is taken as the point the reading time is recorded.
        Backend.waitFor(() -> page.getPageStart() != null && !page.getPageStart().isEmpty());
        // The reader is destroyed before MainActivity resumes so that resuming reorders the shelf
        // by the new reading time.
        reader.pause().stop().destroy();
        controller.resume();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theContinueCardOpensTheBookReadLast() throws Exception {
        db.saveCollBook(book("2002", "医妃倾天下", "2024-05-02T10:00:00", false));
        // 2002 starts in row 0 because its lastRead is later.
        db.saveCollBook(book("1001", "星河剑主", "2024-05-01T10:00:00", false));
        open();
        read("医妃倾天下");
        Thread.sleep(1000); // the time read is kept to the second
        // Reading 1001 last must move it to row 0 and make the continue card open it.
        read("星河剑主");
        click(R.id.bookshelf_last_read);
        assertEquals("1001", ((CollBookBean) shadowOf(app).getNextStartedActivity().getSerializableExtra("extra_coll_book")).get_id());
        assertEquals("星河剑主", text(row(0), R.id.tv_book_name));
    }

    @Test
    public void readingTimeIsReportedForItsRewardAndTheJumpsReachTheShelf() {
        db.saveCollBook(book("1001", "星河剑主", "2024-05-03T10:00:00", false));
        // ID 1 prefixes the reading-time key, giving 1end_read_time_unio.
        prefs.putInt("ID", 1);
        open();
        // Cleared so the assertNull below only sees toasts from this jump.
        ShadowToast.reset();
        // 20 * 60 = 1200 earns no reward on jump 12, while 65 * 60 = 3900 below does; the
        // threshold lies between these values.
        prefs.putLong("1end_read_time_unio", 20 * 60L);
        post(jump(12));
        assertNull(ShadowToast.getTextOfLatestToast());

        prefs.putLong("1end_read_time_unio", 65 * 60L);
        // Back on the main screen after reading: its onStart reports the time (jump 12).
        controller.pause().stop();
        // restart() runs onStart again, which is where the main screen reports the time.
        controller.restart().resume();
        Backend.waitFor(() -> "阅读奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        // Reporting the same time again is expected to fail with the failure toast.
        post(jump(12));
        Backend.waitFor(() -> "阅读奖励领取失败".equals(ShadowToast.getTextOfLatestToast()));

        // 11: a book left the shelf elsewhere; 2: login, which syncs the server's shelf (sex 2).
        db.deleteCollBook("1001");
        // Jump 11 reloads the shelf from the database, which is now empty.
        post(jump(11));
        assertEquals(0, shelf().getAdapter().getItemCount());
        // Jump 2 syncs the server's shelf for sex 2, which holds two books, 1005 among them.
        post(jump(2));
        Backend.waitFor(() -> shelf().getAdapter().getItemCount() == 2);
        assertNotNull(db.getCollBook("1005"));
    }

    @Test
    public void aBookAddedFromItsDetailPageShowsOnTheShelfAndCanBeDeleted() {
        db.saveCollBook(book("1005", "都市最强医神", "2024-05-01T10:00:00", false));
        open();
        // start() only records the intent; the detail activity is built from it by hand while the
        // main screen is paused.
        BookDetailActivity.start(activity, "1002");
        ActivityController<BookDetailActivity> detail =
                Robolectric.buildActivity(BookDetailActivity.class, shadowOf(app).getNextStartedActivity());
        controller.pause();
        detail.setup();
        // The add button is tapped only after the detail title shows, so the detail has loaded
        // from the Backend first.
        Backend.waitFor(() -> "荒古炼体诀".equals(text(detail.get().getWindow().getDecorView(), R.id.book_detail_tv_title)));
        detail.get().findViewById(R.id.book_detail_add_bookshelf).performClick();
        detail.get().finish();
        detail.pause().stop().destroy();
        controller.resume();
        shadowOf(getMainLooper()).idle();

        assertEquals(2, shelf().getAdapter().getItemCount());
        // The newly added 1002 comes before 1005, which was saved with an older lastRead.
        assertEquals("荒古炼体诀", text(row(0), R.id.tv_book_name));
        click(R.id.ll_bookshelf_setting);
        click(R.id.bookshelf_menu_edit);
        // In edit mode this tap selects 1002, the only book deleted below.
        row(0).performClick();
        click(R.id.bookshelf_del_book);
        assertEquals(1, shelf().getAdapter().getItemCount());
        assertNull(db.getCollBook("1002"));
    }
}
