/*
 * Shows a paged, pull-to-refresh list of books for one category id and sort type, fetched through
 * a BookListPresenter. launch puts the title, category id and sort type into the intent; initData
 * reads them back, shows the title and requests page 1. The refresh, load-more and reload
 * listeners request page 1, the next page or the current page again, and showBookList passes each
 * result to the adapter and finishes every loading indicator. onRestart relaunches the screen when
 * the night-mode preference no longer matches the theme it was created with.
 */
package free.xs.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.presenter.BookListPresenter;
import free.reading.book.contract.BookListContract;
import free.xs.hx.ui.adapter.BookListAdapter;
import free.xs.hx.ui.base.BaseMVPActivity;
import free.xs.hx.ui.base.MvpContract;
import free.app.util.AdConfig;
import free.app.util.DisplayUtil;
import free.app.util.SharedPrefs;
import free.app.util.StatusBarUtil;
import free.app.util.ToastUtil;
import free.xs.hx.widget.RefreshLayout;
import free.xs.hx.widget.refresh.ScrollRefreshRecyclerView;

import java.util.List;

public class RecomListActivity extends BaseMVPActivity implements BookListContract.View {


    @BindView(R.id.recom_system_status)
    LinearLayout mSystemStatus;
    @BindView(R.id.recom_list_back)
    LinearLayout mBackBtn;
    @BindView(R.id.recom_list_title)
    TextView mRecomTitle;
    @BindView(R.id.recom_list_content)
    ScrollRefreshRecyclerView mRecomListContent;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    /**
     * These are static, so all instances share the values from the last launch call. They last
     * only as long as the process, so launch also puts them in the intent and initData takes them
     * back from it.
     */
    private static int categoryId;
    private static int sortType;
    private static String title;
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_CATEGORY_ID = "extra_category_id";
    private static final String EXTRA_SORT_TYPE = "extra_sort_type";

    /**
     * page is 1-based: onRefresh resets it to 1, and onLoadMore increments it before each request.
     */
    private int page = 1;
    /**
     * Starts true and is set true again on every pull-to-refresh; showBookList reads it only
     * together with the ad setting.
     */
    private boolean refreshing = true;

    private int pageOffset;
    private AdConfig appUtil;
    /**
     * Created in initViews and used by showBookList, loadData and onItemClick.
     */
    BookListAdapter adapter;

    /**
     * NEW_TASK lets this start from a non-Activity context. The statics are set after
     * startActivity; the new instance reads the same values from the intent in initData.
     */
    public static void launch(Context context, String title, int catId, int sortType) {
        Intent intent = new Intent(context, RecomListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CATEGORY_ID, catId);
        intent.putExtra(EXTRA_SORT_TYPE, sortType);
        context.startActivity(intent);
        RecomListActivity.title = title;
        RecomListActivity.categoryId = catId;
        RecomListActivity.sortType = sortType;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recom_list_page;
    }

    @Override
    protected MvpContract.Presenter bindPresenter() {
        return createPresenter();
    }

    /**
     * Every presenter call below casts presenter back to BookListContract.Presenter, so whatever
     * is returned here must implement that interface.
     */
    protected BookListContract.Presenter createPresenter() {
        return new BookListPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        mSystemStatus.getLayoutParams().height = DisplayUtil.getStatusBarHeight();
        appUtil = AdConfig.getInstance();
        // A missing extra gives a null title and 0 for both ids.
        title = getIntent().getStringExtra(EXTRA_TITLE);
        categoryId = getIntent().getIntExtra(EXTRA_CATEGORY_ID, 0);
        sortType = getIntent().getIntExtra(EXTRA_SORT_TYPE, 0);
        // The first request asks for page 1 with the same argument pattern that the listeners
        // below use.
        mRecomTitle.setText(title);
        ((BookListContract.Presenter) presenter).loadBookList(categoryId, sortType, 0, 1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = new BookListAdapter();
        mRecomListContent.setLayoutManager(new LinearLayoutManager(this));
        mRecomListContent.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //广告条目不跳转详情
        adapter.setOnItemClickListener(RecomListClickListener.create(this));
    }

    /**
     * pos indexes the adapter's items; the same item decides whether it is an ad and supplies the
     * id for the detail screen.
     */
    void onItemClick(View view, int pos) {
        if (!adapter.getItem(pos).isAd()) {
            BookDetailActivity.start(getBaseContext(), adapter.getItem(pos).get_id());
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mRecomListContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before the request lets a later load-more continue from 2;
                // refreshing is set only after the request call.
                page = 1;
                ((BookListContract.Presenter) presenter).loadBookList(categoryId, sortType, 0, 1);
                refreshing = true;
            }
        });
        mRecomListContent.setOnLoadMoreListener(new ScrollRefreshRecyclerView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Incremented before the request, so the first load-more asks for page 2, and the
                // reload listener re-requests whatever page this last set.
                page++;
                ((BookListContract.Presenter) presenter).loadBookList(categoryId, sortType, 0, page);
            }
        });
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                // Retries the current page after showing a toast.
                ToastUtil.showToast("重新请求中");
                ((BookListContract.Presenter) presenter).loadBookList(categoryId, sortType, 0, page);
            }
        });
    }

    @Override
    public void showLoading() {
    mRefreshLayout.showReloadError();
}

    @Override
    public void hideLoading() {
    }

    @Override
    public void showBookList(List<BookListBean> bookList) {
        // One result path serves initial load, refresh and load-more, so the refresh layout and
        // both list indicators are finished on every result.
        adapter.updateItems(bookList);
        mRefreshLayout.stopRefreshing();
        mRecomListContent.finishRefreshing();
        mRecomListContent.finishLoadMore();
        if (appUtil.isBookListAdEnabled() && refreshing) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // resolveAttribute fills themeColor with the current theme's App_Theme_Model value. Night
        // mode expects 1 and day mode expects 0, so night mode on with data 0 means the theme is
        // stale.
        TypedValue themeColor = new TypedValue();
        getTheme().resolveAttribute(R.attr.App_Theme_Model, themeColor, true);
        SharedPrefs prefs = SharedPrefs.getInstance();
        if (prefs.getBoolean("shared_night_mode", false)) {
            if (themeColor.data != 1) {
                // AppEnterType is set to 2 before relaunching. launch gets this screen's own title
                // and ids, and finish removes the stale instance behind the slide animation.
                prefs.putInt("AppEnterType", 2);
                RecomListActivity.launch(RecomListActivity.this, title, RecomListActivity.categoryId, RecomListActivity.sortType);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        } else {
            // Same as the night branch above, for day mode with an expected value of 0.
            if (themeColor.data != 0) {
                prefs.putInt("AppEnterType", 2);
                RecomListActivity.launch(RecomListActivity.this, title, RecomListActivity.categoryId, RecomListActivity.sortType);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        }
    }

}
