/*
 * Shows two fragments in a ViewPager with two text tabs above it. Tab clicks move the pager, and
 * page changes recolor the tabs through selectTab, so the highlight follows both taps and swipes.
 * The back view finishes the screen.
 */
package free.xs.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import free.xs.hx.R;
import free.xs.hx.ui.adapter.FragmentListAdapter;
import free.xs.hx.ui.base.BaseActivity;
import free.xs.hx.ui.fragment.DownloadFinishFragment;
import free.xs.hx.ui.fragment.DownloadingFragment;

import java.util.ArrayList;

/**
 * My downloads: the tasks in progress (DownloadingFragment) and the finished books
 * (DownloadFinishFragment), as two tabs. Opened from the user tab.
 */
public class DownloadActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView downloadingTab;
    private TextView finishTab;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DownloadActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void initViews() {
        viewPager = findViewById(R.id.download_vp);
        downloadingTab = findViewById(R.id.download_tab_downloading);
        finishTab = findViewById(R.id.download_tab_finish);
        // The list order sets the page indices, 0 in progress and 1 finished, which the tab clicks
        // and selectTab rely on.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new DownloadingFragment());
        fragments.add(new DownloadFinishFragment());
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        downloadingTab.setOnClickListener(v -> viewPager.setCurrentItem(0));
        finishTab.setOnClickListener(v -> viewPager.setCurrentItem(1));
        findViewById(R.id.download_back).setOnClickListener(v -> finish());
        // onPageSelected fires only when the page changes, so the first tab is highlighted by hand
        // at start.
        selectTab(0);
    }

    private void selectTab(int position) {
        // A position other than 0 or 1 leaves both tabs in the off color.
        int on = getResources().getColor(R.color.colorPrimary);
        int off = getResources().getColor(R.color.color_common_main_text);
        downloadingTab.setTextColor(position == 0 ? on : off);
        finishTab.setTextColor(position == 1 ? on : off);
    }
}
