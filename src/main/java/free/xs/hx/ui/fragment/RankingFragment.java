/*
 * Hosts the book store page: a search bar, a man/woman toggle and a child fragment holding the
 * rankings. The chosen sex is stored in SharedPrefs under is_store_enter_sex; if that is unset,
 * UserSex is used, and if that is also unset, 2. Tapping the toggle flips the stored value and
 * posts a TaskJumpBean with id 5 on RxBus. This fragment and RankingContentFragment both subscribe
 * to that event, so the label and the lists switch together. Exactly one label is visible: the
 * woman label for sex 1, the man label for any other value.
 */
package free.xs.hx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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

public class RankingFragment extends BaseFragment {


    @BindView(R.id.selected_search_bar)
    LinearLayout searchBar;
    @BindView(R.id.bookstore_gender_select_ll)
    RelativeLayout mSelectGender;
    @BindView(R.id.bookstore_man_tv)
    TextView mManTv;
    @BindView(R.id.bookstore_woman_tv)
    TextView mWomanTv;

    SharedPrefs prefs;
    private int sex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);

        prefs = SharedPrefs.getInstance();
        // Example: with no is_store_enter_sex stored and UserSex set to 1, sex is 1 and the woman
        // label is shown.
        sex = prefs.getInt("is_store_enter_sex", prefs.getInt("UserSex", 2));
        if (sex == 1) {
            mWomanTv.setVisibility(View.VISIBLE);
            mManTv.setVisibility(View.GONE);
        } else {
            mWomanTv.setVisibility(View.GONE);
            mManTv.setVisibility(View.VISIBLE);
        }
        // commitAllowingStateLoss lets the add go through even after state was saved. In that case
        // the change may be lost on restore.
        // The argument is the ranking period (2 日, 1 周, 0 月); the lists read the sex themselves.
        // A rebuilt view keeps the child the fragment manager restored, so none is added then.
        if (getChildFragmentManager().findFragmentById(R.id.store_fg) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.store_fg, BookRankingFragment.newInstance(2))
                    .commitAllowingStateLoss();
        }

    }

    @Override
    protected void initLazy() {
        super.initLazy();

        // Opens the search screen and records one search click in analytics.
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "点击搜索次数");
                MobclickAgent.onEvent(getContext(),"BookStore",map);
            }
        });

        // toggles the stored sex and tells the lists to reload
        mSelectGender.setOnClickListener(RankingGenderClickListener.create(this));
    }

    void handleGenderClick(View view) {
        // Reads the stored value again instead of the sex field, because this method never updates
        // that field.
        if (prefs.getInt("is_store_enter_sex", prefs.getInt("UserSex", 2)) == 1) {
            prefs.putInt("is_store_enter_sex", 2);
            mWomanTv.setVisibility(View.GONE);
            mManTv.setVisibility(View.VISIBLE);
            TaskJumpBean bean = new TaskJumpBean();
            // The event carries the new sex, so subscribers do not need to read the preferences
            // themselves.
            bean.setId(5);
            bean.setSex(2);
            RxBus.getInstance().post(bean);
        } else {
            prefs.putInt("is_store_enter_sex", 1);
            mWomanTv.setVisibility(View.VISIBLE);
            mManTv.setVisibility(View.GONE);
            TaskJumpBean bean = new TaskJumpBean();
            bean.setId(5);
            bean.setSex(1);
            RxBus.getInstance().post(bean);
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // Events are moved to the main thread because the handler changes label visibility.
        addDisposable(RxBus.getInstance().observe(TaskJumpBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RankingJumpListener.create(this))

        );
    }

    void handleTaskJump(TaskJumpBean bean) {
        // Events with ids other than 5 and 6 are ignored; id 5 is the one this fragment posts from
        // the toggle.
        if (bean.getId() == 5 || bean.getId() == 6) {
            if (bean.getSex() == 1) {
                mWomanTv.setVisibility(View.VISIBLE);
                mManTv.setVisibility(View.GONE);
            } else {
                mWomanTv.setVisibility(View.GONE);
                mManTv.setVisibility(View.VISIBLE);
            }
        }
    }
}
