/*
 * Binds the views of the bookstore screen into ManBookStoreFragment's fields and releases them on
 * unbind. The constructor resolves each id against source and casts it to the field's declared
 * view type. Every lookup is required, so a layout that lacks any of these ids, or has the wrong
 * view type, makes construction throw with the field named in the message. The fields are written
 * directly, so each must be reachable from this package. unbind undoes the constructor field by
 * field, clearing the target reference first so the bindings can be released only once.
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
import free.xs.hx.widget.MyNestedScrollView;
import free.xs.hx.widget.RefreshLayout;
import free.xs.hx.widget.refresh.ScrollRefreshRecyclerView;

public class ManBookStoreFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards, which unbind uses to detect a
   * repeated call.
   */
  private ManBookStoreFragment target;

  @UiThread
  public ManBookStoreFragment_ViewBinding(ManBookStoreFragment target, View source) {
    this.target = target;

    // The two refresh containers, RefreshLayout and BookStoreSwipeRefresh, come first, then the
    // custom MyNestedScrollView; each is cast to its own widget class, so a plain view under these
    // ids would fail the cast.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.bookstore_swipe_refresh, "field 'mSwipeRefresh'", BookStoreSwipeRefresh.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.bookstore_scrollview, "field 'mScrollView'", MyNestedScrollView.class);
    // Two RelativeLayouts and the Banner widget from com.youth.banner; bannerContainer, bound
    // last, is a separate RelativeLayout id.
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.bookstore_banner_layout, "field 'mBannerLayout'", RelativeLayout.class);
    target.mBannerMask = Utils.findRequiredViewAsType(source, R.id.book_store_banner_mask, "field 'mBannerMask'", RelativeLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.book_store_banner, "field 'mBanner'", Banner.class);
    // btnList is bound from the bookstore_btns_layout id, followed by seven LinearLayouts: six
    // from _channle ids and then the recommend _page id.
    target.btnList = Utils.findRequiredViewAsType(source, R.id.bookstore_btns_layout, "field 'btnList'", LinearLayout.class);
    target.mSellWellBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_sell_well_channle, "field 'mSellWellBtn'", LinearLayout.class);
    target.mClassifyBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_classify_channle, "field 'mClassifyBtn'", LinearLayout.class);
    target.mFreeBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_free_channle, "field 'mFreeBtn'", LinearLayout.class);
    target.mFinishBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_finish_channle, "field 'mFinishBtn'", LinearLayout.class);
    target.mRankingListBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_ranking_list_channle, "field 'mRankingListBtn'", LinearLayout.class);
    target.mFemaleBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_female_channle, "field 'mFemaleBtn'", LinearLayout.class);
    target.mRecommendBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_recommend_page, "field 'mRecommendBtn'", LinearLayout.class);
    // Each content section pairs a LinearLayout from a _page id with a RecyclerView from an _rv
    // id; this class only looks them up and sets no layout manager or adapter.
    target.mRecommendRv = Utils.findRequiredViewAsType(source, R.id.bookstore_recommend_rv, "field 'mRecommendRv'", RecyclerView.class);
    // The hot section header: one LinearLayout, one ImageView and four TextViews, all from
    // bookstore_hot_* ids.
    target.hotHeadLayout = Utils.findRequiredViewAsType(source, R.id.bookstore_hot_head, "field 'hotHeadLayout'", LinearLayout.class);
    target.hotHeaderCover = Utils.findRequiredViewAsType(source, R.id.bookstore_hot_header_cover, "field 'hotHeaderCover'", ImageView.class);
    target.hotHeaderName = Utils.findRequiredViewAsType(source, R.id.bookstore_hot_header_name, "field 'hotHeaderName'", TextView.class);
    target.hotHeaderContent = Utils.findRequiredViewAsType(source, R.id.bookstore_hot_header_content, "field 'hotHeaderContent'", TextView.class);
    target.hotHeaderAuthor = Utils.findRequiredViewAsType(source, R.id.bookstore_hot_author, "field 'hotHeaderAuthor'", TextView.class);
    target.hotHeaderClassify = Utils.findRequiredViewAsType(source, R.id.bookstore_hot_classify, "field 'hotHeaderClassify'", TextView.class);
    target.mHotNovelRv = Utils.findRequiredViewAsType(source, R.id.bookstore_hot_novel_rv, "field 'mHotNovelRv'", RecyclerView.class);
    target.mHotNovelBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_hot_novel_page, "field 'mHotNovelBtn'", LinearLayout.class);
    target.mFreeTimeBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_free_time_page, "field 'mFreeTimeBtn'", LinearLayout.class);
    target.mFreeTimeRv = Utils.findRequiredViewAsType(source, R.id.bookstore_free_time_rv, "field 'mFreeTimeRv'", RecyclerView.class);
    // The first sort section binds a title TextView plus its page and list; the second adds a text
    // label for its page button and a header block of the same shape as the hot section.
    target.mSort1Title = Utils.findRequiredViewAsType(source, R.id.bookstore_sort1_title, "field 'mSort1Title'", TextView.class);
    target.mSort1Btn = Utils.findRequiredViewAsType(source, R.id.bookstore_sort1_page, "field 'mSort1Btn'", LinearLayout.class);
    target.mSort1Rv = Utils.findRequiredViewAsType(source, R.id.bookstore_sort1_rv, "field 'mSort1Rv'", RecyclerView.class);
    target.mSort2Title = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_title, "field 'mSort2Title'", TextView.class);
    target.mSort2Btn = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_page, "field 'mSort2Btn'", LinearLayout.class);
    target.mSort2BtnTv = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_page_text, "field 'mSort2BtnTv'", TextView.class);
    target.mSort2Rv = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_rv, "field 'mSort2Rv'", RecyclerView.class);
    target.mSort2TopLl = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_head, "field 'mSort2TopLl'", LinearLayout.class);
    target.mSort2TopIv = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_header_cover, "field 'mSort2TopIv'", ImageView.class);
    target.mSort2BookTitletv = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_header_name, "field 'mSort2BookTitletv'", TextView.class);
    target.mSort2BookIntrotv = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_header_content, "field 'mSort2BookIntrotv'", TextView.class);
    target.mSort2BookAuthortv = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_author, "field 'mSort2BookAuthortv'", TextView.class);
    target.mSort2BookClassify = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_classify, "field 'mSort2BookClassify'", TextView.class);
    // mOriginalList is a ScrollRefreshRecyclerView, a different type from mOriginalContentList,
    // the plain RecyclerView bound after moreOriginalLl; swapping their ids in the layout would
    // make the casts fail.
    target.mOriginalList = Utils.findRequiredViewAsType(source, R.id.bookstore_original_content_list, "field 'mOriginalList'", ScrollRefreshRecyclerView.class);
    target.moreOriginalLl = Utils.findRequiredViewAsType(source, R.id.bookstore_original_page, "field 'moreOriginalLl'", LinearLayout.class);
    target.mOriginalContentList = Utils.findRequiredViewAsType(source, R.id.bookstore_original_rv, "field 'mOriginalContentList'", RecyclerView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bookstore_banner_container, "field 'bannerContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManBookStoreFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so the fragment keeps
    // no view references after unbinding; a field added to the constructor needs a matching line
    // here.
    target.mRefreshLayout = null;
    target.mSwipeRefresh = null;
    target.mScrollView = null;
    target.mBannerLayout = null;
    target.mBannerMask = null;
    target.mBanner = null;
    target.btnList = null;
    target.mSellWellBtn = null;
    target.mClassifyBtn = null;
    target.mFreeBtn = null;
    target.mFinishBtn = null;
    target.mRankingListBtn = null;
    target.mFemaleBtn = null;
    target.mRecommendBtn = null;
    target.mRecommendRv = null;
    target.hotHeadLayout = null;
    target.hotHeaderCover = null;
    target.hotHeaderName = null;
    target.hotHeaderContent = null;
    target.hotHeaderAuthor = null;
    target.hotHeaderClassify = null;
    target.mHotNovelRv = null;
    target.mHotNovelBtn = null;
    target.mFreeTimeBtn = null;
    target.mFreeTimeRv = null;
    target.mSort1Title = null;
    target.mSort1Btn = null;
    target.mSort1Rv = null;
    target.mSort2Title = null;
    target.mSort2Btn = null;
    target.mSort2BtnTv = null;
    target.mSort2Rv = null;
    target.mSort2TopLl = null;
    target.mSort2TopIv = null;
    target.mSort2BookTitletv = null;
    target.mSort2BookIntrotv = null;
    target.mSort2BookAuthortv = null;
    target.mSort2BookClassify = null;
    target.mOriginalList = null;
    target.moreOriginalLl = null;
    target.mOriginalContentList = null;
    target.bannerContainer = null;
  }
}
