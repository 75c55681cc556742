/*
 * Assigns forty-four view fields of ReadActivity from views found by id in a source view, and sets
 * every one of them back to null in unbind. Each lookup is required and typed, so a missing id or
 * a view of another class makes the constructor throw, with the quoted field name in the message.
 * The constructor and unbind list the same fields in the same order. A field added to the reader
 * screen must be added to both, or it stays set after unbinding.
 */
package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;
import free.xs.hx.widget.CircleProgressBar;
import free.xs.hx.widget.GoldRainView;
import free.xs.hx.widget.page.PageView;

public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    // Uses the activity's decor view as the search root, so every id must exist in the layout that
    // was set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    // The target is stored first so unbind can later find the same activity and clear it.
    this.target = target;

    // The first four views are the guide overlay: one RelativeLayout background and three
    // ImageViews.
    target.mGuideBg = Utils.findRequiredViewAsType(source, R.id.read_guide_bg, "field 'mGuideBg'", RelativeLayout.class);
    target.mGuideImgLeft = Utils.findRequiredViewAsType(source, R.id.read_guide_img_left, "field 'mGuideImgLeft'", ImageView.class);
    target.mGuideImg = Utils.findRequiredViewAsType(source, R.id.read_guide_img, "field 'mGuideImg'", ImageView.class);
    target.mGuideImgRight = Utils.findRequiredViewAsType(source, R.id.read_guide_img_right, "field 'mGuideImgRight'", ImageView.class);
    // Binds the drawer, the top app bar and the custom PageView that draws the pages; each cast
    // must match the field's declared class.
    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.read_back, "field 'mBackBtn'", LinearLayout.class);
    // mTvTitel is bound to read_title_text, while mChapterTitleTv further down is bound to
    // read_title_book. Check the id, not the field name, when changing either.
    target.mTvTitel = Utils.findRequiredViewAsType(source, R.id.read_title_text, "field 'mTvTitel'", TextView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    // The previous and next chapter TextViews are bound around the chapter-progress SeekBar.
    target.mTvPreChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_pre_chapter, "field 'mTvPreChapter'", TextView.class);
    target.mSbChapterProgress = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'mSbChapterProgress'", SeekBar.class);
    target.mTvNextChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_next_chapter, "field 'mTvNextChapter'", TextView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.read_tv_category, "field 'mTvCategory'", TextView.class);
    target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.read_tv_night_mode, "field 'mTvNightMode'", TextView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.read_tv_download, "field 'mTvDownload'", TextView.class);
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.read_tv_setting, "field 'mTvSetting'", TextView.class);
    // The purchase views mostly use ids without the read_ prefix, such as chapter_purchase_layout
    // and buy_current_chapter. read_chapter_autobuy is the exception and is bound as a CheckBox.
    target.buyChapterLayout = Utils.findRequiredViewAsType(source, R.id.chapter_purchase_layout, "field 'buyChapterLayout'", LinearLayout.class);
    target.chapterTitle = Utils.findRequiredViewAsType(source, R.id.purchase_chapter_title, "field 'chapterTitle'", TextView.class);
    target.chapterPrice = Utils.findRequiredViewAsType(source, R.id.purchase_chapter_price, "field 'chapterPrice'", TextView.class);
    target.userTotalCoin = Utils.findRequiredViewAsType(source, R.id.purchase_user_coin, "field 'userTotalCoin'", TextView.class);
    target.autoBuy = Utils.findRequiredViewAsType(source, R.id.read_chapter_autobuy, "field 'autoBuy'", CheckBox.class);
    target.buyCurrentChapter = Utils.findRequiredViewAsType(source, R.id.buy_current_chapter, "field 'buyCurrentChapter'", LinearLayout.class);
    target.buyCurrentBtnText = Utils.findRequiredViewAsType(source, R.id.buy_chapter_btn_text, "field 'buyCurrentBtnText'", TextView.class);
    target.buyChapterMore = Utils.findRequiredViewAsType(source, R.id.buy_chapter_more, "field 'buyChapterMore'", RelativeLayout.class);
    // The load-fail group binds a LinearLayout container, its logo and text, and a reload
    // LinearLayout with its own label.
    target.loadFail = Utils.findRequiredViewAsType(source, R.id.read_loading_fail, "field 'loadFail'", LinearLayout.class);
    target.loadFailImg = Utils.findRequiredViewAsType(source, R.id.read_fail_logo, "field 'loadFailImg'", ImageView.class);
    target.loadFailText = Utils.findRequiredViewAsType(source, R.id.read_fail_text, "field 'loadFailText'", TextView.class);
    target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.read_fail_btn, "field 'reloadBtn'", LinearLayout.class);
    target.reloadText = Utils.findRequiredViewAsType(source, R.id.read_fail_btn_text, "field 'reloadText'", TextView.class);
    // autoPage and addBookmark are both ImageViews, bound from read_auto_page and
    // read_bookmark_iv.
    target.autoPage = Utils.findRequiredViewAsType(source, R.id.read_auto_page, "field 'autoPage'", ImageView.class);
    target.addBookmark = Utils.findRequiredViewAsType(source, R.id.read_bookmark_iv, "field 'addBookmark'", ImageView.class);
    // silidingMenu is kept as spelled, and its id is spelled the same way, read_siliding_menu.
    target.silidingMenu = Utils.findRequiredViewAsType(source, R.id.read_siliding_menu, "field 'silidingMenu'", LinearLayout.class);
    target.mChapterTitleTv = Utils.findRequiredViewAsType(source, R.id.read_title_book, "field 'mChapterTitleTv'", TextView.class);
    target.mChapterCountTv = Utils.findRequiredViewAsType(source, R.id.read_chapter_count, "field 'mChapterCountTv'", TextView.class);
    target.mChapterOrder = Utils.findRequiredViewAsType(source, R.id.read_chapter_order, "field 'mChapterOrder'", TextView.class);
    // Both lists are ListViews even though their ids use the iv prefix: read_iv_category and
    // read_iv_bookmark.
    target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'mLvCategory'", ListView.class);
    target.mLvBookmark = Utils.findRequiredViewAsType(source, R.id.read_iv_bookmark, "field 'mLvBookmark'", ListView.class);
    // mTvCatebgory and mTvBookmark are RadioButtons bound from read_chapter and read_bookmark.
    // mTvCatebgory is a different field from mTvCategory, which is bound from read_tv_category.
    target.mTvCatebgory = Utils.findRequiredViewAsType(source, R.id.read_chapter, "field 'mTvCatebgory'", RadioButton.class);
    target.mTvBookmark = Utils.findRequiredViewAsType(source, R.id.read_bookmark, "field 'mTvBookmark'", RadioButton.class);
    // mContainerRl comes from read_gdt_rl, and the last two views are the app's own
    // CircleProgressBar and GoldRainView classes.
    target.mContainerRl = Utils.findRequiredViewAsType(source, R.id.read_gdt_rl, "field 'mContainerRl'", RelativeLayout.class);
    target.timePProgress = Utils.findRequiredViewAsType(source, R.id.read_time_progress, "field 'timePProgress'", CircleProgressBar.class);
    target.mRainView = Utils.findRequiredViewAsType(source, R.id.read_gold_rain, "field 'mRainView'", GoldRainView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    // Nulling this.target before clearing the fields makes any second unbind throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the same order they were bound, so the activity holds no view after
    // unbinding.
    target.mGuideBg = null;
    target.mGuideImgLeft = null;
    target.mGuideImg = null;
    target.mGuideImgRight = null;
    target.mDlSlide = null;
    target.mAblTopMenu = null;
    target.mPvPage = null;
    target.mTvPageTip = null;
    target.mBackBtn = null;
    target.mTvTitel = null;
    target.mLlBottomMenu = null;
    target.mTvPreChapter = null;
    target.mSbChapterProgress = null;
    target.mTvNextChapter = null;
    target.mTvCategory = null;
    target.mTvNightMode = null;
    target.mTvDownload = null;
    target.mTvSetting = null;
    target.buyChapterLayout = null;
    target.chapterTitle = null;
    target.chapterPrice = null;
    target.userTotalCoin = null;
    target.autoBuy = null;
    target.buyCurrentChapter = null;
    target.buyCurrentBtnText = null;
    target.buyChapterMore = null;
    target.loadFail = null;
    target.loadFailImg = null;
    target.loadFailText = null;
    target.reloadBtn = null;
    target.reloadText = null;
    target.autoPage = null;
    target.addBookmark = null;
    target.silidingMenu = null;
    target.mChapterTitleTv = null;
    target.mChapterCountTv = null;
    target.mChapterOrder = null;
    target.mLvCategory = null;
    target.mLvBookmark = null;
    target.mTvCatebgory = null;
    target.mTvBookmark = null;
    target.mContainerRl = null;
    target.timePProgress = null;
    target.mRainView = null;
  }
}
