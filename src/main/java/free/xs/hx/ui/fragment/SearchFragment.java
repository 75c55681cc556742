/*
 * Shows the search results for one keyword and, when AdConfig enables it, a single native express
 * ad in a separate container. newInstance stores the keyword in the arguments; initView reads it,
 * sets up the list and asks the presenter to search, and the presenter answers through
 * showHotBooks or showEmpty. The ad runs alongside the search: loadAd requests one ad, onADLoaded
 * swaps it into mContainerRl and renders it, onADClosed empties and hides the container, and
 * onDestroy releases the current ad view. adView is the ad state these callbacks share.
 */
package free.xs.hx.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.presenter.BookSearchPresenter;
import free.reading.book.contract.SearchHotContract;
import free.xs.hx.ui.activity.BookDetailActivity;
import free.xs.hx.ui.adapter.SearchBookAdapter;
import free.xs.hx.ui.base.BaseMVPFragment;
import free.app.util.AdConfig;
import free.xs.hx.widget.RefreshLayout;

import java.util.List;
import java.util.Random;

public class SearchFragment extends BaseMVPFragment<SearchHotContract.Presenter> implements NativeExpressAD.NativeExpressADListener, SearchHotContract.View {

    public static final String ARG_WORD = "arg_word";
    private String keyword;
    @BindView(R.id.search_content)
    RecyclerView mRvContent;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.search_ad_container)
    RelativeLayout mContainerRl;
    SearchBookAdapter adapter;
    private NativeExpressAD nativeAd;
    /**
     * The ad currently held; each new load destroys the previous one, and onDestroy destroys the
     * last one.
     */
    private NativeExpressADView adView;
    private AdConfig adConfig;
    private int position;
    private int count;
    private boolean isLoaded;
    private boolean isVisible;

    @Override
    protected SearchHotContract.Presenter createPresenter() {
        return newPresenter();
    }

    public static SearchFragment newInstance(String keyword) {
        Bundle bundle = new Bundle();
        SearchFragment fragment = new SearchFragment();
        bundle.putString(ARG_WORD,keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    protected SearchHotContract.Presenter newPresenter() {
        return new BookSearchPresenter();
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        // Without arguments, keyword stays null and is passed to the presenter unchanged.
        if (getArguments() != null) {
            keyword = getArguments().getString(ARG_WORD);
        }
        adConfig = AdConfig.getInstance();
        adapter = new SearchBookAdapter();
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(adapter);
        presenter.searchBooksByKeyword(keyword);
        // The search request is sent in every case; only the ad request depends on the config
        // flag.
        if (adConfig.isBookSearchAdEnabled()) {
            loadAd();
        }
    }

    private void loadAd() {
        nativeAd = new NativeExpressAD(getActivity(), buildAdSize(), adConfig.getGdtAppId(), adConfig.getGdtBookRecommendKey(), this);
        // Requests a single ad, which is why onADLoaded uses only the first element of the list.
        nativeAd.loadAD(1);
    }

    private ADSize buildAdSize() {
        // Full width, with the SDK choosing the height to fit the ad content.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    @Override
    protected void initLazy() {
        super.initLazy();
        adapter.setOnItemClickListener(SearchItemClickListener.create(this));
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                // Reloading repeats the same keyword search.
                presenter.searchBooksByKeyword(keyword);
            }
        });
    }

    void handleItemClick(View view, int pos) {
        // Every row is treated as a book whose id opens the detail page.
        BookListBean bean = adapter.getItem(pos);
        BookDetailActivity.start(getContext(), bean.get_id());
    }

    @Override
    public void showLoading() {
        mRefreshLayout.showError();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showHotBooks(List<BookListBean> books) {
        adapter.refreshItems(books);
        mRefreshLayout.showFinish();
    }

    @Override
    public void showEmpty() {
        mRefreshLayout.showEmpty();
    }

    //----------------ADS -- START
    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is null when ads are disabled or no ad has loaded yet.
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Returns null when the view has no bound data, which the log line then prints as "null".
     */
    private String buildAdInfo(NativeExpressADView adView) {
        AdData adData = adView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",")
                    .append("desc:").append(adData.getDesc()).append(",")
                    .append("patternType:").append(adData.getAdPatternType());
            return infoBuilder.toString();
        }
        return null;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        // The old ad is destroyed before it is replaced, so only one ad view stays alive.
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (mContainerRl.getVisibility() != View.VISIBLE) {
            mContainerRl.setVisibility(View.VISIBLE);
        }
        new Random().nextInt(10);
        adView = ads.get(0);
        Log.i("1111", "onADLoaded, video info: " + buildAdInfo(adView));
        // Clearing the container first keeps it to a single child.
        if (mContainerRl.getChildCount() > 0) {
            mContainerRl.removeAllViews();
        }
        // The ad is attached only if search results are already in the adapter; if the search has
        // not returned yet, the ad is rendered but stays detached.
        if (adapter.getItemCount() > 0) {
            mContainerRl.addView(adView);
        }
        adView.render();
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
        // mContainerRl is checked for null because unbind sets it to null.
        if (mContainerRl != null && mContainerRl.getChildCount() > 0) {
            mContainerRl.removeAllViews();
            mContainerRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        // Only logs the error code and message; the container is left as it was.
        Log.i("1111",
                String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }


}
