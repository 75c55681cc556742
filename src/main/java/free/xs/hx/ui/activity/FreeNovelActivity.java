/*
 * Pages through a book list for one sex using the presenter's loadRankPage. Pull-to-refresh resets
 * to page 1 and load-more asks for the next page. First and later pages both arrive through
 * showMoreRank, which gives them to the adapter and ends every loading state; the presenter's
 * failure path comes through showLoading. Taps go through FreeNovelItemClickListener to the static
 * onItemClick, which opens the book's detail screen by its id.
 */
package free.xs.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.app.util.DisplayUtil;
import free.reading.book.contract.BookRankContract;
import free.xs.hx.R;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.presenter.BookStorePresenterImpl;
import free.xs.hx.ui.adapter.BookListAdapter;
import free.xs.hx.ui.base.BaseMVPActivity;
import free.xs.hx.widget.RefreshLayout;
import free.xs.hx.widget.refresh.ScrollRefreshRecyclerView;

import java.util.List;

/**
 * Description: 免费小说, the store's original list of one sex page by page; a book opens its detail.
 */
public class FreeNovelActivity extends BaseMVPActivity<BookRankContract.Presenter> implements BookRankContract.View {
    public static final String EXTRA_SEX = "extra_sex";

    private LinearLayout mSystemStatus;
    private LinearLayout mBackBtn;
    private TextView mTitle;
    private ScrollRefreshRecyclerView mContent;
    private RefreshLayout mRefreshLayout;

    private BookListAdapter adapter;
    private int sex;
    /**
     * 1-based number of the last page requested. Load-more increments it before the request, so it
     * goes from 1 to 2.
     */
    private int page = 1;

    public static void start(Context context, int sex) {
        Intent starter = new Intent(context, FreeNovelActivity.class);
        starter.putExtra(EXTRA_SEX, sex);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    static void onItemClick(FreeNovelActivity activity, View view, int position) {
        // position indexes the adapter's current items, and the item's id is what the detail
        // screen is opened with.
        BookDetailActivity.start(activity, activity.adapter.getItem(position).get_id());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recom_list_page;
    }

    @Override
    protected BookRankContract.Presenter createPresenter() {
        return new BookStorePresenterImpl();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mSystemStatus = findViewById(R.id.recom_system_status);
        mBackBtn = findViewById(R.id.recom_list_back);
        mTitle = findViewById(R.id.recom_list_title);
        mContent = findViewById(R.id.recom_list_content);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        // Sizes the status-bar spacer to the bar's height so the title row sits below it.
        mSystemStatus.getLayoutParams().height = DisplayUtil.getStatusBarHeight();
        // A missing extra gives 2, the same default BookClassifyActivity uses.
        sex = getIntent().getIntExtra(EXTRA_SEX, 2);
        mTitle.setText("免费小说");
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = new BookListAdapter();
        adapter.setOnItemClickListener(FreeNovelItemClickListener.create(this));
        mContent.setLayoutManager(new LinearLayoutManager(this));
        mContent.setAdapter(adapter);
        mBackBtn.setOnClickListener(view -> finish());
        mContent.setOnRefreshListener(() -> {
            page = 1;
            presenter.loadRankPage(sex, page);
        });
        // page is incremented before the call and keeps that number whatever the result; the
        // reloading listener then asks for that same page.
        mContent.setOnLoadMoreListener(() -> presenter.loadRankPage(sex, ++page));
        // A retry from the error page reuses the current page number instead of resetting it.
        mRefreshLayout.setOnReloadingListener(() -> presenter.loadRankPage(sex, page));
        mRefreshLayout.showLoading();
        presenter.loadRankPage(sex, page);
    }

    @Override
    public void showRankList(List<BookListBean> rankList) {
        // The first page and later pages share one display path.
        showMoreRank(rankList);
    }

    @Override
    public void showMoreRank(List<BookListBean> moreList) {
        adapter.refreshItems(moreList);
        // One callback serves the first load, refresh and load-more, so it ends all three states
        // whichever started it.
        mRefreshLayout.showFinish();
        mContent.finishRefresh();
        mContent.finishLoadMore();
    }

    @Override
    public void showRankGroups(List<BookListBean> banner, List<BookListBean> recom, List<BookListBean> hotNovel, List<BookListBean> freeTime, List<BookListBean> hotClassify, List<BookListBean> bookClassify) {
    }

    @Override
    public void showLoading() {
        // The failure callback: the error page only replaces an empty list.
        if (adapter.getItemSize() == 0) {
            mRefreshLayout.showError();
        }
        // The gesture spinners stop even when the existing list is kept on screen.
        mContent.finishRefresh();
        mContent.finishLoadMore();
    }

    @Override
    public void hideLoading() {
    }
}
