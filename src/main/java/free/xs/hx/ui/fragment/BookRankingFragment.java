/*
 * Shows five ranking lists as ViewPager pages and keeps the pager and a RadioGroup tab strip in
 * sync in both directions. initData reads the entry type from the arguments and the sex from
 * shared preferences, then creates one RankingContentFragment per page. initView hands that list
 * to the pager adapter, so initData must run first. setListeners selects the first tab and links
 * tab checks to page changes. Each tab check also logs an analytics event.
 */
package free.xs.hx.ui.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import free.xs.hx.R;
import free.app.util.SharedPrefs;
import free.xs.hx.ui.adapter.FragmentListAdapter;
import free.xs.hx.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 排行榜
 */
public class BookRankingFragment extends BaseFragment {
    public static final String ARG_ENTER_TYPE = "arg_enter_type";

    @BindView(R.id.ranking_content_rg)
    RadioGroup mContentRg;
    @BindView(R.id.ranking_content_vp)
    ViewPager mContentVp;

    /**
     * Page order is the order of the adds in initData. The tab switch statements below assume
     * exactly five pages at indexes 0 to 4.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentListAdapter pagerAdapter;
    private SharedPrefs prefs;
    private int enterType;
    private int sex;

    public static BookRankingFragment newInstance(int enterType) {
        Bundle bundle = new Bundle();
        BookRankingFragment rankingFragment = new BookRankingFragment();
        bundle.putInt(ARG_ENTER_TYPE, enterType);
        rankingFragment.setArguments(bundle);
        return rankingFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_ranking;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null)
            enterType = getArguments().getInt(ARG_ENTER_TYPE);
        prefs = SharedPrefs.getInstance();
        // The sex falls back in steps: first "is_store_enter_sex", then "UserSex", then 2 when
        // neither key is stored.
        sex = prefs.getInt("is_store_enter_sex", prefs.getInt("UserSex", 2));
        // The second argument does not match the page index. The values 0, 3, 1, 5, 2 go to pages
        // 0 to 4, so page 1 gets 3 and page 3 gets 5.
        fragments.add(RankingContentFragment.newInstance(sex,0,enterType));
        fragments.add(RankingContentFragment.newInstance(sex,3,enterType));
        fragments.add(RankingContentFragment.newInstance(sex,1,enterType));
        fragments.add(RankingContentFragment.newInstance(sex,5,enterType));
        fragments.add(RankingContentFragment.newInstance(sex,2,enterType));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        pagerAdapter = new FragmentListAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        mContentVp.setAdapter(pagerAdapter);
        // With five pages, a limit of 5 keeps every page fragment alive once created instead of
        // destroying pages as they leave view.
        mContentVp.setOffscreenPageLimit(5);
    }

    @Override
    protected void initLazy() {
        super.initLazy();
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // The first tab is checked before the checked-change listener is attached, so this initial
        // selection neither logs an event nor moves the pager.
        mContentRg.check(R.id.rb_best_selling_list);
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page checks its tab, which fires onCheckedChanged. That logs the
                // event too and calls setCurrentItem with the page already shown, so selecting the
                // same item does not loop back here.
                switch (position) {
                    case 0:
                        mContentRg.check(R.id.rb_best_selling_list);
                        break;
                    case 1:
                        mContentRg.check(R.id.rb_click_on_the_list);
                        break;
                    case 2:
                        mContentRg.check(R.id.rb_recommendation_list);
                        break;
                    case 3:
                        mContentRg.check(R.id.rb_completion_list);
                        break;
                    case 4:
                        mContentRg.check(R.id.rb_collection_list);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mContentRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each tab logs a "BookList" event with its own label, then jumps to its page.
                // Passing false turns off the scroll animation.
                switch (checkedId) {
                    case R.id.rb_best_selling_list:
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type","点击畅销榜次数");
                        MobclickAgent.onEvent(getContext(), "BookList",map);
                        mContentVp.setCurrentItem(0,false);
                        break;
                    case R.id.rb_click_on_the_list:
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("type","点击点击榜次数");
                        MobclickAgent.onEvent(getContext(), "BookList",map1);
                        mContentVp.setCurrentItem(1,false);
                        break;
                    case R.id.rb_recommendation_list:
                        HashMap<String, String> map2 = new HashMap<>();
                        map2.put("type","点击推荐榜次数");
                        MobclickAgent.onEvent(getContext(), "BookList",map2);
                        mContentVp.setCurrentItem(2,false);
                        break;
                    case R.id.rb_completion_list:
                        HashMap<String, String> map3 = new HashMap<>();
                        map3.put("type","点击完结榜次数");
                        MobclickAgent.onEvent(getContext(), "BookList",map3);
                        mContentVp.setCurrentItem(3,false);
                        break;
                    case R.id.rb_collection_list:
                        HashMap<String, String> map4 = new HashMap<>();
                        map4.put("type","点击收藏榜次数");
                        MobclickAgent.onEvent(getContext(), "BookList",map4);
                        mContentVp.setCurrentItem(4,false);
                        break;
                }
            }
        });
    }

}
