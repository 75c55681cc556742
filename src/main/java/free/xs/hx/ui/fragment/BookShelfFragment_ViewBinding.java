/*
 * Binds 28 view fields of BookShelfFragment to views found by id in the given layout, and on
 * unbind sets all 28 back to null. The constructor and unbind list the same fields, so adding or
 * removing a bound field means changing both. Views that are not in this list are not touched
 * here.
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

import free.xs.hx.R;
import free.xs.hx.widget.BookStoreSwipeRefresh;

public class BookShelfFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbind. It is null afterwards, which is how unbind
   * detects a second call.
   */
  private BookShelfFragment target;

  /**
   * Every id must be present in source and hold a view of the stated class. Otherwise binding
   * stops with an exception whose message includes the quoted field text.
   */
  @UiThread
  public BookShelfFragment_ViewBinding(BookShelfFragment target, View source) {
    this.target = target;

    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.bookshelf_system_status, "field 'mSystemStatus'", LinearLayout.class);
    target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.bookshelf_system_bar, "field 'mSystemBar'", RelativeLayout.class);
    target.mHeaderContent = Utils.findRequiredViewAsType(source, R.id.bookshelf_title_rl, "field 'mHeaderContent'", LinearLayout.class);
    // topView is the only field looked up as a plain View, so any view class at this id is
    // accepted.
    target.topView = Utils.findRequiredView(source, R.id.bookself_top_occupy_view, "field 'topView'");
    target.mTopMask = Utils.findRequiredViewAsType(source, R.id.bookshelf_top_mask, "field 'mTopMask'", RelativeLayout.class);
    target.mTopEditOH = Utils.findRequiredViewAsType(source, R.id.bookshelf_edit_occupy_height, "field 'mTopEditOH'", LinearLayout.class);
    target.mBottomEditOH = Utils.findRequiredViewAsType(source, R.id.bookshelf_edit_bottom_height, "field 'mBottomEditOH'", LinearLayout.class);
    // checkAllBtn is typed as TextView, so the layout may use a TextView or any subclass of it at
    // this id.
    target.checkAllBtn = Utils.findRequiredViewAsType(source, R.id.bookshelf_check_all, "field 'checkAllBtn'", TextView.class);
    target.bookShelfSetBtn = Utils.findRequiredViewAsType(source, R.id.ll_bookshelf_setting, "field 'bookShelfSetBtn'", LinearLayout.class);
    target.bookShelfSetImg = Utils.findRequiredViewAsType(source, R.id.iv_bookshelf_setting, "field 'bookShelfSetImg'", ImageView.class);
    target.bookShelfEdit = Utils.findRequiredViewAsType(source, R.id.bookshelf_finish_edit, "field 'bookShelfEdit'", LinearLayout.class);
    target.mRecordCover = Utils.findRequiredViewAsType(source, R.id.book_read_record, "field 'mRecordCover'", ImageView.class);
    target.mLastRead = Utils.findRequiredViewAsType(source, R.id.bookshelf_last_read, "field 'mLastRead'", LinearLayout.class);
    target.mReloadBtn = Utils.findRequiredViewAsType(source, R.id.bookshelf_reload_btn, "field 'mReloadBtn'", RelativeLayout.class);
    target.mLimitLayout = Utils.findRequiredViewAsType(source, R.id.bookshelf_limit_free_layout, "field 'mLimitLayout'", LinearLayout.class);
    target.mLimitText = Utils.findRequiredViewAsType(source, R.id.bookshelf_limit_text, "field 'mLimitText'", TextView.class);
    target.mSignBtn = Utils.findRequiredViewAsType(source, R.id.bookshelf_sign_btn, "field 'mSignBtn'", RelativeLayout.class);
    target.mSignTv = Utils.findRequiredViewAsType(source, R.id.sign_in_btn_text, "field 'mSignTv'", TextView.class);
    target.mLimitBookCover = Utils.findRequiredViewAsType(source, R.id.limit_book_cover, "field 'mLimitBookCover'", ImageView.class);
    target.delBook = Utils.findRequiredViewAsType(source, R.id.bookshelf_del_book, "field 'delBook'", RelativeLayout.class);
    target.delText = Utils.findRequiredViewAsType(source, R.id.bookshelf_del_text, "field 'delText'", TextView.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.bookshelf_notice_layout, "field 'noticeLayout'", RelativeLayout.class);
    target.noticeText = Utils.findRequiredViewAsType(source, R.id.bookshelf_notice_content, "field 'noticeText'", TextView.class);
    // The view at this id must be a BookStoreSwipeRefresh or a subclass; any other refresh layout
    // fails the type check.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bookstaore_swipe_refresh, "field 'mRefreshLayout'", BookStoreSwipeRefresh.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.bookshelf_content, "field 'mRvContent'", RecyclerView.class);
    target.mExchangeIv = Utils.findRequiredViewAsType(source, R.id.bookshelf_exchange_iv, "field 'mExchangeIv'", ImageView.class);
    target.mExchangeTv = Utils.findRequiredViewAsType(source, R.id.bookshelf_exchange_tv, "field 'mExchangeTv'", TextView.class);
    target.mSearchLl = Utils.findRequiredViewAsType(source, R.id.bookshelf_search, "field 'mSearchLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the check above.
    this.target = null;

    // Drops every view reference set in the constructor, so the fragment no longer holds the old
    // view tree. Fragment code that touches these fields after unbind gets null.
    target.mSystemStatus = null;
    target.mSystemBar = null;
    target.mHeaderContent = null;
    target.topView = null;
    target.mTopMask = null;
    target.mTopEditOH = null;
    target.mBottomEditOH = null;
    target.checkAllBtn = null;
    target.bookShelfSetBtn = null;
    target.bookShelfSetImg = null;
    target.bookShelfEdit = null;
    target.mRecordCover = null;
    target.mLastRead = null;
    target.mReloadBtn = null;
    target.mLimitLayout = null;
    target.mLimitText = null;
    target.mSignBtn = null;
    target.mSignTv = null;
    target.mLimitBookCover = null;
    target.delBook = null;
    target.delText = null;
    target.noticeLayout = null;
    target.noticeText = null;
    target.mRefreshLayout = null;
    target.mRvContent = null;
    target.mExchangeIv = null;
    target.mExchangeTv = null;
    target.mSearchLl = null;
  }
}
