/*
 * Shows book rankings as three swipeable fragment pages tied to a radio group, plus a popup for
 * switching between the male and female lists. The current choice lives in the static sex field:
 * start() sets it, and initData and setupPopupWindow read it to label the button and mark the
 * popup option. Choosing the other option relaunches the screen with the new value.
 * setupPopupWindow must run before initEvents, which attaches listeners to the popup and its
 * option views. onRestart relaunches the screen when the theme it was built with no longer matches
 * the night-mode preference.
 */
package free.xs.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.ui.adapter.FragmentListAdapter;
import free.xs.hx.ui.base.BaseActivity;
import free.xs.hx.ui.fragment.BookRankingFragment;
import free.app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 排行榜页面
 */
public class BookRankingActivity extends BaseActivity {
    @BindView(R.id.book_ranking_back)
    LinearLayout mBackBtn;
    @BindView(R.id.book_ranking_change_sex)
    LinearLayout mChangeSexBtn;
    @BindView(R.id.ranking_vp_content)
    ViewPager mRankingVp;
    @BindView(R.id.ranking_rg)
    RadioGroup mRg;
    @BindView(R.id.book_ranking_change_sex_tv)
    TextView mChangeSexTv;

    /**
     * Shared by every instance and not carried in the intent. A value of 1 shows the female label
     * and marks the woman option; any other value shows the male ones. The popup handlers switch
     * it between 1 and 2.
     */
    private static int sex = 0;
    private PopupWindow sexPopup;
    private ImageView manSelectedIcon;
    private ImageView womanSelectedIcon;
    private RelativeLayout manOption;
    private RelativeLayout womanOption;

    /**
     * Order matters: indexes 0, 1 and 2 are matched to the daily, weekly and monthly radio buttons
     * in initEvents.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentListAdapter pagerAdapter;
    /**
     * Resolved once in initListeners and compared in onRestart, so it records the theme attribute
     * as it was when the screen was set up.
     */
    private TypedValue themeValue;
    private SharedPrefs prefs;

    /**
     * The NEW_TASK flag lets this start from a non-activity context, such as the base context the
     * popup handlers pass. The id is stored in sex after the call and is not put in the intent, so
     * the new screen learns it only from the static field.
     */
    public static void start(Context context, int id) {
        Intent starter = new Intent(context, BookRankingActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);  //打开activity
        sex = id;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_ranking;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        prefs = SharedPrefs.getInstance();
        mChangeSexTv.setText(sex == 1 ? "女生" : "男生");
        // Built with 2, 1, 0 in that order, so page 0 holds the fragment made with 2 and page 2
        // the one made with 0.
        fragments.add(BookRankingFragment.newInstance(2));
        fragments.add(BookRankingFragment.newInstance(1));
        fragments.add(BookRankingFragment.newInstance(0));
    }

    @Override
    protected void initViews() {
        super.initViews();
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mRankingVp.setAdapter(pagerAdapter);
        // A limit of 3 is at least the page count minus one, so all three fragments stay alive
        // while swiping instead of being rebuilt.
        mRankingVp.setOffscreenPageLimit(3);
        setupPopupWindow();
    }

