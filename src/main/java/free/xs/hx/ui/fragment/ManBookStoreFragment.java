/*
 * Shows one channel of a book store, selected by the sex argument: a banner carousel, shortcut
 * buttons, several book sections, a paged list and an optional native ad. The presenter receives
 * sex with every request, and its results come back through showRankGroups, showRankList and
 * showMoreRank, which fill the adapters built in initData. Because setListeners attaches click
 * handlers to those adapters, initData has to run before it. Native ads arrive in batches through
 * onADLoaded and are kept in adViews; each refresh either rotates to another cached ad with
 * showNativeAd or requests a new batch. Clicks log an analytics event and then open a detail or
 * list activity, except the female button, which only calls an outside listener.
 */
package free.xs.hx.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.presenter.BookStorePresenterImpl;
import free.reading.book.contract.BookRankContract;
import free.xs.hx.ui.activity.BookClassifyActivity;
import free.xs.hx.ui.activity.BookDetailActivity;
import free.xs.hx.ui.activity.BookRankingActivity;
import free.xs.hx.ui.activity.BookSortActivity;
import free.xs.hx.ui.activity.FreeNovelActivity;
import free.xs.hx.ui.activity.RecomListActivity;
import free.xs.hx.ui.adapter.BookGridAdapter;
import free.xs.hx.ui.adapter.FreeTimeAdapter;
import free.xs.hx.ui.adapter.OriginalAdapter;
import free.xs.hx.ui.adapter.RecommendAdapter;
import free.xs.hx.ui.base.BaseMVPFragment;
import free.xs.hx.ui.base.BaseRecyclerAdapter;
import free.app.util.AdConfig;
import free.app.util.NetworkUtils;
import free.app.util.RoundedCornersTransform;
import free.app.util.SharedPrefs;
import free.app.util.ToastUtil;
import free.xs.hx.widget.BookStoreSwipeRefresh;
import free.xs.hx.widget.GlideImageLoader;
import free.xs.hx.widget.MyNestedScrollView;
import free.xs.hx.widget.RefreshLayout;
import free.xs.hx.widget.manager.MyGridLayoutManager;
import free.xs.hx.widget.manager.MyLinearLayoutManager;
import free.xs.hx.widget.refresh.ScrollRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * des:书城男频
 */
public class ManBookStoreFragment extends BaseMVPFragment<BookRankContract.Presenter> implements View.OnClickListener, NativeExpressAD.NativeExpressADListener, BookRankContract.View {

