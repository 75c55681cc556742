/*
 * Shows one book category as four swipeable fragment pages, each built with the same category id
 * and book type and a third argument from 1 to 4. A radio group switches between the first three
 * pages. initData reads the extras from the intent and builds the pages, initViews hands them to
 * the pager, and initEvents links the pager and radio group in both directions. onRestart
 * relaunches the screen with the stored values when the theme no longer matches the night-mode
 * setting.
 */
package free.xs.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import free.xs.hx.R;
import free.xs.hx.ui.adapter.FragmentListAdapter;
import free.xs.hx.ui.base.BaseActivity;
import free.xs.hx.ui.fragment.BookSortFragment;
import free.app.util.DisplayUtil;
import free.app.util.SharedPrefs;
import free.app.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 分类列表
 */
public class BookSortActivity extends BaseActivity {
    @BindView(R.id.booksort_system_status)
    LinearLayout mSystemStatus;
    @BindView(R.id.booksort_back)
    LinearLayout backBtn;
    @BindView(R.id.booksort_title)
    TextView sortTitle;
    @BindView(R.id.sort_vp_content)
    ViewPager mSortVp;
    @BindView(R.id.sort_rg)
    RadioGroup mSortRg;

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentListAdapter pagerAdapter;
    /**
     * Static like the two fields below: start() fills them and puts them in the intent too, and
     * initData takes them back from the intent, so a screen the system recreates after killing
     * the process keeps them. onRestart reads them.
     */
    private static int categoryId=0;
    private static String categoryTitle;
    private static int bookType=0;
    private static final String EXTRA_CATEGORY_ID = "extra_category_id";
    private static final String EXTRA_BOOK_TYPE = "extra_book_type";
    private static final String EXTRA_TITLE = "extra_title";


    /**
     * The NEW_TASK flag lets this work from a non-activity context. onRestart passes the statics
     * set here back in, so a relaunch keeps the same category, type and title.
     */
    public static void start(Context context, int type, int bt, String title) {
        Intent starter = new Intent(context, BookSortActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra(EXTRA_CATEGORY_ID, type);
        starter.putExtra(EXTRA_BOOK_TYPE, bt);
        starter.putExtra(EXTRA_TITLE, title);
        context.startActivity(starter);
        categoryId = type;
        bookType = bt;
        categoryTitle = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_sort;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        // Gives the placeholder view the status bar's height, so the content below it starts
        // beneath the status bar area.
        mSystemStatus.getLayoutParams().height = DisplayUtil.getStatusBarHeight();
        // Missing extras fall back to 0 for the two ids and null for the title.
        categoryId = getIntent().getIntExtra(EXTRA_CATEGORY_ID, 0);
        bookType = getIntent().getIntExtra(EXTRA_BOOK_TYPE, 0);
        categoryTitle = getIntent().getStringExtra(EXTRA_TITLE);
        sortTitle.setText(categoryTitle);
        // Each page index equals the last argument minus one: page 0 is built with 1 and page 3
        // with 4.
        fragments.add(BookSortFragment.newInstance(categoryId,bookType,1));
        fragments.add(BookSortFragment.newInstance(categoryId,bookType,2));
        fragments.add(BookSortFragment.newInstance(categoryId,bookType,3));
        fragments.add(BookSortFragment.newInstance(categoryId,bookType,4));
    }

    @Override
    protected void initViews() {
        super.initViews();
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mSortVp.setAdapter(pagerAdapter);
        // A limit of 4 covers all four pages, so none is destroyed while swiping.
        mSortVp.setOffscreenPageLimit(4);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The back button's listener is set here rather than in initEvents. It only closes the
        // screen.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Checked before the change listener at the end of this method is attached, so it does not
        // move the pager.
        mSortRg.check(R.id.sort_all);
        mSortVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        Map<String, String> mapa = new HashMap<String, String>();
                        mapa.put("type", "点击全部次数");
                        MobclickAgent.onEvent(BookSortActivity.this.getBaseContext(), "分类", mapa);
                        mSortRg.check(R.id.sort_all);
                        break;
                    case 1:
                        Map<String, String> mapb = new HashMap<String, String>();
                        mapb.put("type", "点击完结次数");
                        MobclickAgent.onEvent(BookSortActivity.this.getBaseContext(), "分类", mapb);
                        mSortRg.check(R.id.sort_end);
                        break;
                    case 2:
                        Map<String, String> mapc = new HashMap<String, String>();
                        mapc.put("type", "点击连载次数");
                        MobclickAgent.onEvent(BookSortActivity.this.getBaseContext(), "分类", mapc);
                        mSortRg.check(R.id.sort_serial);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Moves the pager to the page of the newly checked button. When the check came from
        // onPageSelected, the pager is already on that page.
        mSortRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.sort_all:
                        mSortVp.setCurrentItem(0, true);
                        break;
                    case R.id.sort_end:
                        mSortVp.setCurrentItem(1, true);
                        break;
                    case R.id.sort_serial:
                        mSortVp.setCurrentItem(2, true);
                        break;
                }
            }
        });
    }

    /**
     * Resolves the theme attribute again on each restart and compares it with shared_night_mode: 1
     * is expected in night mode and 0 otherwise. Example: night mode is off but data is 1, a
     * mismatch, so AppEnterType is set to 2 and the screen is relaunched with the same category,
     * type and title before this one finishes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //主题与夜间模式设置不一致时重建页面
        TypedValue mTypedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.App_Theme_Model, mTypedValue, true);
        SharedPrefs sp = SharedPrefs.getInstance();
        if (sp.getBoolean("shared_night_mode",false)) {
            if (mTypedValue.data != 1) {
                sp.putInt("AppEnterType", 2);
                start(this, categoryId, bookType, categoryTitle);
                this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        } else {
            if (mTypedValue.data != 0) {
                sp.putInt("AppEnterType", 2);
                start(this, categoryId, bookType, categoryTitle);
                this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        }
    }

    /**
     * Only forwards to the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
