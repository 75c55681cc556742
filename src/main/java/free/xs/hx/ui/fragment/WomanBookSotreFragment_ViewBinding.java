/*
 * Looks up each view of a WomanBookSotreFragment layout by resource id and stores it in the
 * matching fragment field, then clears those fields again on unbind. The constructor takes the
 * fragment and the root view to search; unbind may run only once, after which the binding holds no
 * fragment. The fields cleared are exactly the fields assigned, so adding a view means adding both
 * a lookup and a reset.
 */
package free.xs.hx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import free.xs.hx.R;
import free.xs.hx.widget.BookStoreSwipeRefresh;
import free.xs.hx.widget.RefreshLayout;

public class WomanBookSotreFragment_ViewBinding implements Unbinder {

    /**
     * Holds the fragment from construction until unbind; null marks a binding that has already
     * been cleared.
     */
    private WomanBookSotreFragment target;

    /**
     * Runs on the UI thread as annotated. Each lookup searches under source, so source must
     * contain every listed id; a missing id or a view of the wrong type makes
     * findRequiredViewAsType throw IllegalStateException, whose message uses the field description
     * string.
     */
    @UiThread
    public WomanBookSotreFragment_ViewBinding(WomanBookSotreFragment target, View source) {
        this.target = target;
        // Assignments are independent of each other; their order only decides which missing view
        // is reported first, since the first failure aborts the rest.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.bookstore_swipe_refresh, "field 'mSwipeRefresh'", BookStoreSwipeRefresh.class);
        target.mBannerMask = Utils.findRequiredViewAsType(source, R.id.book_store_banner_mask, "field 'mBannerMask'", RelativeLayout.class);
        target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.bookstore_banner_layout, "field 'mBannerLayout'", RelativeLayout.class);
        // The found view must be a Banner or a subclass, otherwise the lookup fails.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.book_store_banner, "field 'mBanner'", Banner.class);
        target.btnList = Utils.findRequiredViewAsType(source, R.id.bookstore_btns_layout, "field 'btnList'", LinearLayout.class);
        target.mSellWellBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_sell_well_channle, "field 'mSellWellBtn'", LinearLayout.class);
        target.mClassifyBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_classify_channle, "field 'mClassifyBtn'", LinearLayout.class);
        target.mFreeBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_free_channle, "field 'mFreeBtn'", LinearLayout.class);
        target.mFinishBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_finish_channle, "field 'mFinishBtn'", LinearLayout.class);
        target.mRankingListBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_ranking_list_channle, "field 'mRankingListBtn'", LinearLayout.class);
        target.mMaleBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_male_channle, "field 'mMaleBtn'", LinearLayout.class);
        target.mRecommendBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_recommend_page, "field 'mRecommendBtn'", LinearLayout.class);
        target.mRecommendRv = Utils.findRequiredViewAsType(source, R.id.bookstore_recommend_rv, "field 'mRecommendRv'", RecyclerView.class);
        target.recomHeadLayout = Utils.findRequiredViewAsType(source, R.id.bookstore_recom_head, "field 'recomHeadLayout'", LinearLayout.class);
        target.recomHeaderCover = Utils.findRequiredViewAsType(source, R.id.bookstore_recom_header_cover, "field 'recomHeaderCover'", ImageView.class);
        target.recomHeaderName = Utils.findRequiredViewAsType(source, R.id.bookstore_recom_header_name, "field 'recomHeaderName'", TextView.class);
        target.recomHeaderContent = Utils.findRequiredViewAsType(source, R.id.bookstore_recom_header_content, "field 'recomHeaderContent'", TextView.class);
        target.recomHeaderNumber = Utils.findRequiredViewAsType(source, R.id.bookstore_recom_header_number, "field 'recomHeaderNumber'", TextView.class);
        target.mHotNovelRv = Utils.findRequiredViewAsType(source, R.id.bookstore_hot_novel_rv, "field 'mHotNovelRv'", RecyclerView.class);
        target.mHotNovelBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_hot_novel_page, "field 'mHotNovelBtn'", LinearLayout.class);
        target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.book_store_ad_layout, "field 'mAdLayout'", RelativeLayout.class);
        target.mBannerAd = Utils.findRequiredViewAsType(source, R.id.book_store_ad, "field 'mBannerAd'", RelativeLayout.class);
        target.mFreeTimeBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_free_time_page, "field 'mFreeTimeBtn'", LinearLayout.class);
        target.mFreeTimeRv = Utils.findRequiredViewAsType(source, R.id.bookstore_free_time_rv, "field 'mFreeTimeRv'", RecyclerView.class);
        target.mSort1Title = Utils.findRequiredViewAsType(source, R.id.bookstore_sort1_title, "field 'mSort1Title'", TextView.class);
        target.mSort1Btn = Utils.findRequiredViewAsType(source, R.id.bookstore_sort1_page, "field 'mSort1Btn'", LinearLayout.class);
        target.mSort1Rv = Utils.findRequiredViewAsType(source, R.id.bookstore_sort1_rv, "field 'mSort1Rv'", RecyclerView.class);
        target.mSort2Title = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_title, "field 'mSort2Title'", TextView.class);
        target.mSort2Btn = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_page, "field 'mSort2Btn'", LinearLayout.class);
        // The second sort section binds an extra TextView inside its page button, which the first
        // sort section lacks.
        target.mSort2BtnTv = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_page_text, "field 'mSort2BtnTv'", TextView.class);
        target.mSort2Rv = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_rv, "field 'mSort2Rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target and nulls this.target before clearing fields, so a second call hits the
        // null check instead of touching the fragment again.
        WomanBookSotreFragment target = this.target;
        // A repeated unbind is reported as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the fragment no longer references views of this layout;
        // reading these fields afterwards yields null until a new binding is made.
        target.mRefreshLayout = null;
        target.mSwipeRefresh = null;
        target.mBannerMask = null;
        target.mBannerLayout = null;
        target.mBanner = null;
        target.btnList = null;
        target.mSellWellBtn = null;
        target.mClassifyBtn = null;
        target.mFreeBtn = null;
        target.mFinishBtn = null;
        target.mRankingListBtn = null;
        target.mMaleBtn = null;
        target.mRecommendBtn = null;
        target.mRecommendRv = null;
        target.recomHeadLayout = null;
        target.recomHeaderCover = null;
        target.recomHeaderName = null;
        target.recomHeaderContent = null;
        target.recomHeaderNumber = null;
        target.mHotNovelRv = null;
        target.mHotNovelBtn = null;
        target.mAdLayout = null;
        target.mBannerAd = null;
        target.mFreeTimeBtn = null;
        target.mFreeTimeRv = null;
        target.mSort1Title = null;
        target.mSort1Btn = null;
        target.mSort1Rv = null;
        target.mSort2Title = null;
        target.mSort2Btn = null;
        target.mSort2BtnTv = null;
        target.mSort2Rv = null;
    }
}
