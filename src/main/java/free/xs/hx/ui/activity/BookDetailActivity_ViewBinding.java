/*
 * Connects the book detail screen's view fields to views in its layout, and releases them later. A
 * binding is made against a root view, which defaults to the activity's decor view. Each id is
 * looked up and cast to the type of its field, and the binding fails at once if a view is absent
 * or of another class. unbind first forgets the stored activity and then nulls each field set in
 * the constructor. A repeated call throws, so each binding can be released only once.
 */
package free.xs.hx.ui.activity;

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
import free.xs.hx.widget.RefreshLayout;

public class BookDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding filled. It stays set until unbind and is null
     * afterwards.
     */
    private BookDetailActivity activity;

    @UiThread
    public BookDetailActivity_ViewBinding(BookDetailActivity activity) {
        // The decor view is the root of the whole window, so the content view must be in place
        // before this constructor runs.
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * source may be any view that contains these ids, not only the decor view, which lets the
     * binding run against a prepared view tree.
     */
    @UiThread
    public BookDetailActivity_ViewBinding(BookDetailActivity activity, View source) {
        this.activity = activity;
        // Lookups run in the order written. The first missing or mistyped view stops the
        // constructor with an exception and leaves the later fields unassigned.
        activity.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.user_system_status, "field \'mSystemStatus\'", LinearLayout.class);
        activity.backBtn = Utils.findRequiredViewAsType(source, R.id.book_detail_back, "field \'backBtn\'", LinearLayout.class);
        activity.mIvCover = Utils.findRequiredViewAsType(source, R.id.book_detail_iv_cover, "field \'mIvCover\'", ImageView.class);
        activity.mTvTitle = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_title, "field \'mTvTitle\'", TextView.class);
        activity.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_author, "field \'mTvAuthor\'", TextView.class);
        activity.mTvSort = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_sort, "field \'mTvSort\'", TextView.class);
        activity.mTvPriceTitle = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_price_title, "field \'mTvPriceTitle\'", TextView.class);
        activity.mTvPrice = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_price, "field \'mTvPrice\'", TextView.class);
        activity.mTvLatestChapters = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_latest_chapters, "field \'mTvLatestChapters\'", TextView.class);
        activity.mTvBrief = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_brief, "field \'mTvBrief\'", TextView.class);
        activity.mTvMore = Utils.findRequiredViewAsType(source, R.id.book_detail_iv_more, "field \'mTvMore\'", ImageView.class);
        activity.addBookshelf = Utils.findRequiredViewAsType(source, R.id.book_detail_add_bookshelf, "field \'addBookshelf\'", LinearLayout.class);
        activity.addBookshelfText = Utils.findRequiredViewAsType(source, R.id.add_bookshelf_text, "field \'addBookshelfText\'", TextView.class);
        activity.startRead = Utils.findRequiredViewAsType(source, R.id.book_detail_start_read, "field \'startRead\'", LinearLayout.class);
        activity.startReadText = Utils.findRequiredViewAsType(source, R.id.start_read_text, "field \'startReadText\'", TextView.class);
        activity.downloadLL = Utils.findRequiredViewAsType(source, R.id.book_detial_downL_ll, "field \'downloadLL\'", LinearLayout.class);
        activity.downloadTv = Utils.findRequiredViewAsType(source, R.id.download_all, "field \'downloadTv\'", TextView.class);
        // This id must point to the RefreshLayout class itself. The type check rejects any other
        // view that has the same id.
        activity.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field \'mRefreshLayout\'", RefreshLayout.class);
        activity.mRecomRv = Utils.findRequiredViewAsType(source, R.id.recommend_content, "field \'mRecomRv\'", RecyclerView.class);
        activity.mRecomChangeBtn = Utils.findRequiredViewAsType(source, R.id.book_detail_recom_change, "field \'mRecomChangeBtn\'", LinearLayout.class);
        activity.mSimilarLayout = Utils.findRequiredViewAsType(source, R.id.similar_layout, "field \'mSimilarLayout\'", LinearLayout.class);
        activity.mSimilarRv = Utils.findRequiredViewAsType(source, R.id.similar_content, "field \'mSimilarRv\'", RecyclerView.class);
        activity.mSimilarChangeBtn = Utils.findRequiredViewAsType(source, R.id.book_detail_similar_change, "field \'mSimilarChangeBtn\'", LinearLayout.class);
        // Ids are matched exactly as they are spelled in R, so renaming one in the layout means
        // changing it here as well.
        activity.isFinishTV = Utils.findRequiredViewAsType(source, R.id.book_detial_is_finished, "field \'isFinishTV\'", TextView.class);
        activity.wordNumber = Utils.findRequiredViewAsType(source, R.id.book_detial_words_number, "field \'wordNumber\'", TextView.class);
        activity.scoreTv = Utils.findRequiredViewAsType(source, R.id.book_detial_score_tv, "field \'scoreTv\'", TextView.class);
        activity.starsList = Utils.findRequiredViewAsType(source, R.id.book_detial_stars, "field \'starsList\'", LinearLayout.class);
        // The quoted label only feeds the failure message and does not have to match the field.
        // Here it reads Chapters while the field is chaptersLayout.
        activity.chaptersLayout = Utils.findRequiredViewAsType(source, R.id.book_detial_chapters, "field \'Chapters\'", LinearLayout.class);
        activity.lastChapter = Utils.findRequiredViewAsType(source, R.id.book_detial_last_chapter, "field \'lastChapter\'", RelativeLayout.class);
        activity.mCommentCount = Utils.findRequiredViewAsType(source, R.id.book_detial_comment_count, "field \'mCommentCount\'", TextView.class);
        activity.moreCommentTv = Utils.findRequiredViewAsType(source, R.id.book_detial_comment_more, "field \'moreCommentTv\'", TextView.class);
        activity.commentList = Utils.findRequiredViewAsType(source, R.id.book_detial_comments, "field \'commentList\'", RecyclerView.class);
        activity.commentLayout = Utils.findRequiredViewAsType(source, R.id.book_detial_comment_layout, "field \'commentLayout\'", LinearLayout.class);
        activity.toUserCommentTv = Utils.findRequiredViewAsType(source, R.id.book_detial_to_usercomment, "field \'toUserCommentTv\'", LinearLayout.class);
        activity.mTopBgIv = Utils.findRequiredViewAsType(source, R.id.detial_top_bg, "field \'mTopBgIv\'", ImageView.class);
        activity.mContainerRl = Utils.findRequiredViewAsType(source, R.id.book_detial_ad_rl, "field \'mContainerRl\'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity is read into a local so its fields can still be cleared after the binding
        // forgets it.
        BookDetailActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this reference first is what makes a second unbind call fail at the null check.
        this.activity = null;
        // Each field set in the constructor is nulled here, so the activity no longer keeps the
        // layout's views reachable through these fields after unbinding.
        target.mSystemStatus = null;
        target.backBtn = null;
        target.mIvCover = null;
        target.mTvTitle = null;
        target.mTvAuthor = null;
        target.mTvSort = null;
        target.mTvPriceTitle = null;
        target.mTvPrice = null;
        target.mTvLatestChapters = null;
        target.mTvBrief = null;
        target.mTvMore = null;
        target.addBookshelf = null;
        target.addBookshelfText = null;
        target.startRead = null;
        target.startReadText = null;
        target.downloadLL = null;
        target.downloadTv = null;
        target.mRefreshLayout = null;
        target.mRecomRv = null;
        target.mRecomChangeBtn = null;
        target.mSimilarLayout = null;
        target.mSimilarRv = null;
        target.mSimilarChangeBtn = null;
        target.isFinishTV = null;
        target.wordNumber = null;
        target.scoreTv = null;
        target.starsList = null;
        target.chaptersLayout = null;
        target.lastChapter = null;
        target.mCommentCount = null;
        target.moreCommentTv = null;
        target.commentList = null;
        target.commentLayout = null;
        target.toUserCommentTv = null;
        target.mTopBgIv = null;
        target.mContainerRl = null;
    }
}
