/*
 * Shows three full-screen intro pages in a GuideNoScrollViewPager, each with its own enter button.
 * Any of the three buttons opens GuidePageActivity and finishes this activity. initData inflates
 * the pages and finds the buttons, and loadData attaches the listeners, so loadData relies on
 * initData having run. A page-change listener changes the pager's scroll switches depending on
 * which page is selected.
 */
package free.xs.hx.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import free.xs.hx.R;
import free.xs.hx.ui.adapter.PageAdapter;
import free.xs.hx.ui.base.BaseActivity;
import free.app.util.SharedPrefs;
import free.xs.hx.widget.GuideNoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class GuidePageOneActivity extends BaseActivity {

    private ImageView enterButton1;
    private ImageView enterButton2;
    private ImageView enterButton3;


    private List<View> pageViews;
    @BindView(R.id.guide_page_vp)
    GuideNoScrollViewPager guidePageVp;

    private SharedPrefs prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // 全屏显示，隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = SharedPrefs.getInstance();
        pageViews = new ArrayList<>();
        LayoutInflater mLi = getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Pages are added as view1, view2, view4, so adapter positions 0, 1 and 2 map to those
        // layouts in that order.
        View view1 = inflater.inflate(R.layout.view_guidepage_1, null);
        View view2 = inflater.inflate(R.layout.view_guidepage_2, null);
        View view4 = inflater.inflate(R.layout.view_guidepage_4, null);

        // Each button is looked up in its own page's view, because the ids belong to the page
        // layouts and not to activity_guide_page.
        enterButton1 = view1.findViewById(R.id.guide1_imme_btn);
        enterButton2 = view2.findViewById(R.id.guide2_imme_btn);
        enterButton3 = view4.findViewById(R.id.guide3_imme_btn);

        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view4);
        PageAdapter pageAdapter = new PageAdapter(pageViews);
        guidePageVp.setAdapter(pageAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();

        enterButton1.setOnClickListener(GuidePageOneClickListener.create(this));
        enterButton2.setOnClickListener(GuidePageOneGuideClickListener.create(this));
        enterButton3.setOnClickListener(GuidePageOneNextClickListener.create(this));


        guidePageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // With three pages, position 2 is the last one, and selecting it calls
                // setCanRightScroll(false). Going back to position 0 or 1 restores both switches.
                if (position == 2) {
                    guidePageVp.setCanRightScroll(false);
                } else if (position == 3) {
                    guidePageVp.setScrollble(false);
                } else {
                    guidePageVp.setScrollble(true);
                    guidePageVp.setCanRightScroll(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * All three button handlers lead here, since onGuideOneClick and onNextClick only forward.
     * Finishing keeps this intro off the back stack.
     */
    static void onEnterClick(GuidePageOneActivity activity, View v) {
        activity.navigateTo(GuidePageActivity.class);
        activity.finish();
    }

    static void onGuideOneClick(GuidePageOneActivity activity, View v) {
        onEnterClick(activity, v);
    }

    static void onNextClick(GuidePageOneActivity activity, View v) {
        onEnterClick(activity, v);
    }

    /**
     * Message 2 clears isLaunchFrist, opens MainActivity and finishes, the same as in
     * GuidePageActivity; message 1 does nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
            }
            if (msg.what == 2) {
                prefs.putBoolean("isLaunchFrist", false);
                navigateTo(MainActivity.class);
                finish();
            }

        }
    };


    @Override
    protected void onDestroy() {
        // Clears pending messages before destruction, so none is handled against a finished
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
