/*
 * Walks the book store against the Backend, from the main screen's store and recommend tabs, on
 * the 360 by 640 dp screen that the class qualifiers set. Fragments are found by type through
 * nested child fragment managers, and list rows are laid out and tapped. The activities those taps
 * start are then read from the application's queue in order, or opened in turn. Every activity
 * opened goes into opened and is torn down after its test, so started must be called once for each
 * start, or later checks read the wrong intent. Further tests rebuild the main screen, reset an
 * activity's statics to stand for a killed process, and cut the network to reach the error page.
 */
package free.xs.hx.store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import free.app.util.SharedPrefs;
import free.xs.hx.R;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.BookClassifyActivity;
import free.xs.hx.ui.activity.BookDetailActivity;
import free.xs.hx.ui.activity.BookRankingActivity;
import free.xs.hx.ui.activity.BookSortActivity;
import free.xs.hx.ui.activity.FreeNovelActivity;
import free.xs.hx.ui.activity.MainActivity;
import free.xs.hx.ui.activity.ReadActivity;
import free.xs.hx.ui.activity.RecomListActivity;
import free.xs.hx.ui.activity.SearchActivity;
import free.xs.hx.ui.fragment.BookClassyFragment;
import free.xs.hx.ui.fragment.BookRankingFragment;
import free.xs.hx.ui.fragment.BookRecomContentFragment;
import free.xs.hx.ui.fragment.BookSortFragment;
import free.xs.hx.ui.fragment.BookStoreFragment;
import free.xs.hx.ui.fragment.ClassifyFragment;
import free.xs.hx.ui.fragment.ManBookStoreFragment;
import free.xs.hx.ui.fragment.RankingContentFragment;
import free.xs.hx.ui.fragment.RankingFragment;
import free.xs.hx.ui.fragment.StoreFragment;

