/*
 * Shows one paged list of books chosen by the sex, sort and type values in its arguments, fetched
 * through a BookListPagingContract presenter. initData asks for page 1. Pull-to-refresh asks for
 * page 1 again, scrolling to the end asks for the next page while pages remain, and the reload
 * action repeats the current page. The presenter answers through showBookListPage, which stores
 * the total page count that load-more checks, fills the adapter and ends the loading indicators.
 * Tapping a row opens its book detail screen unless the row is an ad.
 */
package free.xs.hx.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.presenter.PagedBookListPresenter;
import free.reading.book.contract.BookListPagingContract;
import free.xs.hx.ui.activity.BookDetailActivity;
import free.xs.hx.ui.adapter.BookListAdapter;
import free.xs.hx.ui.base.BaseMVPFragment;
import free.app.util.AdConfig;
import free.app.util.ToastUtil;
import free.xs.hx.widget.RefreshLayout;
import free.xs.hx.widget.refresh.ScrollRefreshRecyclerView;

import java.util.List;

/**
 * Build it with newInstance: initData reads sex, sort and type only from the arguments bundle, and
 * without one all three stay 0.
 */
@SuppressLint("ValidFragment")
public class BookSortFragment extends BaseMVPFragment<BookListPagingContract.Presenter>
        implements BookListPagingContract.View {
    public static final String ARG_SEX = "arg_sex";
    public static final String ARG_SORT = "arg_sort";
    public static final String ARG_TYPE = "arg_type";
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.booksort_content)
    ScrollRefreshRecyclerView mSortContent;
    private int sex;
    private int sort;
    private int type;

    /**
     * 1-based page of the last request. totalPages stays 1 until the first response, so load-more
     * does nothing before then.
     */
    private int currentPage = 1;
    private int totalPages = 1;
    private int pageSize;
    private boolean refreshing = true;
    private AdConfig settings;

    BookListAdapter contentAdapter;

    @Override
    protected BookListPagingContract.Presenter createPresenter() {
        // Delegates to newPresenter, which subclasses can override to supply another presenter.
        return newPresenter();
    }

    public static BookSortFragment newInstance(int sex, int sort, int type) {
        Bundle args = new Bundle();
        BookSortFragment fragment = new BookSortFragment();
        args.putInt(ARG_SEX, sex);
        args.putInt(ARG_SORT, sort);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_sort;
    }

    /**
     * Every page request goes to the presenter returned here.
     */
    protected BookListPagingContract.Presenter newPresenter() {
        return new PagedBookListPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        settings = AdConfig.getInstance();
        if (getArguments() != null) {
            sex = getArguments().getInt(ARG_SEX);
            sort = getArguments().getInt(ARG_SORT);
            type = getArguments().getInt(ARG_TYPE);
        }
        presenter.loadBookListPage(sex, sort, type, 1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        contentAdapter = new BookListAdapter();

        mSortContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mSortContent.setAdapter(contentAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        contentAdapter.setOnItemClickListener((view, position) -> {
            // Ad rows are not opened; other rows pass their book id to the detail screen.
            if (!contentAdapter.getItem(position).isAd()) {
                BookDetailActivity.start(getContext(), contentAdapter.getItem(position).get_id());
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mSortContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting currentPage makes later load-more requests count from page 1 again.
                currentPage = 1;
                presenter.loadBookListPage(sex, sort, type, 1);
                refreshing = true;
            }
        });
        mSortContent.setOnLoadMoreListener(new ScrollRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter advances before the request. Example: with totalPages 3, the next
                // two calls request pages 2 and 3. After that currentPage equals totalPages and
                // further calls do nothing. A total of 1 never loads more.
                if (totalPages > 1 && currentPage != totalPages) {
                    currentPage++;
                    presenter.loadBookListPage(sex, sort, type, currentPage);
                }
            }
        });
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                ToastUtil.show("重新请求中");
                // Repeats currentPage, which load-more may already have advanced. After a move to
                // page 2, this asks for page 2 again, not page 1.
                presenter.loadBookListPage(sex, sort, type, currentPage);
            }
        });
    }

    @Override
    public void showLoading() {
        mRefreshLayout.showLoading();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showBookListPage(List<BookListBean> data, int total) {
        // Every response overwrites the page count, load-more pages included.
        totalPages = total;
        contentAdapter.refreshItems(data);
        mRefreshLayout.showFinish();
        mSortContent.finishRefresh();
        mSortContent.finishLoadMore();
        // An empty page switches the refresh layout to its empty state, after the showFinish call
        // above.
        if (data.size() == 0) {
            mRefreshLayout.showEmpty();
        } else if (data.size() > 2 && settings.isBookListAdEnabled() && refreshing) {
        }
    }
}