    /**
     * Inflates the popup with no parent and keeps its option and marker views in fields for
     * initEvents. The markers are set only once here from sex, which is enough because a change of
     * choice relaunches the screen.
     */
    private void setupPopupWindow() {
        View renew = LayoutInflater.from(this).inflate(R.layout.popup_window_change_sex, null);
        manOption = (RelativeLayout) renew.findViewById(R.id.change_sex_man);//男布局
        womanOption = (RelativeLayout) renew.findViewById(R.id.change_sex_woman);//女布局
        manSelectedIcon = (ImageView) renew.findViewById(R.id.change_sex_man_selected);//男布局选中标记
        womanSelectedIcon = (ImageView) renew.findViewById(R.id.change_sex_woman_selected);//女布局选中标记
        if (sex == 1) {
            manSelectedIcon.setVisibility(View.GONE);
            womanSelectedIcon.setVisibility(View.VISIBLE);
        } else {
            manSelectedIcon.setVisibility(View.VISIBLE);
            womanSelectedIcon.setVisibility(View.GONE);
        }
        // Passing true makes the popup focusable, so it takes input while shown.
        sexPopup = new PopupWindow(renew, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        sexPopup.setContentView(renew);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Dims the whole window to 0.6 alpha and drops the popup directly under the button. The
        // dismiss listener below is what restores full opacity.
        mChangeSexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPopup.setBackgroundDrawable(new BitmapDrawable());
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                //弹窗显示时调暗背景
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 0.6f;
                getWindow().setAttributes(layoutParams);
                sexPopup.showAsDropDown(mChangeSexBtn, 0, 0);
            }
        });

        // Runs on every dismissal, whether from an option click or a touch outside, so each way of
        // closing the popup returns the window to alpha 1.0.
        sexPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
            }
        });
        // Acts only when the current value is 1. It dismisses the popup first so the dim is
        // undone, then logs the switch and posts a TaskJumpBean with id 5 and sex 2 on RxBus. It
        // then saves 2 under is_store_enter_sex, starts a fresh screen with sex 2, and finishes
        // this one without a transition animation.
        manOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPopup.dismiss();
                if (sex == 1) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("type", "点击切换男女次数");
                    MobclickAgent.onEvent(BookRankingActivity.this.getBaseContext(), "榜单", map);
                    TaskJumpBean taskJumpBean = new TaskJumpBean();
                    taskJumpBean.setId(5);
                    taskJumpBean.setSex(2);
                    RxBus.getInstance().post(taskJumpBean);
                    prefs.putInt("is_store_enter_sex", 2);
                    BookRankingActivity.this.start(BookRankingActivity.this.getBaseContext(), 2);
                    BookRankingActivity.this.overridePendingTransition(0, 0);
                    finish();
                }
            }
        });
        // Mirror of the handler above: acts only when the current value is 2 and switches to 1
        // through the same steps.
        womanOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPopup.dismiss();
                if (sex == 2) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("type", "点击切换男女次数");
                    MobclickAgent.onEvent(BookRankingActivity.this.getBaseContext(), "榜单", map);
                    TaskJumpBean taskJumpBean = new TaskJumpBean();
                    taskJumpBean.setId(5);
                    taskJumpBean.setSex(1);
                    RxBus.getInstance().post(taskJumpBean);
                    prefs.putInt("is_store_enter_sex", 1);
                    BookRankingActivity.this.start(BookRankingActivity.this.getBaseContext(), 1);
                    BookRankingActivity.this.overridePendingTransition(0, 0);
                    finish();
                }
            }
        });
        // Checked before the listener at the end of this method is attached, so this first check
        // neither logs an event nor moves the pager.
        mRg.check(R.id.rb_daily_ranking);
        mRankingVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps the radio buttons in step with swipes. Checking a new button fires the
            // listener below, which moves the pager to the page it is already on. The loop ends
            // because RadioGroup.check ignores an id that is already checked.
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mRg.check(R.id.rb_daily_ranking);
                        break;
                    case 1:
                        mRg.check(R.id.rb_weekly_ranking);
                        break;
                    case 2:
                        mRg.check(R.id.rb_monthly_ranking);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Logs a ranking event and moves the pager for each newly checked button. Swipes check
        // buttons through onPageSelected, so swipes are counted as well as taps. Example: tapping
        // the weekly button logs the weekly event and scrolls to page 1.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_daily_ranking:
                        Map<String, String> mapday = new HashMap<String, String>();
                        mapday.put("type", "点击日排行次数");
                        MobclickAgent.onEvent(BookRankingActivity.this.getBaseContext(), "榜单", mapday);
                        mRankingVp.setCurrentItem(0, true);
                        break;
                    case R.id.rb_weekly_ranking:
                        Map<String, String> mapweek = new HashMap<String, String>();
                        mapweek.put("type", "点击周排行次数");
                        MobclickAgent.onEvent(BookRankingActivity.this.getBaseContext(), "榜单", mapweek);
                        mRankingVp.setCurrentItem(1, true);
                        break;
                    case R.id.rb_monthly_ranking:
                        Map<String, String> mapmoon = new HashMap<String, String>();
                        mapmoon.put("type", "点击月排行次数");
                        MobclickAgent.onEvent(BookRankingActivity.this.getBaseContext(), "榜单", mapmoon);
                        mRankingVp.setCurrentItem(2, true);
                        break;
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        themeValue = new TypedValue();
        // The resolved data is compared in onRestart with 1 in night mode and 0 otherwise.
        getTheme().resolveAttribute(R.attr.App_Theme_Model, themeValue, true);
    }

    /**
     * Example: night mode is now on but themeValue.data was 0 when the screen was built. The
     * method sets AppEnterType to 2, starts a new screen with the same sex, plays the slide
     * animation and finishes this one. When the two agree, nothing happens.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //主题与夜间模式设置不一致时重建页面
        SharedPrefs sp = SharedPrefs.getInstance();
        if (sp.getBoolean("shared_night_mode",false)) {
            if (themeValue.data != 1) {
                sp.putInt("AppEnterType", 2);
                start(this, sex);
                this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        } else {
            if (themeValue.data != 0) {
                sp.putInt("AppEnterType", 2);
                start(this, sex);
                this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        }
    }
}
