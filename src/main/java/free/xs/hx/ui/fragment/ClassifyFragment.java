/*
 * Shows the category page for one gender at a time: two BookClassyFragment children share one
 * container, and one of them is always hidden. The gender is stored in prefs under
 * is_store_enter_sex, falling back to UserSex and then to 2. Value 1 shows the female page; any
 * other value shows the male page. The toggle writes the new value and posts a TaskJumpBean with
 * id 5 on RxBus. The subscriber set up in initData reacts to id 5 or 6 by showing the page for the
 * bean's sex, so beans posted elsewhere keep this screen in step.
 */
package free.xs.hx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.ui.activity.SearchActivity;
import free.xs.hx.ui.base.BaseFragment;
import free.app.util.SharedPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class ClassifyFragment extends BaseFragment {
    @BindView(R.id.selected_search_bar)
    LinearLayout searchBar;
    @BindView(R.id.bookstore_gender_select_ll)
    RelativeLayout mSelectGender;
    @BindView(R.id.bookstore_man_tv)
    TextView mManTv;
    @BindView(R.id.bookstore_woman_tv)
    TextView mWomanTv;

    /**
     * Built with newInstance(2) for male and newInstance(1) for female, the same coding as the
     * stored gender value.
     */
    BookClassyFragment maleFragment;
    BookClassyFragment femaleFragment;
    SharedPrefs prefs;
    private int sexType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        prefs = SharedPrefs.getInstance();
        // For example, with neither key stored this gives 2, so the male page is shown.
        sexType = prefs.getInt("is_store_enter_sex", prefs.getInt("UserSex", 2));

        // A rebuilt view keeps the pages the fragment manager restored, so none is added then.
        maleFragment = (BookClassyFragment) getChildFragmentManager().findFragmentByTag("male");
        femaleFragment = (BookClassyFragment) getChildFragmentManager().findFragmentByTag("female");

        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        // Only the male tag is checked. Both pages are added together in one transaction, female
        // first, so a restored manager holds both.
        if (maleFragment == null) {
            maleFragment = BookClassyFragment.newInstance(2);
            femaleFragment = BookClassyFragment.newInstance(1);
            beginTransaction.add(R.id.store_fg, femaleFragment, "female");
            beginTransaction.add(R.id.store_fg, maleFragment, "male");
        }
        if (sexType == 1) {
            mWomanTv.setVisibility(View.VISIBLE);
            mManTv.setVisibility(View.GONE);
            beginTransaction.hide(maleFragment);
        } else {
            mManTv.setVisibility(View.VISIBLE);
            mWomanTv.setVisibility(View.GONE);
            beginTransaction.hide(femaleFragment);
        }
        // Allowing state loss stops the commit from throwing when the state is already saved; the
        // change may then be missing after a restore.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initListener() {
        super.initListener();

        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("type", "点击搜索次数");
                MobclickAgent.onEvent(getContext(), "BookStore", hashMap);
            }
        });

        // Toggles the stored gender and announces the switch on the bus
        mSelectGender.setOnClickListener(view -> {
            // This reads prefs again rather than sexType, so repeated taps alternate from the
            // latest stored value.
            if (prefs.getInt("is_store_enter_sex", prefs.getInt("UserSex", 2)) == 1) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("type", "点击切换为男生次数");
                MobclickAgent.onEvent(getActivity(), "BookClassify", hashMap);
                // For example, a stored 1 becomes 2 and mManTv is shown.
                prefs.putInt("is_store_enter_sex", 2);
                mWomanTv.setVisibility(View.GONE);
                mManTv.setVisibility(View.VISIBLE);
                TaskJumpBean bean = new TaskJumpBean();
                bean.setId(5);
                bean.setSex(2);
                // The subscriber in initData receives this id 5 bean on the main thread and hides
                // or shows the pages by the bean's sex.
                RxBus.getInstance().post(bean);
                FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
                beginTransaction.hide(maleFragment);
                beginTransaction.show(femaleFragment);
                beginTransaction.commitAllowingStateLoss();
            } else {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("type", "点击切换为女生次数");
                MobclickAgent.onEvent(getActivity(), "BookClassify", hashMap);
                prefs.putInt("is_store_enter_sex", 1);
                mWomanTv.setVisibility(View.VISIBLE);
                mManTv.setVisibility(View.GONE);
                TaskJumpBean bean = new TaskJumpBean();
                bean.setId(5);
                bean.setSex(1);
                RxBus.getInstance().post(bean);
                FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
                beginTransaction.hide(femaleFragment);
                beginTransaction.show(maleFragment);
                beginTransaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Follow gender switches announced through the bus
        addDisposable(RxBus.getInstance()
                .observe(TaskJumpBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Id 5 comes from the toggle above; beans with ids other than 5 or 6 are
                    // ignored.
                    if (bean.getId() == 5 || bean.getId() == 6) {
                        // Sex 1 shows the female page; any other value shows the male page,
                        // matching the rule in initView.
                        if (bean.getSex() == 1) {
                            mWomanTv.setVisibility(View.VISIBLE);
                            mManTv.setVisibility(View.GONE);
                            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
                            beginTransaction.hide(maleFragment);
                            beginTransaction.show(femaleFragment);
                            beginTransaction.commitAllowingStateLoss();
                        } else {
                            mWomanTv.setVisibility(View.GONE);
                            mManTv.setVisibility(View.VISIBLE);
                            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
                            beginTransaction.hide(femaleFragment);
                            beginTransaction.show(maleFragment);
                            beginTransaction.commitAllowingStateLoss();
                        }
                    }
                }));
    }
}
