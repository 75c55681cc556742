/*
 * Shows a paged list of recommended books for one sex. The list supports pull-to-refresh, loading
 * more at the end of the scroll, and retrying from an error view. initData sets up the adapter and
 * layout manager. initView requests page 1. initLazy then wires refresh, load-more, reload and
 * item-click listeners onto views and an adapter that must already exist. The presenter reports
 * results through showRecommend and failures through showLoading, and a tapped book opens in
 * ReadActivity.
 */
package free.xs.hx.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import free.reading.book.contract.BookRecommendContract;
import free.xs.hx.R;
import free.xs.hx.model.bean.BookRecomBean;
import free.xs.hx.presenter.BookRecomPresenter;
import free.xs.hx.ui.adapter.BookRecomAdapter;
import free.xs.hx.ui.activity.ReadActivity;
import free.xs.hx.ui.base.BaseMVPFragment;
import free.xs.hx.ui.base.BaseRecyclerAdapter;
import free.xs.hx.ui.base.MvpContract;
import free.xs.hx.widget.RefreshLayout;
import free.xs.hx.widget.manager.MyLinearLayoutManager;
import free.xs.hx.widget.refresh.ScrollRefreshRecyclerView;
import free.app.util.NetworkUtils;
import free.app.util.SharedPrefs;
import free.app.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class BookRecomContentFragment extends BaseMVPFragment<BookRecommendContract.Presenter> implements BookRecommendContract.View {

    public static final String ARG_SEX = "arg_sex";
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.book_recom_content)
    ScrollRefreshRecyclerView mRecomRv;

    private BookRecomAdapter adapter;
    /**
     * Holds the page last requested. Refresh and reload reset it to 1, and each load-more adds one
     * before requesting.
     */
    private int page = 1;
    private int sex;
    private SharedPrefs prefs;

    @Override
    protected BookRecommendContract.Presenter createPresenter() {
        return buildPresenter();
    }


    public static BookRecomContentFragment newInstance(int sex) {
        Bundle bundle = new Bundle();
        BookRecomContentFragment contentFragment = new BookRecomContentFragment();
        bundle.putInt(ARG_SEX, sex);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookrecom_content;
    }

    protected BookRecommendContract.Presenter buildPresenter() {
        return new BookRecomPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null)
            sex = getArguments().getInt(ARG_SEX);
        adapter = new BookRecomAdapter();
        // The adapter is created here, before initLazy attaches the item-click listener to it.
        mRecomRv.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        mRecomRv.setAdapter(adapter);
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        // The first request always asks for page 1. This does not touch the page field, which
        // already starts at 1.
        presenter.loadRecommend(sex, 1);
        initEmpty();

    }

    private void initEmpty() {
    }

    @Override
    protected void initLazy() {
        super.initLazy();
        mRecomRv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.loadRecommend(sex, 1);
            }
        });

        mRecomRv.setOnLoadMoreListener(new ScrollRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The increment happens before the call. After a refresh, where page is 1, the
                // first load-more requests page 2 and the next one requests page 3.
                page++;
                presenter.loadRecommend(sex, page);
            }
        });

        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                ToastUtil.show("重新请求中");
                page = 1;
                presenter.loadRecommend(sex, page);
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the first ten positions are logged, with a 1-based rank. For example,
                // position 0 logs "第1个" under the female or male label chosen by sex.
                if (position <= 9) {
                    if (sex == 1) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "点击女生推荐第" + (position + 1) + "个次数");
                        MobclickAgent.onEvent(getContext(), "Recommend", map);
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "点击男生推荐第" + (position + 1) + "个次数");
                        MobclickAgent.onEvent(getContext(), "Recommend", map);
                    }
                }

                // Items flagged isGdt do nothing when tapped. Any other item opens the reader only
                // when the network is available, and otherwise a toast is shown.
                if (!adapter.getItem(position).isGdt()) {
                    if (NetworkUtils.isNetworkAvailable()) {
                    ReadActivity.start(getActivity(), adapter.getItem(position).getCollBookBean(), false,false);
                    } else {
                        ToastUtil.show("网络连接不可用，请检查网络状态！");
                    }
                }
            }
        });
    }

    @Override
    public void showLoading() {
        // The error view appears only when the list is empty, so a failed refresh or load-more
        // leaves the books already shown in place.
        if (adapter.getDataSize() == 0) {
            mRefreshLayout.showErrorView();
        }

        // Stops the pull-to-refresh spinner, which would otherwise keep spinning after a failed
        // refresh.
        if (mRecomRv.isRefreshing()) {
            mRecomRv.setRefreshing(false);
        }
        ToastUtil.show("加载失败");
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showRecommend(List<BookRecomBean> data) {
        adapter.setData(data);
        // Showing the content view and finishing load-more clear both the error state and the
        // load-more state after a successful response.
        mRefreshLayout.showContentView();
        mRecomRv.finishLoadMore();
    }
}
