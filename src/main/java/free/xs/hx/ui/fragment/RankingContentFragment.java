/*
 * Shows one book ranking as a paged, pull-to-refresh list and opens a book's detail page when a
 * book row is tapped. newInstance packs sex, type and list type into the arguments, initData reads
 * them back, and initView builds the adapter and asks the presenter for page 1. The presenter
 * answers through showBookList, which fills the adapter and stops every progress indicator. The
 * sex and page fields are shared by all the listeners: a pull-to-refresh or a sex change event
 * resets page to 1, load-more raises it, and a reload retries the current page.
 */
package free.xs.hx.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.presenter.BookListPresenter;
import free.reading.book.contract.BookListContract;
import free.xs.hx.ui.activity.BookDetailActivity;
import free.xs.hx.ui.adapter.BookListAdapter;
import free.xs.hx.ui.base.BaseMVPFragment;
import free.app.util.AdConfig;
import free.app.util.ToastUtil;
import free.xs.hx.widget.RefreshLayout;
import free.xs.hx.widget.refresh.ScrollRefreshRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

public class RankingContentFragment extends BaseMVPFragment<BookListContract.Presenter> implements BookListContract.View {

    public static final String ARG_SEX = "arg_sex";
    public static final String ARG_TYPE = "arg_type";
    public static final String ARG_LIST = "arg_list";
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.book_ranking_content)
    ScrollRefreshRecyclerView mRankingContent;
    private int loadCount;
    /**
     * Starts true and is set true again on each pull-to-refresh; it is read only by the ad check
     * in showBookList.
     */
    private boolean isRefreshing= true;
    /**
     * Number of the last page requested, starting at 1; every request in this class passes either
     * 1 or this value.
     */
    private int page = 1;
    private AdConfig adConfig;
    /**
     * Set to 1 or 2 after a sex change event; until then it holds the argument value, or 0 if
     * there were no arguments.
     */
    int sex;
    int type;
    int listType;
    BookListAdapter adapter;

    @Override
    protected BookListContract.Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * The values go into the Bundle rather than fields, so Android can restore them when it
     * recreates the fragment; initData reads them back under the same keys.
     */
    public static RankingContentFragment newInstance(int sex,int type,int listType) {

        Bundle args = new Bundle();
        RankingContentFragment fragment = new RankingContentFragment();
        args.putInt(ARG_SEX,sex);
        args.putInt(ARG_TYPE,type);
        args.putInt(ARG_LIST,listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_content;
    }

    protected BookListContract.Presenter newPresenter(){
        return new BookListPresenter();
    }
    @Override
    protected void initData(Bundle bundle){
        super.initData(bundle);
        // Without arguments, sex, type and listType stay 0 and are sent to the presenter as 0.
        if (getArguments() != null) {
            sex = getArguments().getInt(ARG_SEX);
            type = getArguments().getInt(ARG_TYPE);
            listType = getArguments().getInt(ARG_LIST);
        }
        adConfig = AdConfig.getInstance();
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        adapter = new BookListAdapter();
        mRankingContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRankingContent.setAdapter(adapter);
        // The first request always asks for page 1, matching the initial value of page.
        presenter.loadBookList(sex,type,listType,1);
    }

    @Override
    protected void initLazy() {
        super.initLazy();
        // initLazy uses the adapter created in initView, so it has to run after initView. Taps on
        // ad rows do nothing.
        adapter.setOnItemClickListener((view, pos) -> {
            if (!adapter.getItem(pos).isAd()) {
                // only the first five entries are counted
                if (pos <= 4) {
                    HashMap<String, String> map = new HashMap<>();
                    // pos + 1 makes the reported rank one-based, so pos 0 is logged as 第1个 and pos
                    // 4 as 第5个.
                    map.put("type", "点击第" + (pos + 1) + "个次数");
                    MobclickAgent.onEvent(getContext(), "BookList", map);
                }
                // The detail page opens for every non-ad row, including rows past the fifth that
                // are not logged.
                BookDetailActivity.start(getContext(), adapter.getItem(pos).get_id());
            }
        });
    }

    @Override
    protected void setListeners(){
        super.setListeners();
        // Events are moved to the main thread because the handler touches the refresh layout.
        addDisposable(RxBus.getInstance().observe(TaskJumpBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // a sex switch in the store reloads the list from the first page
                    if (bean.getId() == 5 || bean.getId() == 6) {
                        // Any sex other than 1 maps to 2, so a sex of 0 in the event loads the
                        // second list.
                        if (bean.getSex() == 1) {
                            sex = 1;
                        } else {
                            sex = 2;
                        }
                        page = 1;
                        presenter.loadBookList(sex,type,listType,1);
                        mRefreshLayout.showLoading();
                    }
                }));
        mRankingContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the first page is requested here, and paging starts again from it.
                isRefreshing=true;
                page = 1;
                presenter.loadBookList(sex,type,listType,1);
            }
        });
        mRankingContent.setOnLoadMoreListener(new ScrollRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request, so after a reset the first load-more asks for
                // page 2, and the next one for page 3.
                page++;
                presenter.loadBookList(sex,type,listType,page);
            }
        });
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                ToastUtil.show("重新请求中");
                // Retries the current page rather than page 1, so a failed load-more is sent again
                // for the same page.
                presenter.loadBookList(sex,type,listType,page);
            }
        });
    }



    @Override
    public void showLoading() {
        mRefreshLayout.showError();
    }

    @Override
    public void hideLoading() {
    }

    /**
     * The presenter hands back every page loaded so far, so each batch replaces the rows.
     */
    @Override
    public void showBookList(List<BookListBean> books) {
        // Both the refresh and the load-more indicators are stopped on every result, because
        // either one may have started the request.
        adapter.refreshItems(books);
        mRefreshLayout.showFinish();
        mRankingContent.finishRefresh();
        mRankingContent.finishLoadMore();
        if (adConfig.isBookListAdEnabled() && isRefreshing) {

        }
    }

}
