/*
 * Hosts the book store with two child pages, one for male readers and one for female readers, and
 * shows one page at a time by hiding and showing them. The choice is saved in
 * "is_store_enter_sex", which falls back to "UserSex" and then to 2. A value of 1 selects the
 * female page, and any other value selects the male page. Clicking the gender switch flips the
 * saved value, swaps the pages and posts a TaskJumpBean with id 5 on RxBus. TaskJumpBean events
 * with id 5 or 6 that arrive from RxBus only swap the pages and never write the preference.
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

/**
 * Summary: 书库
 */
public class StoreFragment extends BaseFragment {

    @BindView(R.id.selected_search_bar)
    LinearLayout searchBar;
    @BindView(R.id.bookstore_gender_select_ll)
    RelativeLayout mSelectGender;
    @BindView(R.id.bookstore_man_tv)
    TextView mManTv;
    @BindView(R.id.bookstore_woman_tv)
    TextView mWomanTv;
    /**
     * Read only once, in init, to choose the starting page; later toggles read the preference
     * again instead.
     */
    private int storedSex;
    SharedPrefs prefs;

    //通用fragment
    ManBookStoreFragment manFragment;
    /**
     * Same class as manFragment, created with argument 1 where the male page gets 2.
     */
    ManBookStoreFragment womanFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        prefs = SharedPrefs.getInstance();
        storedSex = prefs.getInt("is_store_enter_sex", prefs.getInt("UserSex", 2));

        // A rebuilt view keeps the pages the fragment manager restored, so none is added then.
        manFragment = (ManBookStoreFragment) getChildFragmentManager().findFragmentByTag("man");
        womanFragment = (ManBookStoreFragment) getChildFragmentManager().findFragmentByTag("woman");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (manFragment == null) {
            // Both pages are created together, so both must exist before any hide or show below
            // runs.
            manFragment = ManBookStoreFragment.newInstance(2);
            womanFragment = ManBookStoreFragment.newInstance(1);
            transaction.add(R.id.store_fg, manFragment, "man");
            transaction.add(R.id.store_fg, womanFragment, "woman");
        }
        // Lets the male page trigger the same gender toggle as the header switch.
        manFragment.setFemaleListener(() -> handleGenderClick(mSelectGender));
        if (storedSex == 1) {
            mWomanTv.setVisibility(View.VISIBLE);
            mManTv.setVisibility(View.GONE);
            transaction.hide(manFragment);
            transaction.show(womanFragment);
        } else {
            mWomanTv.setVisibility(View.GONE);
            mManTv.setVisibility(View.VISIBLE);
            transaction.hide(womanFragment);
            transaction.show(manFragment);
        }

        // commitAllowingStateLoss keeps a commit made after the state has been saved from
        // throwing, at the cost of that change being lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(searchIntent);
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "点击搜索次数");
                MobclickAgent.onEvent(getContext(), "BookStore", map);
            }
        });

        // The click is handed to StoreGenderClickListener, built around this fragment.
        mSelectGender.setOnClickListener(StoreGenderClickListener.create(this));
    }

    // 切换男女频并通知其他页面
    void handleGenderClick(View view) {
        // Reads the preference again, not storedSex, so repeated clicks alternate: 1 becomes 2,
        // and 2 or unset becomes 1.
        if (prefs.getInt("is_store_enter_sex", prefs.getInt("UserSex", 2)) == 1) {
            prefs.putInt("is_store_enter_sex", 2);
            mWomanTv.setVisibility(View.GONE);
            mManTv.setVisibility(View.VISIBLE);
            TaskJumpBean bean = new TaskJumpBean();
            bean.setId(5);
            bean.setSex(2);
            // Posted with id 5 and the new value so other screens can follow the switch.
            RxBus.getInstance().post(bean);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.hide(womanFragment);
            transaction.show(manFragment);
            transaction.commitAllowingStateLoss();
        } else {
            prefs.putInt("is_store_enter_sex", 1);
            mWomanTv.setVisibility(View.VISIBLE);
            mManTv.setVisibility(View.GONE);
            TaskJumpBean bean = new TaskJumpBean();
            bean.setId(5);
            bean.setSex(1);
            RxBus.getInstance().post(bean);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.hide(manFragment);
            transaction.show(womanFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void bindRxEvents() {
        super.bindRxEvents();
        addDisposable(RxBus.getInstance()
                .observe(TaskJumpBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StoreJumpListener.create(this)));
    }

    /**
     * Unlike handleGenderClick, this does not save the preference, so the next toggle still starts
     * from the stored value. Any sex other than 1 shows the male page.
     */
    void handleTaskJump(TaskJumpBean bean) {
        if (bean.getId() == 5 || bean.getId() == 6) {
            if (bean.getSex() == 1) {
                mWomanTv.setVisibility(View.VISIBLE);
                mManTv.setVisibility(View.GONE);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.hide(manFragment);
                transaction.show(womanFragment);
                transaction.commitAllowingStateLoss();
            } else {
                mWomanTv.setVisibility(View.GONE);
                mManTv.setVisibility(View.VISIBLE);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.hide(womanFragment);
                transaction.show(manFragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

}