    /**
     * Top carousel, which is sized, filled and started in showRankGroups only when the banner list
     * has items.
     */
    @BindView(R.id.book_store_banner)
    Banner mBanner;
    /**
     * Wrapper around the carousel. When there are no banner items, it is the view that gets
     * resized from the screen width.
     */
    @BindView(R.id.bookstore_banner_layout)
    RelativeLayout mBannerLayout;
    @BindView(R.id.book_store_banner_mask)
    RelativeLayout mBannerMask;
    @BindView(R.id.bookstore_sell_well_channle)
    LinearLayout mSellWellBtn;
    @BindView(R.id.bookstore_classify_channle)
    LinearLayout mClassifyBtn;
    @BindView(R.id.bookstore_free_channle)
    LinearLayout mFreeBtn;
    @BindView(R.id.bookstore_finish_channle)
    LinearLayout mFinishBtn;
    /**
     * Full-page state view: showLoading puts it into its error state when nothing has loaded yet,
     * showRankGroups calls showFinish, and its reload callback retries the load.
     */
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.bookstore_ranking_list_channle)
    LinearLayout mRankingListBtn;
    private BannerView bannerView;
    private RecommendAdapter recommendAdapter;
    private BookGridAdapter hotNovelAdapter;
    private FreeTimeAdapter freeTimeAdapter;
    private BookGridAdapter sort1Adapter;
    private BookGridAdapter sort2Adapter;
    private OriginalAdapter originalAdapter;
    private AdConfig appConfig;
    private FemaleChannelListener femaleListener;
    private SharedPrefs prefs;
    /**
     * Its scroll callback drives paging of the list at the bottom of the page.
     */
    @BindView(R.id.bookstore_scrollview)
    MyNestedScrollView mScrollView;
    @BindView(R.id.bookstore_recommend_rv)
    RecyclerView mRecommendRv;
    @BindView(R.id.bookstore_hot_novel_rv)
    RecyclerView mHotNovelRv;
    @BindView(R.id.bookstore_hot_header_cover)
    ImageView hotHeaderCover;
    @BindView(R.id.bookstore_hot_header_name)
    TextView hotHeaderName;
    @BindView(R.id.bookstore_hot_header_content)
    TextView hotHeaderContent;
    @BindView(R.id.bookstore_hot_author)
    TextView hotHeaderAuthor;
    @BindView(R.id.bookstore_hot_classify)
    TextView hotHeaderClassify;
    @BindView(R.id.bookstore_hot_head)
    LinearLayout hotHeadLayout;
    @BindView(R.id.bookstore_free_time_rv)
    RecyclerView mFreeTimeRv;
    @BindView(R.id.bookstore_sort1_title)
    TextView mSort1Title;
    @BindView(R.id.bookstore_sort1_rv)
    RecyclerView mSort1Rv;
    @BindView(R.id.bookstore_sort2_title)
    TextView mSort2Title;
    @BindView(R.id.bookstore_sort2_rv)
    RecyclerView mSort2Rv;
    @BindView(R.id.bookstore_original_content_list)
    ScrollRefreshRecyclerView mOriginalList;
    @BindView(R.id.bookstore_original_rv)
    RecyclerView mOriginalContentList;
    /**
     * Pull-to-refresh wrapper. Its spinner is stopped in showRankGroups, in showLoading, or at
     * once when the device is offline.
     */
    @BindView(R.id.bookstore_swipe_refresh)
    BookStoreSwipeRefresh mSwipeRefresh;
    @BindView(R.id.bookstore_original_page)
    LinearLayout moreOriginalLl;
    @BindView(R.id.bookstore_hot_novel_page)
    LinearLayout mHotNovelBtn;
    @BindView(R.id.bookstore_sort1_page)
    LinearLayout mSort1Btn;
    @BindView(R.id.bookstore_sort2_page)
    LinearLayout mSort2Btn;
    @BindView(R.id.bookstore_sort2_page_text)
    TextView mSort2BtnTv;
    @BindView(R.id.bookstore_female_channle)
    LinearLayout mFemaleBtn;
    @BindView(R.id.bookstore_sort2_head)
    LinearLayout mSort2TopLl;
    @BindView(R.id.bookstore_free_time_page)
    LinearLayout mFreeTimeBtn;
    @BindView(R.id.bookstore_recommend_page)
    LinearLayout mRecommendBtn;
    @BindView(R.id.bookstore_sort2_header_cover)
    ImageView mSort2TopIv;
    @BindView(R.id.bookstore_sort2_header_name)
    TextView mSort2BookTitletv;
    @BindView(R.id.bookstore_sort2_header_content)
    TextView mSort2BookIntrotv;
    @BindView(R.id.bookstore_sort2_author)
    TextView mSort2BookAuthortv;
    @BindView(R.id.bookstore_sort2_classify)
    TextView mSort2BookClassify;
    /**
     * Holds at most one native ad view at a time. onADCloseOverlay hides it, and showNativeAd or
     * onADLoaded make it visible again.
     */
    @BindView(R.id.bookstore_banner_container)
    RelativeLayout bannerContainer;
    @BindView(R.id.bookstore_btns_layout)
    LinearLayout btnList;
    /**
     * Last page number requested by scroll paging. It starts at 1, goes up by one before each
     * loadRankPage call, and showRankList sets it back to 1, so the next time the bottom is
     * reached page 2 is requested.
     */
    private int pageNum = 1;
    private boolean isLoading = false;
    public static final String ARG_SEX = "arg_sex";
    /**
     * Channel key read from the arguments in init. It stays 0 when no arguments were set, and it
     * is passed to every presenter call and every activity launched from here.
     */
    private int sex;
    /**
     * A new request object is built on every loadNativeAd call.
     */
    private NativeExpressAD nativeExpressAD;
    /**
     * Ad view currently attached to bannerContainer. It is destroyed before another one replaces
     * it.
     */
    private NativeExpressADView currentAdView;
    /**
     * Latest batch from onADLoaded. showNativeAd removes views from it, so its size is how the
     * refresh handlers know whether a full batch is still cached.
     */
    private List<NativeExpressADView> adViews;

    /**
     * Supplies the presenter through createPresenter, which builds a new BookStorePresenterImpl on
     * each call.
     */
    @Override
    protected BookRankContract.Presenter bindPresenter() {
        return createPresenter();
    }

    /**
     * Stores sex in the arguments under ARG_SEX, where init reads it back. This keeps the value
     * across fragment re-creation, which a constructor argument would not survive.
     */
    public static ManBookStoreFragment newInstance(int sex) {
        Bundle args = new Bundle();
        ManBookStoreFragment fragment = new ManBookStoreFragment();
        args.putInt(ARG_SEX, sex);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookstore_man;
    }

    protected BookRankContract.Presenter createPresenter() {
        return new BookStorePresenterImpl();
    }

    /**
     * Routes the channel buttons and four of the "more" buttons to onClick. mSort1Btn and
     * mSort2Btn get their own listeners in showRankGroups instead, because their targets depend on
     * loaded data.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        mSellWellBtn.setOnClickListener(this);
        mClassifyBtn.setOnClickListener(this);
        mFreeBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        mRankingListBtn.setOnClickListener(this);
        mFemaleBtn.setOnClickListener(this);
        mRecommendBtn.setOnClickListener(this);
        mHotNovelBtn.setOnClickListener(this);
        mFreeTimeBtn.setOnClickListener(this);
        moreOriginalLl.setOnClickListener(this);
        appConfig = AdConfig.getInstance();
        prefs = SharedPrefs.getInstance();
        if (getArguments() != null) {
            sex = getArguments().getInt(ARG_SEX);
        }
    }

    /**
     * Gives each section its own adapter and layout manager, with four-column grids for the hot,
     * free-time and two category sections. An ad is requested only when the config enables
     * book-store ads.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        recommendAdapter = new RecommendAdapter();
        mRecommendRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecommendRv.setAdapter(recommendAdapter);
        hotNovelAdapter = new BookGridAdapter();
        mHotNovelRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mHotNovelRv.setAdapter(hotNovelAdapter);
        freeTimeAdapter = new FreeTimeAdapter();
        mFreeTimeRv.setLayoutManager(new MyGridLayoutManager(getContext(), 4));
        mFreeTimeRv.setAdapter(freeTimeAdapter);
        sort1Adapter = new BookGridAdapter();
        mSort1Rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mSort1Rv.setAdapter(sort1Adapter);
        sort2Adapter = new BookGridAdapter();
        mSort2Rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mSort2Rv.setAdapter(sort2Adapter);
        originalAdapter = new OriginalAdapter();
        mOriginalContentList.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        mOriginalContentList.setAdapter(originalAdapter);
        if (appConfig.isBookStoreAdEnabled()) {
            loadNativeAd();
        }
    }

    /**
     * Asks for 10 ads, the batch size that the refresh handlers compare against. The result
     * arrives in onADLoaded, or in onNoAD if no ad is available.
     */
    private void loadNativeAd() {
        nativeExpressAD = new NativeExpressAD(getActivity(), createAdSize(), appConfig.getGdtAppId(), appConfig.getGdtBookstoreKey(), this);
        nativeExpressAD.loadAD(10);
    }

    /**
     * Requests ads that fill the container width and choose their own height.
     */
    private ADSize createAdSize() {
        return new ADSize(
                ADSize.FULL_WIDTH,
                ADSize.AUTO_HEIGHT
        );
    }

    /**
     * Attaches item-click handlers to the adapters created in initData, so it fails if called
     * before them.
     */
    @Override
    protected void setListeners() {
        super.setListeners();
        recommendAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HashMap<String, String> map = new HashMap<>();
                // The adapter holds every recommended book, so the logged rank is the position
                // plus one.
                map.put("type", "点击每日推荐第" + (position + 1) + "个次数");
                MobclickAgent.onEvent(ManBookStoreFragment.this.getContext(), "BookStore", map);
                BookDetailActivity.start(ManBookStoreFragment.this.getContext(), recommendAdapter.getItem(position).get_id());
            }
        });

        hotNovelAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HashMap<String, String> map = new HashMap<>();
                // The first hot book sits in the header above this grid, so adapter position 0 is
                // the second book overall and is logged as 第2个.
                map.put("type", "点击热门小说第" + (position + 2) + "个次数");
                MobclickAgent.onEvent(ManBookStoreFragment.this.getContext(), "BookStore", map);
                BookDetailActivity.start(ManBookStoreFragment.this.getContext(), hotNovelAdapter.getItem(position).get_id());
            }
        });

        freeTimeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookDetailActivity.start(ManBookStoreFragment.this.getContext(), freeTimeAdapter.getItem(position).get_id());
            }
        });

        sort1Adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HashMap<String, String> map = new HashMap<>();
                // This adapter holds the whole hotClassify list with no header book taken out, so
                // the offset is one.
                map.put("type", "点击" + sort1Adapter.getItem(position).getSubCategoryName() + "第" + (position + 1) + "个次数");
                MobclickAgent.onEvent(ManBookStoreFragment.this.getContext(), "BookStore", map);
                BookDetailActivity.start(ManBookStoreFragment.this.getContext(), sort1Adapter.getItem(position).get_id());
            }
        });

        sort2Adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HashMap<String, String> map = new HashMap<>();
                // Uses the same two offset as the hot grid, because the first bookClassify item is
                // shown in the header above this grid.
                map.put("type", "点击" + sort2Adapter.getItem(position).getSubCategoryName() + "第" + (position + 2) + "个次数");
                MobclickAgent.onEvent(ManBookStoreFragment.this.getContext(), "BookStore", map);
                BookDetailActivity.start(ManBookStoreFragment.this.getContext(), sort2Adapter.getItem(position).get_id());
            }
        });

        originalAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only taps on positions 0 to 4 are logged. Later items still open the detail
                // page.
                if (position <= 4) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "点击原创推荐第" + (position + 1) + "个次数");
                    MobclickAgent.onEvent(ManBookStoreFragment.this.getContext(), "BookStore", map);
                }
                BookDetailActivity.start(ManBookStoreFragment.this.getContext(), originalAdapter.getItem(position).get_id());
            }
        });
        // Load the next page once the scroll view reaches its bottom
        mScrollView.setOnObservableScrollViewListener(new MyNestedScrollView.OnScrollListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // Fires only when the offset equals the largest possible scroll: with a 3000 px
                // child and a 1800 px viewport, only at t == 1200. Every callback that lands
                // exactly there raises pageNum and requests the next page.
                if (t == (mScrollView.getChildAt(0).getMeasuredHeight() - mScrollView.getMeasuredHeight())) {
                    pageNum++;
                    presenter.loadRankPage(sex, pageNum);
                }
            }
        });

    }

    /**
     * Starts the first load at once, then registers two refresh paths that share the same network
     * check and ad rotation.
     */
    @Override
    protected void setRefreshListeners() {
        super.setRefreshListeners();
        presenter.loadRankList(sex);
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                // When offline, only a toast is shown and no request is made. The ad block below
                // runs either way.
                if (NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.show("重新请求中");
                    presenter.loadRankList(sex);
                } else {
                    ToastUtil.show("请检查您的网络");
                }
                if (appConfig.isBookStoreAdEnabled()) {
                    // A cached batch is reused only while it holds exactly ten views. Any other
                    // count, including null before the first batch arrives, starts a new request.
                    if (adViews != null && adViews.size() == 10) {
                        showNativeAd();
                    } else {
                        loadNativeAd();
                    }
                }
            }
        });

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable()) {
                    presenter.loadRankList(sex);
                } else {
                    // No presenter callback will come when offline, so the spinner has to be
                    // stopped here.
                    if (mSwipeRefresh.isRefreshing()) {
                        mSwipeRefresh.setRefreshing(false);
                    }
                    ToastUtil.show("请检查您的网络");
                }
                if (appConfig.isBookStoreAdEnabled()) {
                    if (adViews != null && adViews.size() == 10) {
                        showNativeAd();
                    } else {
                        loadNativeAd();
                    }
                }
            }
        });
    }

    /**
     * Replaces the displayed ad with a randomly chosen view from adViews. It reads adViews without
     * a null check, so callers must make sure a batch exists.
     */
    private void showNativeAd() {
        // The destroyed view leaves the cached batch so it is never picked and rendered again; the
        // batch is then no longer full, and the next refresh requests a new one.
        if (currentAdView != null) {
            currentAdView.destroy();
            adViews.remove(currentAdView);
        }
        if (bannerContainer.getVisibility() != View.VISIBLE) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
        // Both callers check size() == 10 before calling, so the pick is among the 9 views left.
        int index = new Random().nextInt(adViews.size());
        currentAdView = adViews.get(index);
        // Clears the container so it never holds more than one ad view.
        if (bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();
        }
        bannerContainer.addView(currentAdView);
        currentAdView.render();
    }

    /**
     * Reports a failed load. The error screen is shown only while the hot grid is empty, so
     * content from an earlier load stays visible after a failed refresh. The toast is shown every
     * time.
     */
    @Override
    public void showLoading() {
        if (hotNovelAdapter.getItemSize() == 0)
            mRefreshLayout.showError();
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
        ToastUtil.show("加载失败");
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on the view id. Each branch logs an analytics event and then opens the matching
     * screen, passing sex along.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bookstore_sell_well_channle:
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "点击畅销次数");
                MobclickAgent.onEvent(getContext(), "书城", map);
                RecomListActivity.launch(getContext(), "畅销", sex, 0);
                break;
            case R.id.bookstore_classify_channle:
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("type", "点击分类次数");
                MobclickAgent.onEvent(getContext(), "书城", map1);
                BookClassifyActivity.start(getContext(), sex);
                break;
            // The free channel button and the free-time "more" button share this branch, so both
            // log the same event.
            case R.id.bookstore_free_channle:
            case R.id.bookstore_free_time_page:
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("type", "点击免费次数");
                MobclickAgent.onEvent(getContext(), "书城", map2);
                FreeNovelActivity.start(getContext(), sex);
                break;
            case R.id.bookstore_finish_channle:
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("type", "点击完结次数");
                MobclickAgent.onEvent(getContext(), "书城", map3);
                RecomListActivity.launch(getContext(), "完结", sex, 5);
                break;
            case R.id.bookstore_ranking_list_channle:
                HashMap<String, String> map4 = new HashMap<>();
                map4.put("type", "点击榜单次数");
                MobclickAgent.onEvent(getContext(), "书城", map4);
                BookRankingActivity.start(getContext(), sex);
                break;
            // Only logs here. The channel switch is left to the registered listener.
            case R.id.bookstore_female_channle:
                HashMap<String, String> map5 = new HashMap<>();
                map5.put("type", "点击女生次数");
                MobclickAgent.onEvent(getContext(), "书城", map5);
                // The host (StoreFragment) switches the store to the female channel.
                if (femaleListener != null) {
                    femaleListener.onFemaleClick();
                }
                break;
            case R.id.bookstore_hot_novel_page:
                HashMap<String, String> map6 = new HashMap<>();
                map6.put("type", "点击热门小说更多次数");
                MobclickAgent.onEvent(getContext(), "BookShelf", map6);
                RecomListActivity.launch(getContext(), "热门小说", sex, 0);
                break;
            case R.id.bookstore_recommend_page:
                HashMap<String, String> map7 = new HashMap<>();
                map7.put("type", "点击每日推荐更多次数");
                MobclickAgent.onEvent(getContext(), "BookShelf", map7);
                RecomListActivity.launch(getContext(), "每日推荐", sex, 1);
                break;
            // The "more" button of the original list also opens FreeNovelActivity.
            case R.id.bookstore_original_page:
                HashMap<String, String> map8 = new HashMap<>();
                map8.put("type", "点击原创小说更多次数");
                MobclickAgent.onEvent(getContext(), "BookShelf", map8);
                FreeNovelActivity.start(getContext(), sex);
                break;
            default:
                break;
        }
    }

    /**
     * Fills every section from one response. It reads the first item of hotNovel, hotClassify and
     * bookClassify without a size check, so those lists must be non-empty; banner may be empty.
     */
    @Override
    public void showRankGroups(List<BookListBean> banner, List<BookListBean> recom, List<BookListBean> hotNovel, List<BookListBean> freeTime, List<BookListBean> hotClassify, List<BookListBean> bookClassify) {
        if (banner.size() == 0) {
            // With no banner items, the wrapper keeps a 750:292 ratio. For example, at 1080 px
            // wide: 1080 / 750 = 1.44, and 1.44 × 292 = 420.48, which is truncated to 420 px high.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            double d = screenWidth / 750.0;
            int h = (int) (d * 292);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            mBannerLayout.setLayoutParams(lp);
        } else {
            // One params object is applied to both the mask and the carousel, so they always share
            // the same height.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getBannerHeight());
            mBannerMask.setLayoutParams(lp);
            mBanner.setLayoutParams(lp);
            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.setImages(banner);
            mBanner.setDelayTime(4000);
            mBanner.setIndicatorGravity(6);
            // The click handler captures this call's banner list, so the tapped position indexes
            // into the data the carousel was built from.
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "点击滚动banner次数");
                    MobclickAgent.onEvent(getContext(), "BookShelf", map);
                    BookDetailActivity.start(getActivity(), banner.get(position).get_id());
                }
            });
            mBanner.start();
        }
        freeTimeAdapter.refreshItems(freeTime);
        recommendAdapter.refreshItems(recom);
        // Splits hotNovel: the first book fills the header card and the rest fill the grid. For
        // example, 9 books give the header plus 8 grid cells.
        List<BookListBean> hotNovelRest = new ArrayList<BookListBean>();
        for (int i = 1; i < hotNovel.size(); i++) {
            hotNovelRest.add(hotNovel.get(i));
        }
        hotNovelAdapter.refreshItems(hotNovelRest);
        Glide.with(getContext()).load(hotNovel.get(0).getCover()).placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover).dontAnimate().transform(new BitmapTransformation[]{new RoundedCornersTransform(getContext(), 2)}).into(hotHeaderCover);
        hotHeaderName.setText(hotNovel.get(0).getTitle());
        hotHeaderContent.setText(hotNovel.get(0).getDesc());
        hotHeaderAuthor.setText(hotNovel.get(0).getAuthor());
        hotHeaderClassify.setText(hotNovel.get(0).getSubCategoryName());
        hotHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "点击热门第1本书次数");
                MobclickAgent.onEvent(getContext(), "BookShelf", map);
                BookDetailActivity.start(getContext(), hotNovel.get(0).get_id());
            }
        });
        // The title comes from the first item's subcategory, and the whole list goes into the
        // grid.
        mSort1Title.setText(hotClassify.get(0).getSubCategoryName());
        sort1Adapter.refreshItems(hotClassify);
        mSort1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "点击" + hotClassify.get(0).getSubCategoryName() + "更多次数");
                MobclickAgent.onEvent(getContext(), "BookShelf", map);
                BookSortActivity.start(getContext(), sex, hotClassify.get(0).getSubCategoryId(), hotClassify.get(0).getSubCategoryName());
            }
        });
        Glide.with(getContext()).load(bookClassify.get(0).getCover()).placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover).dontAnimate().transform(new BitmapTransformation[]{new RoundedCornersTransform(getContext(), 2)}).into(mSort2TopIv);
        mSort2BookTitletv.setText(bookClassify.get(0).getTitle());
        mSort2BookIntrotv.setText(bookClassify.get(0).getDesc());
        mSort2BookAuthortv.setText(bookClassify.get(0).getAuthor());
        mSort2BookClassify.setText(bookClassify.get(0).getSubCategoryName());
        // The event label reads mSort2Title when the tap happens, and by then it holds
        // bookClassify's first subcategory name, which is set further down.
        mSort2TopLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "点击" + mSort2Title.getText().toString() + "第1本书次数");
                MobclickAgent.onEvent(getContext(), "BookShelf", map);
                BookDetailActivity.start(getContext(), bookClassify.get(0).get_id());
            }
        });
        // Same split as the hot section: the header shows the first book and the grid gets the
        // rest.
        List<BookListBean> subBook = new ArrayList<>();
        for (int i = 1; i < bookClassify.size(); i++) {
            subBook.add(bookClassify.get(i));
        }
        mSort2Title.setText(bookClassify.get(0).getSubCategoryName());
        sort2Adapter.refreshItems(subBook);
        mSort2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "点击" + bookClassify.get(0).getSubCategoryName() + "更多次数");
                MobclickAgent.onEvent(getContext(), "BookShelf", map);
                BookSortActivity.start(getContext(), sex, bookClassify.get(0).getSubCategoryId(), bookClassify.get(0).getSubCategoryName());
            }
        });
        // Leaves the error or loading state and stops the pull spinner once every section is
        // filled.
        mRefreshLayout.showFinish();
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
    }

    /**
     * Receives a fresh first page and resets paging, so the next scroll to the bottom asks for
     * page 2.
     */
    @Override
    public void showRankList(List<BookListBean> rankList) {
        pageNum = 1;
        originalAdapter.refreshItems(rankList);
    }

    /**
     * Passes each further page to the same refreshItems call as the first page. Whether items are
     * appended or replaced depends on the adapter.
     */
    @Override
    public void showMoreRank(List<BookListBean> moreList) {
        originalAdapter.refreshItems(moreList);
    }

    /**
     * Inflates item_header_bookstore and keeps references to its buttons and banner.
     * bindHeaderView does nothing, so the header is not updated per bind.
     */
    public class HeaderViewHolder implements BaseRecyclerAdapter.HeaderCreator {

        private LinearLayout sellWellBtn;
        private LinearLayout classifyBtn;
        private LinearLayout freeBtn;
        private LinearLayout rankingBtn;
        private Banner banner;

        @Override
        public View createHeaderView(ViewGroup parent) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_header_bookstore, parent, false);
            sellWellBtn = view.findViewById(R.id.bookstore_sell_well_channle);
            classifyBtn = view.findViewById(R.id.bookstore_classify_channle);
            freeBtn = view.findViewById(R.id.bookstore_free_channle);
            rankingBtn = view.findViewById(R.id.bookstore_ranking_list_channle);
            banner = view.findViewById(R.id.book_store_banner);

            return view;
        }

        @Override
        public void bindHeaderView(View headerView) {
        }
    }

    /**
     * Only logs the error code and message. The container and any cached batch are left as they
     * were.
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.d("1111", "man:banner:" + adError.getErrorCode() + " " + adError.getErrorMsg());
    }

    /**
     * Replaces the cache with the new batch, destroys the previous view and shows a random one.
     * Both branches draw an index from 0 up to size minus one, and with ten views that is 0 to 9.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (currentAdView != null) {
            currentAdView.destroy();
        }
        if (bannerContainer.getVisibility() != View.VISIBLE) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
        Random random = new Random();
        int index = 0;
        if (list.size() == 10) {
            index = random.nextInt(10);
        } else {
            index = random.nextInt(list.size());
        }
        adViews = list;
        currentAdView = list.get(index);
        if (bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();
        }
        bannerContainer.addView(currentAdView);
        currentAdView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Clears and hides the ad container when the ad's overlay closes. A later refresh makes it
     * visible again.
     */
    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host so the female button can switch channels. Nothing happens if no
     * listener is set.
     */
    public interface FemaleChannelListener {
        void onFemaleClick();
    }

    /**
     * Stores the listener that onClick calls for the female button. Passing null turns the button
     * into log-only.
     */
    public void setFemaleListener(FemaleChannelListener femaleListener) {
        this.femaleListener = femaleListener;
    }
}
