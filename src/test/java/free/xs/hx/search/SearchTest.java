/*
 * Robolectric tests for the search flow: the search screen with hot words, history and empty-query
 * refusal; the results screen's book list and empty state; and the web tab's buttons. Two tests
 * slow or strip backend answers to show that the search screens cancel no other request on the
 * shared HttpHelper. `results` chains the two activities by feeding the intent the search screen
 * started into a new SearchResultActivity. `layout`, `clickItem` and `shows` work around the lack
 * of a real screen.
 */
package free.xs.hx.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import free.app.util.HttpHelper;
import free.xs.hx.ApiUrls;
import free.xs.hx.R;
import free.xs.hx.model.bean.SearchRecordBean;
import free.xs.hx.model.local.BookDatabase;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.BookDetailActivity;
import free.xs.hx.ui.activity.SearchActivity;
import free.xs.hx.ui.activity.SearchResultActivity;
import free.xs.hx.ui.adapter.HotWordAdapter;
import free.xs.hx.ui.fragment.SearchFragment;
import free.xs.hx.ui.fragment.WebSearchFragment;
import free.xs.hx.widget.refresh.ScrollRefreshRecyclerView;

/** Issue 10: the search screen from the store's search bar, its results and the web tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Started intents are read from the application's shadow, where Robolectric records starts
     * from any context of the app.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * A fixed 1000 by 4000 size makes a RecyclerView lay out and bind its rows; without it the
     * view holder lookups return null.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 4000);
    }

    /**
     * The position must be among the rows bound after layout, or the lookup returns null and the
     * click throws NullPointerException.
     */
    private static void clickItem(RecyclerView list, int pos) {
        layout(list);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    /**
     * Only an up event for Enter is sent after the text is set.
     */
    private static void enter(EditText et, String text) {
        et.setText(text);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Each call takes one intent off the queue, so the three checks below each need their own
     * start.
     */
    private void assertResultsOpened() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A TextView in the tree showing text, visible. */
    private static boolean shows(View v, String text) {
        // An invisible view hides its whole subtree, so text in a GONE or INVISIBLE group never
        // counts.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Matches the exact text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        // Depth-first over children; the first visible match ends the search.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void showsHotWordsAndHistoryAndRefusesAnEmptyQuery() {
        // Inserted before the screen starts, so the history list shows this one record.
        BookDatabase.getInstance().insertSearchRecord(new SearchRecordBean("宫斗", System.currentTimeMillis()));
        // An explicit intent is passed so the activity has one like a real launch.
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        RecyclerView hot = a.findViewById(R.id.search_hot_list);
        HotWordAdapter words = (HotWordAdapter) hot.getAdapter();
        // Hot words arrive from the backend asynchronously; the first item marks the list as
        // loaded.
        Backend.waitFor(() -> "星河剑主".equals(words.getItem(0)));
        assertEquals(8, words.getItemCount());
        // The history list sits inside ScrollRefreshRecyclerView, so its inner RecyclerView is
        // read.
        RecyclerView records = ((ScrollRefreshRecyclerView) a.findViewById(R.id.search_record)).getRecyclerView();
        assertEquals(1, records.getAdapter().getItemCount());

        EditText bar = a.findViewById(R.id.search_et_bar);
        // Only spaces count as empty and give the toast.
        enter(bar, "  ");
        assertEquals("输入框为空，请输入", ShadowToast.getTextOfLatestToast());
        // Typing, tapping a hot word and tapping a history entry each open the results screen.
        enter(bar, "星河");
        assertResultsOpened();
        // Position 1 is used because each click consumes one started intent, checked right after.
        clickItem(hot, 1);
        assertResultsOpened();
        clickItem(records, 0);
        assertResultsOpened();

        // Clearing empties both the shown list and the stored records.
        a.findViewById(R.id.search_clean_record).performClick();
        assertEquals(0, records.getAdapter().getItemCount());
        assertTrue(BookDatabase.getInstance().getSearchRecords().isEmpty());
    }

    @Test
    public void hotWordsWithoutTheirDataCancelNoOtherRequest() {
        // The hot words come without their data, while another answer takes 7 s.
        Backend.edit("/zsjh/app/free.xs.hx", o -> o.remove("data"));
        // The book-detail answer is delayed 7 s, so a request cancelled while waiting would fail
        // instead of answering.
        Backend.edit("/novel/bookdetail", o -> Thread.sleep(7000));
        // Only setup runs; the failure handling for hot words without data runs during it.
        Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup();
        // Answered means the detail request sent afterwards was not cancelled by the search
        // screen.
        assertEquals("answered", detailAnswer());
    }

    @Test
    public void aSlowSearchCancelsNoOtherRequest() {
        // The search answer takes 7 s, and so does another answer.
        Backend.edit("/novel/booksearch", o -> Thread.sleep(7000));
        // The detail answer is slowed too, so both requests are in flight together.
        Backend.edit("/novel/bookdetail", o -> Thread.sleep(7000));
        // Runs a full search on the slow endpoint before the detail request.
        results("星河");
        // Same check as above: the slow search cancelled nothing else.
        assertEquals("answered", detailAnswer());
    }

    /** How a book-detail request sent now ends. */
    private static String detailAnswer() {
        // The callback runs on an OkHttp thread, so the result passes back through an
        // AtomicReference.
        AtomicReference<String> detail = new AtomicReference<>();
        // Goes through the app's shared HttpHelper, the client the search screens use.
        HttpHelper.getInstance().enqueue(ApiUrls.buildNovelDetailUrl("1001"), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                detail.set("failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                detail.set("answered");
            }
        });
        // Polls until either callback has set a value; a failure keeps its message, so an assert
        // shows why.
        Backend.waitFor(() -> detail.get() != null);
        return detail.get();
    }

    /** The results for a word typed into the search screen. */
    private SearchResultActivity results(String word) {
        // A fresh search screen per call, so the started-intent queue holds only this search's
        // start.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        enter(search.findViewById(R.id.search_et_bar), word);
        // The intent the search screen started is used as is to build the results screen.
        SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // The fragment and its view appear asynchronously, so both are polled.
        Backend.waitFor(() -> fragment(a, SearchFragment.class) != null && fragment(a, SearchFragment.class).getView() != null);
        return a;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(SearchResultActivity a, Class<T> type) {
        // Reads top-level fragments only, not child fragments.
        List<Fragment> list = a.getSupportFragmentManager().getFragments();
        for (Fragment f : list) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    @Test
    public void listsTheBooksAWordFindsAndOpensOne() {
        SearchResultActivity a = results("星河");
        View view = fragment(a, SearchFragment.class).getView();
        RecyclerView list = view.findViewById(R.id.search_content);
        // The results load from the backend, so the test waits for the single book.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The word typed is saved as a search record.
        assertEquals("星河", BookDatabase.getInstance().getSearchRecords().get(0).getSearchContent());
        // Lays out the list so its first row is bound before the title is read.
        layout(list);
        assertEquals("星河剑主", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_search_book_title)).getText().toString());
        // clickItem lays out again, which leaves bound rows in place.
        clickItem(list, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The book id goes to the detail screen as the extra_book_id extra.
        assertEquals("1001", detail.getStringExtra("extra_book_id"));
    }

    @Test
    public void aWordThatFindsNothingShowsTheEmptyState() {
        SearchResultActivity a = results("无此书名");
        View view = fragment(a, SearchFragment.class).getView();
        // The empty-state text must be visible somewhere under refresh_layout.
        Backend.waitFor(() -> shows(view.findViewById(R.id.refresh_layout), "暂无内容"));
        assertEquals(0, ((RecyclerView) view.findViewById(R.id.search_content)).getAdapter().getItemCount());
        assertEquals("无此书名", BookDatabase.getInstance().getSearchRecords().get(0).getSearchContent());
    }

    @Test
    public void webTabSearchesTheWordWithItsButtons() {
        SearchResultActivity a = results("星河");
        Backend.waitFor(() -> fragment(a, WebSearchFragment.class) != null && fragment(a, WebSearchFragment.class).getView() != null);
        View view = fragment(a, WebSearchFragment.class).getView();
        WebView web = view.findViewById(R.id.web_search_webview);
        // The expected URL is built by ApiUrls from the same word.
        String url = ApiUrls.buildBaiduSearchUrl("星河");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // Refresh reloads the current page once.
        view.findViewById(R.id.web_search_refresh).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Loads another page, so the home button must bring back the search URL.
        web.loadUrl("http://search.example/s?wd=other");
        view.findViewById(R.id.web_search_home).performClick();
        // Home loads the built search URL again.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Two history entries let goBack be taken instead of closing the screen.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory("http://search.example/s?wd=other");
        view.findViewById(R.id.web_search_goback).performClick();
        // The back and forward buttons each call the web view once.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        view.findViewById(R.id.web_search_next).performClick();
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        // With no page to go back to, the back button finishes the results screen.
        shadowOf(web).setCanGoBack(false);
        view.findViewById(R.id.web_search_goback).performClick();
        // isFinishing shows the activity was finished rather than the web view going back.
        assertTrue(a.isFinishing());
    }
}
