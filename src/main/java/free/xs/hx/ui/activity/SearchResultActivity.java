/*
 * Shows search results for one keyword as two swipeable pages, a SearchFragment and a
 * WebSearchFragment, under a sliding tab strip. start stores the keyword in a static field and
 * launches the activity, and initViews later reads that field to build both fragments. loadData
 * wires the back button, and the back key also closes the screen.
 */
package free.xs.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import free.xs.hx.R;
import free.xs.hx.ui.adapter.FragmentListAdapter;
import free.xs.hx.ui.adapter.OriginalAdapter;
import free.xs.hx.ui.base.BaseActivity;
import free.xs.hx.ui.fragment.SearchFragment;
import free.xs.hx.ui.fragment.WebSearchFragment;
import free.app.util.DisplayUtil;
import free.app.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.search_result_top_btn)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.search_result_vp_content)
    ViewPager viewPager;
    @BindView(R.id.search_ll_back)
    LinearLayout backBtn;
    @BindView(R.id.searchresult_system_status)
    LinearLayout mSystemStatus;
    private List<String> titles;
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentListAdapter pagerAdapter;
    private OriginalAdapter historyAdapter;
    /**
     * Static, not an Intent extra: each start call overwrites it, and the fragments get whatever
     * value it holds when initViews runs.
     */
    private static String keyword;
    private WebSearchFragment webSearchFragment;

    public static void start(Context context, String key) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        context.startActivity(intent);
        // Assigned after startActivity returns; the launch is asynchronous, so the new activity's
        // initViews runs later and sees this value.
        keyword = key;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initViews() {
        super.initViews();
        StatusBarUtil.setTransparentStatusBar(this);
        // The spacer view takes the status bar's height so the content starts below the now
        // transparent status bar.
        mSystemStatus.getLayoutParams().height = DisplayUtil.getStatusBarHeight();
        titles = new ArrayList<>();

        // Titles are matched to fragments by position: index 0 is the local result page and index
        // 1 the web search page.
        titles.add("搜索结果");
        titles.add("网站搜索");

        webSearchFragment = WebSearchFragment.newInstance(keyword);
        fragments.add(SearchFragment.newInstance(keyword));
        fragments.add(webSearchFragment);
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        pagerAdapter.setTitles(titles);
        pagerAdapter.setFragments(fragments);
        // The adapter must hold its titles and fragments before the tab layout is attached below,
        // since the tabs are built from the pager's adapter.
        viewPager.setAdapter(pagerAdapter);
        // 让 tablayout 设置 viewpager
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    protected void loadData() {
        super.loadData();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key finishes the activity for every event it sends, down and up alike, and is
        // reported as handled so the base dispatch never sees it; all other keys go to the default
        // dispatch.
        boolean isHandled = true;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                isHandled = super.dispatchKeyEvent(event);
        }

        return isHandled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }
}
