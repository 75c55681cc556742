/*
 * Opens BookDetailActivity with the intent its own start method sends, then checks what the screen
 * shows and where each button leads. open and text are package-visible static helpers: open waits
 * until the title is filled, and text reads a TextView; clickItem lays out a list so a row can be
 * clicked. Screens that a button starts are not run; each test reads the intent recorded by the
 * shadow application or activity, and only ChapterActivity is built, to follow the chapter list
 * into the reader. setUp starts Backend, and tests that need other data change its answers with
 * Backend.edit before opening.
 */
package free.xs.hx.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import free.app.util.SharedPrefs;
import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.DownloadTaskBean;
import free.xs.hx.model.local.BookDatabase;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.BookCommentsActivity;
import free.xs.hx.ui.activity.BookDetailActivity;
import free.xs.hx.ui.activity.ChapterActivity;
import free.xs.hx.ui.activity.LoginActivity;
import free.xs.hx.ui.activity.ReadActivity;
import free.xs.hx.ui.activity.UserCommentActivity;

/** Issue 6, jobs 1-3, 7 and 8: the detail screen as a tapped book opens it. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
    }

    /** Opens the detail screen with the intent BookDetailActivity.start sends, and waits for the book. */
    static BookDetailActivity open(String bookId) {
        // Static, so it fetches the application itself instead of using the instance field.
        Application app = RuntimeEnvironment.getApplication();
        BookDetailActivity.start(app, bookId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // A non-empty title marks the detail as loaded; other sections such as comments may still
        // be pending, which is why some tests wait again.
        Backend.waitFor(() -> text(activity, R.id.book_detail_tv_title).length() > 0);
        return activity;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts only stars that are both visible and selected, so hidden star views never add to the
     * score.
     */
    private static int selectedStars(Activity a) {
        ViewGroup stars = a.findViewById(R.id.book_detial_stars);
        int n = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            if (stars.getChildAt(i).getVisibility() == View.VISIBLE && stars.getChildAt(i).isSelected()) {
                n++;
            }
        }
        return n;
    }

    private static void clickItem(RecyclerView list, int pos) {
        // measure(0, 0) passes UNSPECIFIED specs, and the 1000x2000 layout then binds rows so
        // findViewHolderForAdapterPosition can return them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    @Test
    public void showsTheBookAndOpensARecommendation() {
        BookDetailActivity a = open("1001");
        assertEquals("星河剑主", text(a, R.id.book_detail_tv_title));
        assertEquals("墨离", text(a, R.id.book_detail_tv_author));
        assertEquals("玄幻", text(a, R.id.book_detail_tv_sort));
        assertEquals("连载", text(a, R.id.book_detial_is_finished));
        assertEquals("126.5万字", text(a, R.id.book_detial_words_number));
        // The comments' grades average 4.3: 8.6 on the ten-point scale, four filled stars.
        assertEquals("8.6分", text(a, R.id.book_detial_score_tv));
        assertEquals(4, selectedStars(a));
        assertEquals("价格：", text(a, R.id.book_detail_tv_price_title));
        assertEquals("5书币/千字", text(a, R.id.book_detail_tv_price));
        assertEquals("第四章 一剑摘星", text(a, R.id.book_detail_tv_latest_chapters));

        TextView brief = a.findViewById(R.id.book_detail_tv_brief);
        // The brief starts collapsed at three lines, and a tap expands it to eight.
        assertEquals(3, brief.getMaxLines());
        brief.performClick();
        assertEquals(8, brief.getMaxLines());

        RecyclerView recommend = a.findViewById(R.id.recommend_content);
        assertEquals(4, recommend.getAdapter().getItemCount());
        // The same category holds six other books: a row of four shows.
        RecyclerView similar = a.findViewById(R.id.similar_content);
        assertEquals(4, similar.getAdapter().getItemCount());
        // After the change button the count is still four, so it swaps which books show, not how
        // many.
        a.findViewById(R.id.book_detail_recom_change).performClick();
        assertEquals(4, recommend.getAdapter().getItemCount());

        // Opening a recommended book starts a new detail screen for another id and finishes this
        // one.
        clickItem(recommend, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        String other = next.getStringExtra("extra_book_id");
        assertNotNull(other);
        assertFalse("1001".equals(other));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aBookWithoutALastChapterIsStillShown() {
        // A book without chapters comes without its LastChapter.
        Backend.edit("/novel/bookdetail", o -> o.getJSONObject("book").remove("LastChapter"));
        BookDetailActivity a = open("1001");
        assertEquals("星河剑主", text(a, R.id.book_detail_tv_title));
        assertEquals("", text(a, R.id.book_detail_tv_latest_chapters));
    }

    @Test
    public void limitedFreeBookCountsDownAndFinishedBookIsFree() {
        BookDetailActivity a = open("1003");
        assertEquals("限时免费：", text(a, R.id.book_detail_tv_price_title));
        // The countdown starts at three days; the second pattern accepts 2天23:50:00 through
        // 2天23:59:59, allowing up to ten minutes to pass before the read.
        assertTrue(text(a, R.id.book_detail_tv_price), text(a, R.id.book_detail_tv_price).matches("(3天00:00:00|2天23:5\\d:\\d\\d)"));
        // No other book of its category: the similar section is hidden.
        BookDetailActivity b = open("1007");
        // Book 1007 is finished and costs nothing.
        assertEquals("完结", text(b, R.id.book_detial_is_finished));
        assertEquals("免费", text(b, R.id.book_detail_tv_price));
        assertEquals(View.GONE, b.findViewById(R.id.similar_layout).getVisibility());
    }

    @Test
    public void addsToAndRemovesFromTheShelf() {
        BookDetailActivity a = open("1002");
        // Not shelved yet: the database holds no CollBook for 1002.
        assertNull(BookDatabase.getInstance().getCollBook("1002"));
        // One button toggles: the first tap stores the book and relabels the button, and the
        // second tap removes the book.
        a.findViewById(R.id.book_detail_add_bookshelf).performClick();
        assertEquals("加入书架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("移出书架", text(a, R.id.add_bookshelf_text));
        assertEquals("荒古炼体诀", BookDatabase.getInstance().getCollBook("1002").getTitle());

        a.findViewById(R.id.book_detail_add_bookshelf).performClick();
        assertNull(BookDatabase.getInstance().getCollBook("1002"));
        assertEquals("加入书架", text(a, R.id.add_bookshelf_text));

        // Read, and back from the reader, which kept the book.
        a.findViewById(R.id.book_detail_start_read).performClick();
        // The reader is started for a result, so RESULT_IS_COLLECTED coming back with RESULT_OK
        // updates both the shelf label and the read button.
        Intent read = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        shadowOf(a).receiveResult(read, Activity.RESULT_OK,
                new Intent().putExtra(BookDetailActivity.RESULT_IS_COLLECTED, true));
        assertEquals("移出书架", text(a, R.id.add_bookshelf_text));
        assertEquals("继续阅读", text(a, R.id.start_read_text));
    }

    @Test
    public void previewsCommentsAndGatesWritingOnLogin() {
        BookDetailActivity a = open("1001");
        // Comments arrive after the title, so the count label is waited on separately.
        Backend.waitFor(() -> text(a, R.id.book_detial_comment_count).equals("评论 （3）"));
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.book_detial_comments)).getAdapter().getItemCount());
        a.findViewById(R.id.book_detial_comment_more).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(BookCommentsActivity.class.getName(), more.getComponent().getClassName());
        // The comments screen takes its book under extra_book_id, while the writer below reads
        // EXTRA_BOOK_ID; the keys differ in case.
        assertEquals("1001", more.getStringExtra("extra_book_id"));

        // A book without comments offers to write one.
        BookDetailActivity b = open("1003");
        // Book 1003 has no comments, so the write prompt shows and the comment section is GONE.
        Backend.waitFor(() -> b.findViewById(R.id.book_detial_to_usercomment).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, b.findViewById(R.id.book_detial_comment_layout).getVisibility());
        b.findViewById(R.id.book_detial_to_usercomment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SharedPrefs.getInstance().putBoolean("is_login", true);
        b.findViewById(R.id.book_detial_to_usercomment).performClick();
        Intent write = shadowOf(app).getNextStartedActivity();
        assertEquals(UserCommentActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("1003", write.getStringExtra("EXTRA_BOOK_ID"));
    }

    @Test
    public void chapterListOpensTheReaderAtAChapter() {
        BookDetailActivity a = open("1001");
        a.findViewById(R.id.book_detial_chapters).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ChapterActivity.class.getName(), intent.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so a false result means the intent carries
        // IsLimitFree as false for book 1001, which is priced.
        assertEquals("1001", intent.getStringExtra("BookId"));
        assertFalse(intent.getBooleanExtra("IsLimitFree", true));

        ChapterActivity chapters = Robolectric.buildActivity(ChapterActivity.class, intent).setup().get();
        RecyclerView list = chapters.findViewById(R.id.chapter_list);
        // Four chapters, the same count the download task carries.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 4);
        clickItem(list, 2);
        // Position 2 is the third chapter, which shows its VIP mark.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("第三章 外门试炼", ((TextView) row.findViewById(R.id.item_chapter_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_chapter_vip).getVisibility());
        Intent read = shadowOf(chapters).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The reader gets the 0-based position 2 and the book as a serialized CollBookBean.
        assertEquals(2, read.getIntExtra("extra_is_chapter_position", -1));
        assertEquals("1001", ((free.xs.hx.model.bean.CollBookBean) read.getSerializableExtra("extra_coll_book")).get_id());
        // FLAG_ACTIVITY_FORWARD_RESULT hands the reader's result to the detail screen that started
        // ChapterActivity, so the chapter screen can finish.
        assertTrue((read.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(chapters.isFinishing());
    }

    @Test
    public void downloadPostsTheWholeBook() {
        List<DownloadTaskBean> posted = new ArrayList<>();
        // Subscribes before open, so a task posted as soon as the detail loads is still caught.
        RxBus.getInstance().observe(DownloadTaskBean.class).subscribe(posted::add);
        BookDetailActivity a = open("1001");
        // The chapter list arrives with the detail; a tap before or after posts one task.
        a.findViewById(R.id.book_detial_downL_ll).performClick();
        Backend.waitFor(() -> posted.size() == 1);
        DownloadTaskBean task = posted.get(0);
        assertEquals("星河剑主", task.getTaskName());
        assertEquals("1001", task.getBookId());
        // The last chapter is 4, matching the count, and all four chapters travel in the task.
        assertEquals(4, task.getLastChapter());
        assertEquals(4, task.getBookChapters().size());
    }
}