/** Issue 5: the book store and its discovery screens, from the main screen's store and recommend tabs, on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPrefs prefs = SharedPrefs.getInstance();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
        // Set before every test, so the main screen opens without the first-visit dialog and on
        // page 2, the store tab; tests that want another tab overwrite AppEnterType.
        prefs.putBoolean("isFirstEnterHome", true);
        prefs.putInt("AppEnterType", 2);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        // Builds the activity up to resumed and records the controller for tearDown; idling
        // afterwards runs what its start posted.
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        shadowOf(getMainLooper()).idle();
        return c.get();
    }

    /** The main screen on its store tab. */
    private BookStoreFragment store() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // The store tab is found by type among the main screen's top-level fragments.
        return find(main.getSupportFragmentManager(), BookStoreFragment.class);
    }

    /** Opens the next activity the app started, checking its class. */
    private <A extends Activity> A follow(Class<A> type) {
        Intent intent = started(type);
        return open(type, intent);
    }

    private Intent started(Class<?> type) {
        // Consumes the oldest started intent and fails unless it names the given class; it throws
        // if nothing was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <F extends Fragment> F find(FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) {
            // Both of a sex toggle's pages stay added while one is hidden, so the first shown
            // fragment of the type is returned; an AssertionError names the type when none shows.
            if (type.isInstance(f) && !f.isHidden()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no shown " + type.getSimpleName());
    }

    private static RecyclerView list(View root, int id) {
        View v = root.findViewById(id);
        // Some lists are wrapped in a ScrollRefreshRecyclerView, whose inner RecyclerView is used;
        // any other view type fails with a ClassCastException.
        RecyclerView rv = v instanceof RecyclerView ? (RecyclerView) v
                : ((free.xs.hx.widget.refresh.ScrollRefreshRecyclerView) v).getRecyclerView();
        return rv;
    }

    private static int rows(RecyclerView rv) {
        // A list whose adapter isn't set yet counts as empty, so waits on rows can poll before the
        // first load without throwing.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lays the list out and taps its row: the adapter binds the click when the row shows. */
    private static View tapRow(RecyclerView rv, int pos) {
        // Rows exist as child views only after a layout; 1080 by 4000 px leaves room for the first
        // rows, and findViewByPosition gives null for a row outside that area, which fails at the
        // click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        View row = rv.getLayoutManager().findViewByPosition(pos);
        row.performClick();
        return row;
    }

    /** Scrolls the list, as laid out on the screen, to its end, as a swipe up does: a page that fits the screen can't scroll. */
    private static void scrollDown(RecyclerView rv) {
        // Idling first lets the list finish its pending layout at its real height on the screen;
        // scrolling 5000 px then reaches the end, as a long swipe would, which is what loads the
        // next page in the tests below.
        shadowOf(getMainLooper()).idle();
        rv.scrollBy(0, 5000);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Set<String> titles(RecyclerView rv, int id) {
        // A layout 20000 px tall holds every row of the short lists used here, so the child views
        // cover the whole list; titles go into a set, so a row repeated with the same title counts
        // once, and size checks then catch duplicated rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        Set<String> out = new HashSet<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(text(rv.getChildAt(i), id));
        }
        return out;
    }

    /** A pull to refresh: the listener the list's SwipeRefreshLayout calls. */
    private static void pull(android.support.v4.widget.SwipeRefreshLayout layout) {
        try {
            // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
            // read; setRefreshing(true) first leaves the spinner in the state a real pull would.
            java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            layout.setRefreshing(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test as an AssertionError instead of escaping
            // as a checked exception.
            throw new AssertionError(e);
        }
    }

    private String openedBookId() {
        // The detail screen gets the book id in extra_book_id; callers only check that it is
        // there.
        return started(BookDetailActivity.class).getStringExtra("extra_book_id");
    }

    @Test
    public void job1StoreTabHoldsStoreCategoriesAndRankingPages() {
        BookStoreFragment store = store();
        ViewPager pager = store.getView().findViewById(R.id.vp_bookstore_content);
        // Pages 0, 1 and 2 are the store, categories and ranking pages, each a child fragment of
        // the store tab.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("书城", pager.getAdapter().getPageTitle(0));
        assertEquals("分类", pager.getAdapter().getPageTitle(1));
        assertEquals("榜单", pager.getAdapter().getPageTitle(2));
        FragmentManager fm = store.getChildFragmentManager();
        find(fm, StoreFragment.class);
        find(fm, ClassifyFragment.class);
        find(fm, RankingFragment.class);
        assertEquals(View.GONE, store.getView().findViewById(R.id.bookshelf_guide_bg).getVisibility());
    }

    @Test
    public void job2StorePageShowsBooksOpensThemAndSwitchesSex() {
        // The store page holds separate men's and women's ManBookStoreFragments; find returns the
        // shown one, which is the men's page at first.
        StoreFragment page = find(store().getChildFragmentManager(), StoreFragment.class);
        ManBookStoreFragment men = find(page.getChildFragmentManager(), ManBookStoreFragment.class);
        View v = men.getView();
        RecyclerView hot = list(v, R.id.bookstore_hot_novel_rv);
        RecyclerView original = list(v, R.id.bookstore_original_rv);
        // These lists fill from the Backend after the views exist, so the test waits before
        // reading them or their headers.
        Backend.waitFor(() -> rows(hot) > 1 && rows(original) > 1);
        assertTrue(rows(list(v, R.id.bookstore_recommend_rv)) > 1);
        assertFalse(((TextView) v.findViewById(R.id.bookstore_hot_header_name)).getText().toString().isEmpty());
        assertFalse(((TextView) v.findViewById(R.id.bookstore_sort1_title)).getText().toString().isEmpty());

        // Both the first hot row and the hot header open the detail screen with a book id.
        tapRow(hot, 0);
        assertNotEquals(null, openedBookId());
        v.findViewById(R.id.bookstore_hot_head).performClick();
        assertNotEquals(null, openedBookId());

        // the original list pages on when the page is scrolled to its bottom
        int firstPage = rows(original);
        free.xs.hx.widget.MyNestedScrollView scroll = v.findViewById(R.id.bookstore_scrollview);
        // The scroll view is laid out 800 px high and scrolled by the child's height minus its
        // own; for example, content 3000 high ends at 2200, the bottom, which is what asks for the
        // original list's next page.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1080, 800);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        Backend.waitFor(() -> rows(original) > firstPage);

        // Each channel button starts its own screen; started reads them in the order they were
        // clicked.
        v.findViewById(R.id.bookstore_sell_well_channle).performClick();
        started(RecomListActivity.class);
        v.findViewById(R.id.bookstore_ranking_list_channle).performClick();
        started(BookRankingActivity.class);
        v.findViewById(R.id.bookstore_classify_channle).performClick();
        // The category and free screens are really opened, and their lists must load from the
        // Backend.
        BookClassifyActivity classify = follow(BookClassifyActivity.class);
        RecyclerView categories = list(classify.getWindow().getDecorView(), R.id.book_classy_content_list);
        Backend.waitFor(() -> rows(categories) > 1);
        v.findViewById(R.id.bookstore_free_channle).performClick();
        FreeNovelActivity free = follow(FreeNovelActivity.class);
        RecyclerView freeBooks = list(free.getWindow().getDecorView(), R.id.recom_list_content);
        Backend.waitFor(() -> rows(freeBooks) > 1);
        tapRow(freeBooks, 1);
        assertNotEquals(null, openedBookId());
        v.findViewById(R.id.bookstore_sort1_page).performClick();
        started(BookSortActivity.class);

        // The search bar belongs to the store page, outside the men's and women's pages.
        page.getView().findViewById(R.id.selected_search_bar).performClick();
        started(SearchActivity.class);
        // the men's page's 女生 button switches the store to the women's page; the toggle switches back
        v.findViewById(R.id.bookstore_female_channle).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, prefs.getInt("is_store_enter_sex", 0));
        ManBookStoreFragment women = find(page.getChildFragmentManager(), ManBookStoreFragment.class);
        assertNotEquals(men, women);
        assertTrue(men.isHidden());
        Backend.waitFor(() -> rows(list(women.getView(), R.id.bookstore_hot_novel_rv)) > 0);
        // The toggle on the store page switches back, storing 2 and hiding the women's page.
        page.getView().findViewById(R.id.bookstore_gender_select_ll).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, prefs.getInt("is_store_enter_sex", 0));
        assertTrue(women.isHidden());
    }

    @Test
    public void job3CategoriesOfTheSexOpenTheirBookList() {
        ClassifyFragment tab = find(store().getChildFragmentManager(), ClassifyFragment.class);
        BookClassyFragment male = find(tab.getChildFragmentManager(), BookClassyFragment.class);
        RecyclerView rv = list(male.getView(), R.id.book_classy_content_list);
        Backend.waitFor(() -> rows(rv) > 1);
        // Titles are read from the laid-out rows only after the load; the men's and women's
        // category sets differ.
        assertTrue(titles(rv, R.id.book_classify_name).contains("玄幻"));

        // The categories tab's toggle shows a second BookClassyFragment, with its own list and its
        // own load, while the first is hidden.
        tab.getView().findViewById(R.id.bookstore_gender_select_ll).performClick();
        shadowOf(getMainLooper()).idle();
        BookClassyFragment female = find(tab.getChildFragmentManager(), BookClassyFragment.class);
        assertNotEquals(male, female);
        RecyclerView frv = list(female.getView(), R.id.book_classy_content_list);
        Backend.waitFor(() -> rows(frv) > 0);
        assertTrue(titles(frv, R.id.book_classify_name).contains("古言"));

        View row = tapRow(frv, 0);
        // The sort screen's title repeats the tapped row's name, carried there in the intent.
        assertEquals(text(row, R.id.book_classify_name), text(follow(BookSortActivity.class).getWindow().getDecorView(), R.id.booksort_title));
    }

    @Test
    public void job4CategoryListPagesOnAndOpensABook() {
        ClassifyFragment tab = find(store().getChildFragmentManager(), ClassifyFragment.class);
        RecyclerView categories = list(find(tab.getChildFragmentManager(), BookClassyFragment.class).getView(), R.id.book_classy_content_list);
        Backend.waitFor(() -> rows(categories) > 1);
        tapRow(categories, 0); // 玄幻: seven men's books, six a page
        BookSortActivity sort = follow(BookSortActivity.class);
        // The sort screen's first pager page is the list under test; it shows six books on its
        // first page.
        BookSortFragment all = (BookSortFragment) find(sort.getSupportFragmentManager(), BookSortFragment.class);
        RecyclerView rv = list(all.getView(), R.id.booksort_content);
        Backend.waitFor(() -> rows(rv) == 6);

        // The seventh book comes only after the scroll to the end; seven distinct titles show the
        // second page was appended without repeating rows.
        scrollDown(rv);
        Backend.waitFor(() -> rows(rv) == 7);
        assertEquals(7, titles(rv, R.id.tv_book_name).size());

        // sort_end moves the sort screen's pager to page 1.
        sort.findViewById(R.id.sort_end).performClick();
        assertEquals(1, ((ViewPager) sort.findViewById(R.id.sort_vp_content)).getCurrentItem());

        View row = tapRow(rv, 0);
        assertFalse(text(row, R.id.tv_book_name).isEmpty());
        assertNotEquals(null, openedBookId());
    }

    @Test
    public void job5RankingTabListsReloadForTheOtherSex() {
        RankingFragment tab = find(store().getChildFragmentManager(), RankingFragment.class);
        BookRankingFragment ranking = find(tab.getChildFragmentManager(), BookRankingFragment.class);
        assertEquals(5, ((ViewPager) ranking.getView().findViewById(R.id.ranking_content_vp)).getAdapter().getCount());
        // getItem(0) must give the fragment already attached, because its view is read next.
        RankingContentFragment best = (RankingContentFragment) ((android.support.v4.app.FragmentPagerAdapter)
                ((ViewPager) ranking.getView().findViewById(R.id.ranking_content_vp)).getAdapter()).getItem(0);
        RecyclerView rv = list(best.getView(), R.id.book_ranking_content);
        Backend.waitFor(() -> rows(rv) > 1);
        Set<String> men = titles(rv, R.id.tv_book_name);
        assertTrue(men.contains("星河剑主"));

        // The toggle reloads the same list in place: the wait ends once a men's title is gone and
        // rows have come back, and rows equal to distinct titles show no old rows were kept
        // alongside.
        tab.getView().findViewById(R.id.bookstore_gender_select_ll).performClick();
        Backend.waitFor(() -> !titles(rv, R.id.tv_book_name).contains("星河剑主") && rows(rv) > 1);
        assertEquals(1, prefs.getInt("is_store_enter_sex", 0));
        assertEquals(rows(rv), titles(rv, R.id.tv_book_name).size());

        tapRow(rv, 1);
        assertNotEquals(null, openedBookId());
    }

    /** The store tab of the main screen after the screen is rebuilt, as on rotation. */
    private BookStoreFragment rebuiltStore() {
        // store opens the main screen; recreate then destroys it and builds it again from saved
        // state, and restored fragments are what the counts below check.
        store();
        // This is the controller store just added; after recreate its get returns the new
        // activity.
        ActivityController<?> main = opened.get(0);
        main.recreate();
        shadowOf(getMainLooper()).idle();
        return find(((MainActivity) main.get()).getSupportFragmentManager(), BookStoreFragment.class);
    }

    @Test
    public void rankingTabHoldsOneListAfterTheScreenIsRebuilt() {
        BookStoreFragment store = rebuiltStore();
        RankingFragment tab = find(store.getChildFragmentManager(), RankingFragment.class);
        int lists = 0;
        // Hidden and shown children are both counted, and there must be exactly one
        // BookRankingFragment.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            lists += f instanceof BookRankingFragment ? 1 : 0;
        }
        assertEquals(1, lists);
    }

    @Test
    public void storeAndCategoryTabsHoldTwoPagesAfterTheScreenIsRebuilt() {
        BookStoreFragment store = rebuiltStore();
        StoreFragment page = find(store.getChildFragmentManager(), StoreFragment.class);
        int pages = 0;
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            pages += f instanceof ManBookStoreFragment ? 1 : 0;
        }
        for (Fragment f : find(store.getChildFragmentManager(), ClassifyFragment.class).getChildFragmentManager().getFragments()) {
            pages += f instanceof BookClassyFragment ? 1 : 0;
        }
        // Two store pages (men's and women's) plus two category pages give 4.
        assertEquals(4, pages);
        // the toggle still switches the restored pages
        ManBookStoreFragment men = find(page.getChildFragmentManager(), ManBookStoreFragment.class);
        // After the rebuild the toggle still hides the restored men's page and shows a different
        // fragment.
        page.getView().findViewById(R.id.bookstore_gender_select_ll).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(men.isHidden());
        assertNotEquals(men, find(page.getChildFragmentManager(), ManBookStoreFragment.class));
    }

    @Test
    public void job6RankingScreenPeriodsAndSexPopup() {
        StoreFragment page = find(store().getChildFragmentManager(), StoreFragment.class);
        ManBookStoreFragment men = find(page.getChildFragmentManager(), ManBookStoreFragment.class);
        men.getView().findViewById(R.id.bookstore_ranking_list_channle).performClick();
        BookRankingActivity screen = follow(BookRankingActivity.class);
        ViewPager periods = screen.findViewById(R.id.ranking_vp_content);
        // There are three period pages; the weekly button selects page 1.
        assertEquals(3, periods.getAdapter().getCount());
        screen.findViewById(R.id.rb_weekly_ranking).performClick();
        assertEquals(1, periods.getCurrentItem());

        // The weekly page's fragment comes from the outer adapter, and its item 0 holds the list
        // that is tapped.
        BookRankingFragment week = (BookRankingFragment) ((android.support.v4.app.FragmentPagerAdapter) periods.getAdapter()).getItem(1);
        RankingContentFragment best = (RankingContentFragment) ((android.support.v4.app.FragmentPagerAdapter)
                ((ViewPager) week.getView().findViewById(R.id.ranking_content_vp)).getAdapter()).getItem(0);
        RecyclerView rv = list(best.getView(), R.id.book_ranking_content);
        Backend.waitFor(() -> rows(rv) > 1);
        tapRow(rv, 0);
        assertNotEquals(null, openedBookId());

        // Choosing the woman in the sex popup stores 1, finishes this screen and starts a fresh
        // ranking screen labelled for women.
        screen.findViewById(R.id.book_ranking_change_sex).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.change_sex_woman).performClick();
        assertEquals(1, prefs.getInt("is_store_enter_sex", 0));
        assertTrue(screen.isFinishing());
        BookRankingActivity women = follow(BookRankingActivity.class);
        assertEquals("女生", ((TextView) women.findViewById(R.id.book_ranking_change_sex_tv)).getText().toString());
    }

    @Test
    public void job7RecommendedListRefreshesPagesOnAndOpensABook() {
        StoreFragment page = find(store().getChildFragmentManager(), StoreFragment.class);
        ManBookStoreFragment men = find(page.getChildFragmentManager(), ManBookStoreFragment.class);
        men.getView().findViewById(R.id.bookstore_sell_well_channle).performClick();
        RecomListActivity screen = follow(RecomListActivity.class);
        // The sell-well channel opens the recommended list titled with the channel's name; its
        // first page holds six books.
        assertEquals("畅销", ((TextView) screen.findViewById(R.id.recom_list_title)).getText().toString());
        free.xs.hx.widget.refresh.ScrollRefreshRecyclerView content = screen.findViewById(R.id.recom_list_content);
        RecyclerView rv = content.getRecyclerView();
        Backend.waitFor(() -> rows(rv) == 6);

        // ten men's books: the second page follows a swipe to the end of the first
        scrollDown(rv);
        Backend.waitFor(() -> rows(rv) == 10);
        // a pull to refresh (at the list's top) starts again from the first page, and the next page follows it
        rv.scrollToPosition(0);
        pull(content);
        // Six again shows the refresh replaced the ten rows rather than adding to them.
        Backend.waitFor(() -> rows(rv) == 6);
        scrollDown(rv);
        Backend.waitFor(() -> rows(rv) == 10);
        // Ten distinct titles show the refreshed list paged on without repeating rows.
        assertEquals(10, titles(rv, R.id.tv_book_name).size());

        tapRow(rv, 2);
        assertNotEquals(null, openedBookId());
    }

    /** The system kills the backgrounded process and the user returns: the statics are gone, the intent and saved state stay. */
    private <A extends Activity> A afterProcessDeath(Class<A> type, Intent intent) throws ReflectiveOperationException {
        ActivityController<A> first = Robolectric.buildActivity(type, intent).setup();
        android.os.Bundle state = new android.os.Bundle();
        // State is saved between pause and stop, as Android does before a background process may
        // be killed.
        first.pause().saveInstanceState(state).stop().destroy();
        // Each static, non-final, non-synthetic field of the activity class is reset, int fields
        // to 0 and all others to null, as in a fresh process.
        for (java.lang.reflect.Field f : type.getDeclaredFields()) {
            int mod = f.getModifiers();
            if (java.lang.reflect.Modifier.isStatic(mod) && !java.lang.reflect.Modifier.isFinal(mod) && !f.isSynthetic()) {
                f.setAccessible(true);
                f.set(null, f.getType() == int.class ? (Object) 0 : null);
            }
        }
        // setup(state) rebuilds the screen with the same intent and the saved bundle, as the
        // system does when the user returns.
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup(state);
        opened.add(c);
        shadowOf(getMainLooper()).idle();
        return c.get();
    }

    @Test
    public void categoryAndRecommendedListsKeepTheirBooksAfterProcessDeath() throws Exception {
        ClassifyFragment tab = find(store().getChildFragmentManager(), ClassifyFragment.class);
        RecyclerView categories = list(find(tab.getChildFragmentManager(), BookClassyFragment.class).getView(), R.id.book_classy_content_list);
        Backend.waitFor(() -> rows(categories) > 1);
        String name = text(tapRow(categories, 0), R.id.book_classify_name);
        // The intent replayed is the one the tapped category row started.
        BookSortActivity sort = afterProcessDeath(BookSortActivity.class, started(BookSortActivity.class));
        // The title and the first page must come back from the intent and saved state alone.
        assertEquals(name, text(sort.getWindow().getDecorView(), R.id.booksort_title));
        RecyclerView sorted = list(find(sort.getSupportFragmentManager(), BookSortFragment.class).getView(), R.id.booksort_content);
        Backend.waitFor(() -> rows(sorted) == 6);

        // store opens a second main screen; both controllers are in opened for tearDown.
        StoreFragment page = find(store().getChildFragmentManager(), StoreFragment.class);
        find(page.getChildFragmentManager(), ManBookStoreFragment.class).getView().findViewById(R.id.bookstore_sell_well_channle).performClick();
        RecomListActivity recom = afterProcessDeath(RecomListActivity.class, started(RecomListActivity.class));
        assertEquals("畅销", ((TextView) recom.findViewById(R.id.recom_list_title)).getText().toString());
        RecyclerView rv = ((free.xs.hx.widget.refresh.ScrollRefreshRecyclerView) recom.findViewById(R.id.recom_list_content)).getRecyclerView();
        Backend.waitFor(() -> rows(rv) == 6);
    }

    @Test
    public void job8RecommendTabShowsPicksAndOpensTheReader() {
        prefs.putBoolean("TabRecom", true);
        // AppEnterType 0 overrides the store tab chosen in setUp; the click then selects the
        // recommend tab.
        prefs.putInt("AppEnterType", 0);
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.rb_bookrecom).performClick();
        shadowOf(getMainLooper()).idle();
        Fragment recom = null;
        // The recommend tab's fragment is found by type; if none is found, recom stays null and
        // the next line fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof free.xs.hx.ui.fragment.BookRecomFragment) {
                recom = f;
            }
        }
        // Item 0 of the recommend pager is the men's page, the same page the swipe in the next
        // test moves to.
        BookRecomContentFragment men = (BookRecomContentFragment) ((android.support.v4.app.FragmentPagerAdapter)
                ((ViewPager) recom.getView().findViewById(R.id.recom_vp_content)).getAdapter()).getItem(0);
        RecyclerView rv = list(men.getView(), R.id.book_recom_content);
        Backend.waitFor(() -> rows(rv) == 6);
        scrollDown(rv);
        Backend.waitFor(() -> rows(rv) > 6);

        View row = tapRow(rv, 0);
        // Rows here open the reader directly, with the book in EXTRA_COLL_BOOK, instead of the
        // detail screen.
        Intent reader = started(ReadActivity.class);
        CollBookBean book = (CollBookBean) reader.getSerializableExtra(ReadActivity.EXTRA_COLL_BOOK);
        assertFalse(book.get_id().isEmpty());
        assertFalse(text(row, R.id.book_recom_title).isEmpty());
    }

    @Test
    public void recommendTabLabelAndPopupFollowTheShownSex() {
        prefs.putBoolean("TabRecom", true);
        prefs.putInt("AppEnterType", 0);
        // is_store_enter_sex 1 makes the recommend tab open on the women's page, page 1.
        prefs.putInt("is_store_enter_sex", 1);
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.rb_bookrecom).performClick();
        shadowOf(getMainLooper()).idle();
        TextView label = main.findViewById(R.id.bookrecom_change_sex_tv);
        ViewPager pages = main.findViewById(R.id.recom_vp_content);
        assertEquals("女生", label.getText().toString());
        // Moving the pager to page 0 relabels the tab and stores 2.
        pages.setCurrentItem(0); // a swipe to the men's page
        assertEquals("男生", label.getText().toString());
        assertEquals(2, prefs.getInt("is_store_enter_sex", 0));

        main.findViewById(R.id.bookrecom_change_sex).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.change_sex_woman).performClick();
        // The popup's woman choice moves the pager back to page 1 and relabels it.
        assertEquals(1, pages.getCurrentItem());
        assertEquals("女生", label.getText().toString());
    }

    @Test
    public void storePageShowsTheErrorPageOfflineAndReloadsWhenTapped() throws Exception {
        // Kept to restore later, because the proxy port is shared by every test in this process.
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 picks a free port; closing the socket right away leaves nothing listening
        // there, so requests sent through the proxy at that port fail to connect.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // HttpHelper's private client field is read to reach its OkHttpClient.
        java.lang.reflect.Field client = free.app.util.HttpHelper.class.getDeclaredField("client");
        client.setAccessible(true);
        okhttp3.OkHttpClient ok = (okhttp3.OkHttpClient) client.get(free.app.util.HttpHelper.getInstance());
        // calls an earlier test left running would hand their connections back to the pool
        Backend.waitFor(() -> ok.dispatcher().runningCallsCount() == 0);
        // Pooled connections would reuse the old proxy route, so they are evicted and new calls
        // must connect through the closed port.
        ok.connectionPool().evictAll();
        ManBookStoreFragment men;
        try {
            StoreFragment page = find(store().getChildFragmentManager(), StoreFragment.class);
            men = find(page.getChildFragmentManager(), ManBookStoreFragment.class);
            ViewGroup refresh = men.getView().findViewById(R.id.refresh_layout);
            // The state text view is taken as the refresh layout's last child.
            TextView state = (TextView) refresh.getChildAt(refresh.getChildCount() - 1);
            Backend.waitFor(() -> state.getVisibility() == View.VISIBLE && state.getText().toString().contains("加载失败"));
            // The port is restored before the tap, so the reload can reach the Backend; the
            // finally block restores it again if an earlier check fails.
            System.setProperty("http.proxyPort", port);
            state.performClick();
            // The tap shows the loading text at once, and the view is gone once the reload
            // succeeds.
            assertEquals("加载中…", state.getText().toString());
            Backend.waitFor(() -> state.getVisibility() == View.GONE);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // Checked after the try, once the proxy is back: the hot list filled by the reload proves
        // data was fetched.
        assertTrue(rows(list(men.getView(), R.id.bookstore_hot_novel_rv)) > 1);
    }
}
