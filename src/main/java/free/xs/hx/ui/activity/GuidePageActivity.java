/*
 * Shows one full-screen guide page where the user either skips or picks a gender, and both actions
 * end by sending message 2 to the activity's handler, which clears isLaunchFrist in SharedPrefs,
 * opens MainActivity and finishes. initData inflates the page and looks up its controls, and
 * loadData attaches listeners to them, so initData must run first. The static click handlers work
 * through the activity's package-visible fields and its handler. As a LoginContract.View it also
 * takes presenter callbacks, and a login success posts a TaskJumpBean on RxBus before making the
 * same jump.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.presenter.GuidePresenter;
import free.reading.book.contract.LoginContract;
import free.xs.hx.ui.adapter.PageAdapter;
import free.xs.hx.ui.base.BaseMVPActivity;
import free.xs.hx.ui.base.MvpContract;
import free.app.util.SharedPrefs;
import free.xs.hx.widget.GuideNoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuidePageActivity extends BaseMVPActivity implements LoginContract.View {

    private TextView skipButton;
    private RelativeLayout maleLayout;
    ImageView maleCheck;
    private RelativeLayout femaleLayout;

    ImageView femaleCheck;

    /**
     * Pages handed to PageAdapter; only the one guide page is added in initData.
     */
    private List<View> pageViews;
    /**
     * Set by GuidePageActivity_ViewBinding from R.id.guide_page_vp, and must be bound before
     * initData calls setAdapter on it.
     */
    @BindView(R.id.guide_page_vp)
    GuideNoScrollViewPager guidePageVp;

    SharedPrefs prefs;

    @Override
    protected MvpContract.Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    /**
     * createPresenter delegates here, so a subclass can supply a different LoginContract.Presenter
     * by overriding this method alone.
     */
    protected LoginContract.Presenter buildPresenter() {
        return new GuidePresenter();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 全屏显示，隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = SharedPrefs.getInstance();
        pageViews = new ArrayList<>();
        LayoutInflater mLi = getLayoutInflater();
        View view3 = mLi.from(this).inflate(R.layout.view_guidepage_3, null);

        // All five controls live in the inflated guide page layout rather than the activity
        // layout, so they exist only after this inflate.
        skipButton = view3.findViewById(R.id.guide1_skip);
        maleLayout = view3.findViewById(R.id.guide1_male);
        maleCheck = view3.findViewById(R.id.guide1_male_ischeck);
        femaleLayout = view3.findViewById(R.id.guide1_female);
        femaleCheck = view3.findViewById(R.id.guide1_female_ischeck);

        pageViews.add(view3);
        PageAdapter pageAdapter = new PageAdapter(pageViews);
        guidePageVp.setAdapter(pageAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        skipButton.setOnClickListener(GuidePageSkipClickListener.create(this));

        // Both gender layouts share one listener type, and onGenderClick tells them apart by
        // comparing the clicked view with maleLayout.
        maleLayout.setOnClickListener(GuidePageGenderClickListener.create(this));
        femaleLayout.setOnClickListener(GuidePageGenderClickListener.create(this));


        guidePageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // At position 2 the pager calls setCanRightScroll(false), at 3
                // setScrollble(false), and any other selected page turns both back on.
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

    static void onSkipClick(GuidePageActivity activity, View v) {
        // The skip path stores gender 0 and clears the first-launch flag, then leaves the
        // navigation to message 2.
        activity.prefs.putBoolean("isLaunchFrist", false);
        activity.prefs.putInt("guide1_gender", 0);
        activity.handler.sendEmptyMessage(2);
    }

    static void onGenderClick(GuidePageActivity activity, View v) {
        // Any view other than maleLayout counts as female. Male stores UserSex 2 and female stores
        // 1, each logs a "guide" analytics event with the matching type, and the check icons are
        // swapped so only the chosen side shows checked.
        if (v == activity.maleLayout) {
            activity.prefs.putInt("UserSex", 2);
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "男");
            MobclickAgent.onEvent(activity.getBaseContext(), "guide", map);
            activity.maleCheck.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_guide_checked));
            activity.femaleCheck.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_guide_unchecked));
        } else {
            activity.prefs.putInt("UserSex", 1);
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "女");
            MobclickAgent.onEvent(activity.getBaseContext(), "guide", map);
            activity.femaleCheck.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_guide_checked));
            activity.maleCheck.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_guide_unchecked));
        }
        // Navigation goes through the handler rather than a direct call, so it runs on a later
        // pass of the message loop, after the icon changes.
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onLoginComplete() {

    }

    @Override
    public void onLoginSuccess() {
        // Posts a TaskJumpBean with id 2 on RxBus, then repeats what message 2 does: clear the
        // flag, open MainActivity and finish.
        TaskJumpBean bean = new TaskJumpBean();
        bean.setId(2);
        RxBus.getInstance().post(bean);


        prefs.putBoolean("isLaunchFrist", false);
        navigateTo(MainActivity.class);
        finish();
    }

    @Override
    public void showError(String message) {
        // Schedules message 1 three seconds later; the handler's branch for 1 has an empty body.
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * The no-argument Handler uses the Looper of the thread that creates the activity. Message 2
     * ends the guide, and message 1 is accepted with no effect.
     */
    Handler handler = new Handler() {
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
        // Drops pending messages, including a delayed message 1, so nothing is handled after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
