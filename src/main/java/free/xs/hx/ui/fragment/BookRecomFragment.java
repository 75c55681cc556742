/*
 * Shows the recommendation screen as a two-page pager: page 0 is 男生 (sex 2) and page 1 is 女生 (sex
 * 1). A tab strip and a popup both pick the page. The current choice is held in the sex field and
 * mirrored in the pager page, the label and the popup's check marks. Tab and pager selections save
 * it under is_store_enter_sex, and every user selection posts a TaskJumpBean with id 6 on RxBus.
 * initView builds the popup views that initListeners attaches to, so it has to run first.
 */
package free.xs.hx.ui.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.ui.adapter.FragmentListAdapter;
import free.xs.hx.ui.base.BaseFragment;
import free.app.util.SharedPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * func:推荐页
 */

public class BookRecomFragment extends BaseFragment {
    /**
     * Current choice: 1 means page 1 and 女生, 2 means page 0 and 男生. setupSexPopup treats any value
     * other than 1 as 2.
     */
    int sex;
    @BindView(R.id.bookrecom_system_status)
    LinearLayout mSystemStatus;
    @BindView(R.id.bookrecom_change_sex)
    LinearLayout mChooseSexBtn;
    @BindView(R.id.bookrecom_change_sex_tv)
    TextView mChooseSexTv;
    @BindView(R.id.recom_vp_content)
    ViewPager mRecomVp;
    @BindView(R.id.recom_top_btn)
    SlidingTabLayout tabLayout;

