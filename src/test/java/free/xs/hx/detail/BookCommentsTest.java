/*
 * Tests the book comment list, the comment writer and the like button through activities built by
 * Robolectric, with Backend started before each test. Helpers open the list for a book and wait
 * until its header row has loaded, fetch laid-out rows by adapter position, and open the writer
 * through the list's write button. The tests combine these helpers to check hot and time order,
 * paging after eight new comments, the login gates on writing and liking, keeping the book across
 * recreate, and a like not carrying over to another comment in a reused row.
 */
package free.xs.hx.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import free.app.util.SharedPrefs;
import free.xs.hx.R;
import free.xs.hx.model.local.BookDatabase;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.BookCommentsActivity;
import free.xs.hx.ui.activity.LoginActivity;
import free.xs.hx.ui.activity.UserCommentActivity;
import free.xs.hx.widget.refresh.ScrollRefreshRecyclerView;

/** Issue 6, jobs 4-6: the comment list, writing a comment and liking one. */
@RunWith(RobolectricTestRunner.class)
public class BookCommentsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Writes the two prefs the tests use to act as a logged-in reader with id 1; it must run
     * before any tap that should skip the login screen.
     */
    private void login() {
        SharedPrefs.getInstance().putBoolean("is_login", true);
        SharedPrefs.getInstance().putInt("ID", 1);
    }

    private BookCommentsActivity openComments(String bookId) {
        // start only records the intent; the test takes it from the shadow application and builds
        // the activity itself.
        BookCommentsActivity.start(app, bookId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        BookCommentsActivity a = Robolectric.buildActivity(BookCommentsActivity.class, intent).setup().get();
        // The wait below needs more than one item and a row 0 holding the time-order button, so
        // callers can rely on comment rows starting at position 1.
        RecyclerView list = list(a);
        // the header comes with the book's details, an answer of its own
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 1 && row(list, 0) != null
                && row(list, 0).findViewById(R.id.head_comments_by_time) != null);
        return a;
    }

    private static RecyclerView list(BookCommentsActivity a) {
        // The id names the wrapper view, so the inner RecyclerView is reached through
        // getRecyclerView.
        return ((ScrollRefreshRecyclerView) a.findViewById(R.id.book_comment_list)).getRecyclerView();
    }

    /** The laid-out row at an adapter position (0 is the header). */
    private static View row(RecyclerView list, int pos) {
        // Measures and lays out at 1000x20000 px before each lookup so rows that arrived since the
        // last layout are bound; a position the list does not hold still gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        return holder == null ? null : holder.itemView;
    }

    private static String content(RecyclerView list, int pos) {
        // Needs a laid-out row with a content view; a null row throws NullPointerException.
        return ((TextView) row(list, pos).findViewById(R.id.item_comment_content_tv)).getText().toString();
    }

    /** The writer as the list's 写评论 button opens it for a logged-in reader. */
    private UserCommentActivity openWriter(BookCommentsActivity from) {
        // The click only starts UserCommentActivity once login has been set; otherwise the
        // assertion below fails because LoginActivity was started.
        from.findViewById(R.id.book_comment_write_tv).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(UserCommentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserCommentActivity.class, intent).setup().get();
    }

    private void post(UserCommentActivity w, int stars, String text) {
        // stars counts from 1 and children from 0, so 4 stars taps child 3.
        ViewGroup bar = w.findViewById(R.id.tv_toolbar_title);
        bar.getChildAt(stars - 1).performClick();
        ((EditText) w.findViewById(R.id.user_comment_content_et)).setText(text);
        // Publishes whatever has been typed; the star and length checks surface as toasts, as
        // writesACommentThatIsThenListed shows.
        w.findViewById(R.id.user_comment_publish_tv).performClick();
    }

    @Test
    public void listsCommentsByHotAndTimeAndLoadsMore() {
        BookCommentsActivity a = openComments("1001");
        RecyclerView list = list(a);
        View head = row(list, 0);
        assertEquals("星河剑主", ((TextView) head.findViewById(R.id.book_comment_tv_title)).getText().toString());
        assertEquals("8.6分", ((TextView) head.findViewById(R.id.book_comment_score_tv)).getText().toString());
        // The header plus three comments.
        assertEquals(4, list.getAdapter().getItemCount());
        // Hot first: 12 likes.
        assertEquals("开篇就很抓人，断剑和星河的设定很新鲜，期待后面的剧情。", content(list, 1));

        // Time order puts a different comment first, but the count stays 4 because sorting does
        // not change which comments are listed.
        head.findViewById(R.id.head_comments_by_time).performClick();
        Backend.waitFor(() -> content(list, 1).startsWith("试炼那一段"));
        assertEquals(4, list.getAdapter().getItemCount());

        // Eight more comments make a second page of one.
        login();
        // Each round reopens the writer from list a, waits for the success toast, then resets
        // toasts so the next wait cannot match an old one.
        for (int i = 0; i < 8; i++) {
            UserCommentActivity w = openWriter(a);
            post(w, 5, "第" + i + "条书评，写得很好看");
            Backend.waitFor(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        // A fresh list reads the comments again: 3 + 8 = 11 comments, of which a first page of 10
        // plus the header makes 11 items; the eleventh comment makes 12 once load-more runs.
        BookCommentsActivity b = openComments("1001");
        RecyclerView more = list(b);
        Backend.waitFor(() -> more.getAdapter().getItemCount() == 11);
        // An 800 px viewport is short enough to scroll. The large scrollBy reaches the end with dy
        // > 0, and that scroll shows the last row and asks for the next page.
        more.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        more.layout(0, 0, 1000, 800);
        more.scrollBy(0, 100000);
        Backend.waitFor(() -> more.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aBookWithoutALastChapterStillHeadsItsComments() {
        // A book without chapters comes without its LastChapter.
        Backend.edit("/novel/bookdetail", o -> o.getJSONObject("book").remove("LastChapter"));
        // The header still shows the title, so a missing LastChapter must not stop the header from
        // binding.
        BookCommentsActivity a = openComments("1001");
        assertEquals("星河剑主", ((TextView) row(list(a), 0).findViewById(R.id.book_comment_tv_title)).getText().toString());
    }

    @Test
    public void writesACommentThatIsThenListed() {
        BookCommentsActivity a = openComments("1002");
        a.findViewById(R.id.book_comment_write_tv).performClick();
        // While logged out, the write button opens the login screen instead of the writer.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        login();
        UserCommentActivity w = openWriter(a);
        // With no stars and no text, the star check refuses first.
        w.findViewById(R.id.user_comment_publish_tv).performClick();
        assertEquals("请给本书打分!", ShadowToast.getTextOfLatestToast());
        // Five characters fall short of the six-character minimum.
        post(w, 4, "五个字太短");
        assertEquals("评论不能少于6个字!", ShadowToast.getTextOfLatestToast());
        post(w, 4, "炼体写得扎实，每一章都有爽点");
        Backend.waitFor(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful post clears the text field.
        assertEquals("", ((EditText) w.findViewById(R.id.user_comment_content_et)).getText().toString());

        BookCommentsActivity c = openComments("1002");
        // The list is reopened so it loads the new comment, which is expected at row 1 once time
        // order is chosen.
        RecyclerView list = list(c);
        ((TextView) row(list, 0).findViewById(R.id.head_comments_by_time)).performClick();
        Backend.waitFor(() -> content(list, 1).equals("炼体写得扎实，每一章都有爽点"));
    }

    @Test
    public void listKeepsItsBookWhenRecreated() {
        BookCommentsActivity.start(app, "1001");
        ActivityController<BookCommentsActivity> c = Robolectric.buildActivity(BookCommentsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // recreate destroys the activity and builds a new one from the saved state; the new
        // instance must still load book 1001 for its header.
        c.recreate();
        RecyclerView list = list(c.get());
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 1 && row(list, 0) != null
                && row(list, 0).findViewById(R.id.book_comment_tv_title) != null);
        assertEquals("星河剑主", ((TextView) row(list, 0).findViewById(R.id.book_comment_tv_title)).getText().toString());
    }

    @Test
    public void writerKeepsItsBookWhenRecreated() {
        BookCommentsActivity a = openComments("1002");
        login();
        a.findViewById(R.id.book_comment_write_tv).performClick();
        ActivityController<UserCommentActivity> c = Robolectric.buildActivity(UserCommentActivity.class,
                shadowOf(a).getNextStartedActivity()).setup();
        // The success toast after recreate shows that the book reached the new writer.
        c.recreate();
        post(c.get(), 4, "炼体写得扎实，每一章都有爽点");
        Backend.waitFor(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void likesACommentWhenLoggedIn() {
        BookCommentsActivity a = openComments("2001");
        RecyclerView list = list(a);
        // While logged out, liking opens login instead of counting.
        row(list, 1).findViewById(R.id.item_comment_fablous_rl).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        login();
        View row = row(list, 1);
        row.findViewById(R.id.item_comment_fablous_rl).performClick();
        // The count goes from 20 to 21 right after the tap, and a thumb-up record is stored for
        // comment 6.
        assertEquals("21", ((TextView) row.findViewById(R.id.item_comment_fablous)).getText().toString());
        assertNotNull(BookDatabase.getInstance().getThumbUp("6"));
        // The server counted it: a fresh list shows 21.
        BookCommentsActivity b = openComments("2001");
        Backend.waitFor(() -> ((TextView) row(list(b), 1).findViewById(R.id.item_comment_fablous)).getText().toString().equals("21"));
    }

    @Test
    public void aRecycledRowShowingALikedCommentLikesNoOtherComment() {
        login();
        BookCommentsActivity a = openComments("1001");
        RecyclerView list = list(a);
        // hot order: comments 1, 3, 2; comment 3 (7 likes) is liked
        row(list, 2).findViewById(R.id.item_comment_fablous_rl).performClick();
        // the server has counted the like before the time order is asked for
        Backend.waitForCalls();
        ((TextView) row(list, 0).findViewById(R.id.head_comments_by_time)).performClick();
        Backend.waitFor(() -> content(list, 1).startsWith("试炼那一段"));

        // Row 1 now holds comment 3, liked earlier at 7 likes and showing 8. A second tap must
        // leave it at 8, and the reused row must not store a like for comment 1 or 2.
        View liked = row(list, 1);
        liked.findViewById(R.id.item_comment_fablous_rl).performClick();
        assertEquals("8", ((TextView) liked.findViewById(R.id.item_comment_fablous)).getText().toString());
        assertNull(BookDatabase.getInstance().getThumbUp("1"));
        assertNull(BookDatabase.getInstance().getThumbUp("2"));
    }
}
