/*
 * Exercises book downloading under Robolectric. DownloadService is created by hand and its binder
 * registered with the shadow application, so DownloadActivity and BookDetailActivity bind to that
 * same service, while the Backend started in setUp answers detail and chapter requests. Tests seed
 * CollBooks and DownloadTaskBeans in BookDatabase, open activities through open(), and read task
 * state back through task() while the download threads run. The assertions tie raw task statuses
 * to labels: 3 shows the paused label, 4 the failed label, and 5 is what finished tasks carry.
 * tearDown destroys every opened activity before the service they bind to.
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
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import free.app.util.ChapterCache;
import free.app.util.HttpHelper;
import free.reader.service.DownloadService;
import free.reader.service.MyIntentService;
import free.xs.hx.R;
import free.xs.hx.model.bean.BookChapterBean;
import free.xs.hx.model.bean.BookDetailBean;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.bean.DownloadTaskBean;
import free.xs.hx.model.local.BookDatabase;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.BookDetailActivity;
import free.xs.hx.ui.activity.DownloadActivity;
import free.xs.hx.ui.activity.ReadActivity;

/** Issue 9: DownloadService, the two download lists in DownloadActivity, and MyIntentService. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BookDatabase db = BookDatabase.getInstance();
    /**
     * Set by startService(); tests that never call it leave it null, which tearDown checks.
     */
    private ServiceController<DownloadService> service;
    /**
     * Every activity open() builds is kept here so tearDown can destroy it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
    }

    /** The service as the system runs it: created once, and handed to whoever binds it. */
    private DownloadService.DownloadBinder startService() {
        // Only create() runs, with no startCommand; the service lives as long as this controller.
        service = Robolectric.buildService(DownloadService.class).create();
        // onBind is called directly to get the binder the service hands out.
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.get().onBind(new Intent());
        // Makes later bindService calls for DownloadService receive this binder, so the activities
        // and the test share one service and one task list.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), binder);
        return binder;
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        // Runs what setup() posted, such as the lists' first load, before the caller reads views.
        shadowOf(getMainLooper()).idle();
        return c.get();
    }

    private static RecyclerView list(android.app.Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // An exact 1080x1920 layout makes the RecyclerView bind holders; the tests call list()
        // again after changes so the rows are rebound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(RecyclerView rv, int pos) {
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private DownloadTaskBean task(String bookId) {
        // Reads the tasks from the database on every call, so polling sees what the download
        // threads have saved; null when the book has no task.
        for (DownloadTaskBean t : db.getDownloadTasks()) {
            if (t.getBookId().equals(bookId)) {
                return t;
            }
        }
        return null;
    }

    private void confirmDialog() {
        // The delete dialog uses its own layout, whose confirm view is clicked directly; the idle
        // lets the list refresh.
        ShadowDialog.getLatestDialog().findViewById(R.id.delect_download_sure).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static CollBookBean book(String id, String title, String... chapters) {
        // chapters.length becomes the book's chapter count. Links are the id, then 0, then the
        // 1-based index, e.g. 1002 with three chapters gives 100201 to 100203.
        CollBookBean book = new CollBookBean(id, title, "作者", "", "", "2024-05-01T10:00:00", chapters.length, "", false, false);
        List<BookChapterBean> list = new ArrayList<>();
        for (int i = 0; i < chapters.length; i++) {
            BookChapterBean chapter = new BookChapterBean();
            chapter.setTitle(chapters[i]);
            chapter.setLink(id + "0" + (i + 1));
            list.add(chapter);
        }
        book.setBookChapters(list);
        return book;
    }

    /** The details MyIntentService hands its callback for the book. */
    private BookDetailBean detailFromMyIntentService(String bookId) {
        // The callback is set from another thread and polled by waitFor, so it goes through an
        // AtomicReference.
        AtomicReference<BookDetailBean> loaded = new AtomicReference<>();
        ServiceController<MyIntentService> c = Robolectric.buildService(MyIntentService.class,
                new Intent(app, MyIntentService.class).putExtra("BookId", bookId)).create();
        // The callback is set before startCommand so the result cannot arrive before anything
        // listens.
        c.get().setCallback(loaded::set);
        // Flags 0 and start id 1 run the service's handling of the BookId extra once.
        c.startCommand(0, 1);
        Backend.waitFor(() -> loaded.get() != null);
        c.destroy();
        return loaded.get();
    }

    /** Opens the book's detail page and taps "download all". */
    private void downloadFromDetail(String bookId, String title) {
        BookDetailActivity.start(app, bookId);
        // start() only records the intent; the activity is built from it, and open() keeps its
        // controller for tearDown.
        BookDetailActivity detail = open(BookDetailActivity.class, shadowOf(app).getNextStartedActivity());
        // Waiting for the title means the detail has loaded before the download tap, which needs
        // the book's data.
        Backend.waitFor(() -> title.equals(text(detail.getWindow().getDecorView(), R.id.book_detail_tv_title)));
        detail.findViewById(R.id.book_detial_downL_ll).performClick();
    }

    @Test
    public void aBookDownloadsFromItsDetailPageIntoTheChapterCache() {
        startService();
        downloadFromDetail("1002", "荒古炼体诀");
        // Status 5 at chapter 3 of 3 means every chapter of 1002 was fetched and cached under its
        // title.
        Backend.waitFor(() -> task("1002") != null && task("1002").getStatus() == 5);
        assertEquals(3, task("1002").getCurrentChapter());
        assertTrue(ChapterCache.isChapterCached("1002", "第一章 废人"));
        assertTrue(ChapterCache.isChapterCached("1002", "第三章 铜皮铁骨"));

        // A locked VIP chapter stops the download: the task fails after the free chapters.
        downloadFromDetail("1001", "星河剑主");
        // 1001 is expected to stop with status 4 at chapter 2, the two chapters before the locked
        // one.
        Backend.waitFor(() -> task("1001") != null && task("1001").getStatus() == 4);
        assertEquals(2, task("1001").getCurrentChapter());
    }

    @Test
    public void theDownloadingListResumesPausesAndShowsProgress() {
        db.saveCollBook(book("1002", "荒古炼体诀", "第一章 废人", "第二章 兽皮古卷", "第三章 铜皮铁骨"));
        // Bean arguments are title, id, current chapter, chapter count, status: 1002 paused at 1
        // of 3, giving the 1/3 progress text. 1005 has status 5, so it belongs to the finished
        // list and the downloading list shows one row.
        db.saveDownloadTask(new DownloadTaskBean("荒古炼体诀", "1002", 1, 3, 3));
        db.saveDownloadTask(new DownloadTaskBean("都市最强医神", "1005", 3, 3, 5));
        startService();
        DownloadActivity a = open(DownloadActivity.class, new Intent(app, DownloadActivity.class));
        RecyclerView rv = list(a, R.id.downloading_list);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("已暂停", text(row(rv, 0), R.id.downloading_status));
        assertEquals("1/3章", text(row(rv, 0), R.id.downloading_progress_text));

        // Tapping a paused row resumes it; the list is fetched again on each poll because rows are
        // rebound as progress arrives.
        row(rv, 0).performClick();
        Backend.waitFor(() -> "已完成".equals(text(row(list(a, R.id.downloading_list), 0), R.id.downloading_status)));
        assertEquals("3/3章", text(row(list(a, R.id.downloading_list), 0), R.id.downloading_progress_text));
        assertEquals(5, task("1002").getStatus());
        assertTrue(ChapterCache.isChapterCached("1002", "第二章 兽皮古卷"));

        // Pause-all flips its own label to the continue text.
        a.findViewById(R.id.downing_pause_all).performClick();
        assertEquals("继续下载", text(a.getWindow().getDecorView(), R.id.downing_pause_all));
    }

    @Test
    public void aFailedDownloadRetriedFromItsRowRunsAgainAndFailsAtTheLockedChapter() throws Exception {
        db.saveCollBook(book("1001", "星河剑主", "第一章 断剑", "第二章 星河入体", "第三章 外门试炼"));
        // Status 4 at chapter 0: a failed task that has fetched nothing.
        db.saveDownloadTask(new DownloadTaskBean("星河剑主", "1001", 0, 3, 4));
        // The service's own task object is kept so the loop below can watch the download thread
        // without running the main looper.
        DownloadTaskBean running = startService().getDownloadTaskList().get(0);
        DownloadActivity a = open(DownloadActivity.class, new Intent(app, DownloadActivity.class));
        assertEquals("下载失败", text(row(list(a, R.id.downloading_list), 0), R.id.downloading_status));

        // Tapping a failed row retries it.
        row(list(a, R.id.downloading_list), 0).performClick();
        // The download thread runs to its end before the list is told, as on a busy phone.
        long end = System.currentTimeMillis() + 10_000;
        while (!(running.getStatus() == 4 && running.getCurrentChapter() == 2) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Delivers the queued updates at once; the row must then show the final failed state at 2
        // of 3, not an earlier one.
        shadowOf(getMainLooper()).idle();
        assertEquals(4, task("1001").getStatus());
        assertTrue(ChapterCache.isChapterCached("1001", "第二章 星河入体"));
        assertEquals("下载失败", text(row(list(a, R.id.downloading_list), 0), R.id.downloading_status));
        assertEquals("2/3章", text(row(list(a, R.id.downloading_list), 0), R.id.downloading_progress_text));
    }

    @Test
    public void theDownloadingListDeletesOneOrAllAndOpensTheReader() {
        db.saveCollBook(book("1002", "荒古炼体诀", "第一章 废人"));
        db.saveCollBook(book("1005", "都市最强医神", "第一章 归来"));
        db.saveCollBook(book("1007", "大宋提刑录", "第一章 无名尸"));
        db.saveDownloadTask(new DownloadTaskBean("荒古炼体诀", "1002", 0, 1, 3));
        db.saveDownloadTask(new DownloadTaskBean("都市最强医神", "1005", 0, 1, 3));
        db.saveDownloadTask(new DownloadTaskBean("大宋提刑录", "1007", 0, 1, 3));
        startService();
        DownloadActivity a = open(DownloadActivity.class, new Intent(app, DownloadActivity.class));
        RecyclerView rv = list(a, R.id.downloading_list);
        assertEquals(3, rv.getAdapter().getItemCount());

        // A long press on row 0 (1002) asks to delete it; confirming removes both its task and its
        // CollBook.
        row(rv, 0).performLongClick();
        confirmDialog();
        assertEquals(2, list(a, R.id.downloading_list).getAdapter().getItemCount());
        assertNull(task("1002"));
        assertNull(db.getCollBook("1002"));

        // The row's read button starts ReadActivity at chapter position 0 and finishes the
        // download screen.
        row(list(a, R.id.downloading_list), 0).findViewById(R.id.downloading_read).performClick();
        Intent read = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(0, read.getIntExtra("extra_is_chapter_position", -1));
        assertTrue(a.isFinishing());

        // Delete-all empties both the list and the database's tasks.
        a.findViewById(R.id.downing_delect_all).performClick();
        confirmDialog();
        assertEquals(0, list(a, R.id.downloading_list).getAdapter().getItemCount());
        assertTrue(db.getDownloadTasks().isEmpty());
    }

    @Test
    public void theDownloadedListDeletesAndOpensFinishedBooks() {
        db.saveCollBook(book("1002", "荒古炼体诀", "第一章 废人"));
        db.saveCollBook(book("1005", "都市最强医神", "第一章 归来"));
        db.saveDownloadTask(new DownloadTaskBean("荒古炼体诀", "1002", 1, 1, 5));
        db.saveDownloadTask(new DownloadTaskBean("都市最强医神", "1005", 1, 1, 5));
        // 1007 has status 3 and stays in the downloading list, so the finished tab shows only the
        // two status-5 tasks.
        db.saveDownloadTask(new DownloadTaskBean("大宋提刑录", "1007", 0, 1, 3));
        startService();
        DownloadActivity a = open(DownloadActivity.class, new Intent(app, DownloadActivity.class));
        a.findViewById(R.id.download_tab_finish).performClick();
        RecyclerView rv = list(a, R.id.finish_down_list);
        assertEquals(2, rv.getAdapter().getItemCount());

        String first = text(row(rv, 0), R.id.download_finish_name);
        row(rv, 0).findViewById(R.id.download_finish_delete).performClick();
        confirmDialog();
        rv = list(a, R.id.finish_down_list);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The finished list's order is not fixed here, so the name in row 0 decides which id the
        // delete removed.
        String deleted = first.equals("荒古炼体诀") ? "1002" : "1005";
        assertNull(task(deleted));
        assertNull(db.getCollBook(deleted));

        // Tapping a finished book's name starts ReadActivity with its CollBook and finishes the
        // download screen.
        row(rv, 0).findViewById(R.id.download_finish_name).performClick();
        Intent read = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertNotNull(read.getSerializableExtra("extra_coll_book"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void myIntentServiceLoadsABooksDetailForItsCallback() {
        BookDetailBean loaded = detailFromMyIntentService("1003");
        assertEquals("九霄雷帝", loaded.getTitle());
        assertEquals("1003", loaded.get_id());
    }

    @Test
    public void myIntentServiceLoadsABookWithoutALastChapter() {
        // A book without chapters comes without its LastChapter.
        Backend.edit("/novel/bookdetail", o -> o.getJSONObject("book").remove("LastChapter"));
        BookDetailBean loaded = detailFromMyIntentService("1003");
        assertEquals("九霄雷帝", loaded.getTitle());
        // A missing LastChapter reaches the callback as an empty string.
        assertEquals("", loaded.getLastChapter());
    }

    @Test
    public void aDownloadAnsweredWithAnErrorWritesNoFile() {
        // The path is one the Backend answers with an error; waitForCalls lets the request finish
        // before the file is checked, and no file may be written.
        HttpHelper.getInstance().download("http://books.example/novel/nosuchfile", app.getCacheDir().getPath(), "got.bin");
        Backend.waitForCalls();
        assertFalse(new File(app.getCacheDir(), "got.bin").exists());
    }
}