    private List<String> sexTitles;
    /**
     * Pager pages in adapter order. The sex-2 content is added first, so index 0 lines up with the
     * 男生 title and index 1 with 女生.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentListAdapter pagerAdapter;
    private SharedPrefs prefs;
    private RelativeLayout manLayout;
    private RelativeLayout womanLayout;
    ImageView manSelected;
    ImageView womanSelected;
    private PopupWindow sexPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_recom;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The spacer takes the real status bar height, so the views below it clear the status bar.
        mSystemStatus.getLayoutParams().height = getStatusBarHeight();
        fragments.add(BookRecomContentFragment.newInstance(2));
        fragments.add(BookRecomContentFragment.newInstance(1));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        prefs = SharedPrefs.getInstance();
        // 1 = female, 2 = male
        sex = prefs.getInt("is_store_enter_sex", prefs.getInt("UserSex", 2));
        sexTitles = new ArrayList<>();
        sexTitles.add("男生");
        sexTitles.add("女生");
        pagerAdapter = new FragmentListAdapter(getChildFragmentManager());
        pagerAdapter.setTitles(sexTitles);
        pagerAdapter.setFragments(fragments);
        mRecomVp.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both pages alive when the other one is shown.
        mRecomVp.setOffscreenPageLimit(2);
        // setViewPager reads titles and page count from the pager's adapter, so the adapter must
        // be set before this call.
        tabLayout.setViewPager(mRecomVp);

        // Must come after setAdapter, because setupSexPopup selects the starting page and
        // ViewPager ignores setCurrentItem while it has no adapter.
        setupSexPopup();
    }

    private void setupSexPopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_change_sex, null);
        manLayout = contentView.findViewById(R.id.change_sex_man);
        womanLayout = contentView.findViewById(R.id.change_sex_woman);
        manSelected = contentView.findViewById(R.id.change_sex_man_selected);
        womanSelected = contentView.findViewById(R.id.change_sex_woman_selected);
        if (sex == 1) {
            manSelected.setVisibility(View.GONE);
            womanSelected.setVisibility(View.VISIBLE);
            mChooseSexTv.setText("女生");
            mRecomVp.setCurrentItem(1, false);
        } else {
            manSelected.setVisibility(View.VISIBLE);
            womanSelected.setVisibility(View.GONE);
            mChooseSexTv.setText("男生");
            mRecomVp.setCurrentItem(0, false);
        }

        // Focusable, so the popup takes input focus while shown and the back key closes it.
        sexPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sexPopup.setContentView(contentView);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mChooseSexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets a background before showing; on older platform versions a PopupWindow
                // without one does not close on outside touches.
                sexPopup.setBackgroundDrawable(new BitmapDrawable());
                WindowManager.LayoutParams wl;
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                wl = getActivity().getWindow().getAttributes();
                // Dims the whole activity window to 60% while the popup is up. The dismiss
                // listener below restores alpha 1 however the popup closes.
                wl.alpha = 0.6f;
                getActivity().getWindow().setAttributes(wl);
                sexPopup.showAsDropDown(mChooseSexBtn, 0, 0);
            }
        });
        manLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a change away from 1 moves the pager and saves; tapping the row already
                // chosen just closes the popup. The event below is posted either way. Moving to
                // page 0 also fires onPageSelected, which saves and posts again.
                if (sex == 1) {
                    sex = 2;
                    mRecomVp.setCurrentItem(0,false);
                    mChooseSexTv.setText("男生");
                    manSelected.setVisibility(View.VISIBLE);
                    womanSelected.setVisibility(View.GONE);
                    prefs.putInt("is_store_enter_sex", 2);
                }
                sexPopup.dismiss();

                TaskJumpBean taskJumpBean = new TaskJumpBean();
                taskJumpBean.setId(6);
                taskJumpBean.setSex(2);
                RxBus.getInstance().post(taskJumpBean);

            }
        });
        womanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the man row: it switches to page 1 only from sex 2, and that page
                // change runs onPageSelected as well.
                if (sex == 2) {
                    sex = 1;
                    mRecomVp.setCurrentItem(1,false);
                    mChooseSexTv.setText("女生");
                    manSelected.setVisibility(View.GONE);
                    womanSelected.setVisibility(View.VISIBLE);
                    prefs.putInt("is_store_enter_sex", 1);
                }
                sexPopup.dismiss();

                TaskJumpBean taskJumpBean = new TaskJumpBean();
                taskJumpBean.setId(6);
                taskJumpBean.setSex(1);
                RxBus.getInstance().post(taskJumpBean);
            }
        });
        sexPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams vl;
                vl = getActivity().getWindow().getAttributes();
                vl.alpha = 1f;
                getActivity().getWindow().setAttributes(vl);
            }
        });

        // Tab clicks save and post here. showSex only updates the label and check marks; it does
        // not move the pager.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 1) {
                    prefs.putInt("is_store_enter_sex", 1);
                    showSex(1);
                    TaskJumpBean taskJumpBean = new TaskJumpBean();
                    taskJumpBean.setId(6);
                    taskJumpBean.setSex(1);
                    RxBus.getInstance().post(taskJumpBean);
                }
                if (position == 0) {
                    prefs.putInt("is_store_enter_sex", 2);
                    showSex(2);

                    TaskJumpBean taskJumpBean = new TaskJumpBean();
                    taskJumpBean.setId(6);
                    taskJumpBean.setSex(2);
                    RxBus.getInstance().post(taskJumpBean);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Fires when the page actually changes, whether by swipe or by the setCurrentItem calls
        // above and in onTaskJump. It keeps the preference, label, check marks and posted event in
        // step with the page: position 1 gives sex 1, position 0 gives sex 2.
        mRecomVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    prefs.putInt("is_store_enter_sex", 1);
                    showSex(1);

                    TaskJumpBean taskJumpBean = new TaskJumpBean();
                    taskJumpBean.setId(6);
                    taskJumpBean.setSex(1);
                    RxBus.getInstance().post(taskJumpBean);
                }
                if (position == 0) {
                    prefs.putInt("is_store_enter_sex", 2);
                    showSex(2);

                    TaskJumpBean taskJumpBean = new TaskJumpBean();
                    taskJumpBean.setId(6);
                    taskJumpBean.setSex(2);
                    RxBus.getInstance().post(taskJumpBean);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Events are moved to the main thread before reaching BookRecomJumpListener, which is
        // given this fragment. The subscription is registered through addDisposable.
        addDisposable(RxBus.getInstance()
                .observe(TaskJumpBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BookRecomJumpListener.create(this)));
    }

    /** The chosen sex (1 女生, 2 男生) on the label and the popup's check marks. */
    private void showSex(int newSex) {
        sex = newSex;
        mChooseSexTv.setText(newSex == 1 ? "女生" : "男生");
        manSelected.setVisibility(newSex == 1 ? View.GONE : View.VISIBLE);
        womanSelected.setVisibility(newSex == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts only on id 5. Sex 1 selects page 1 and 女生; any other sex value selects page 0 and 男生.
     * It does not save the preference itself. When the page actually changes, onPageSelected then
     * saves it and posts an id 6 event.
     */
    void onTaskJump(TaskJumpBean taskJumpBean) {
        if (taskJumpBean.getId() == 5) {
            if (taskJumpBean.getSex() == 1) {
                sex = 1;
                mRecomVp.setCurrentItem(1, false);
                mChooseSexTv.setText("女生");
                manSelected.setVisibility(View.GONE);
                womanSelected.setVisibility(View.VISIBLE);
            } else {
                sex = 2;
                mRecomVp.setCurrentItem(0, false);
                mChooseSexTv.setText("男生");
                manSelected.setVisibility(View.VISIBLE);
                womanSelected.setVisibility(View.GONE);
            }
        }
    }


}
