/*
 * Binds the comment screen's view fields to views found by id, and clears them again later. The
 * constructor looks up each view under the given root and stores it on the activity. unbind nulls
 * the same fields and forgets the activity, so it can run only once per binding.
 */
package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;
import free.xs.hx.widget.refresh.ScrollRefreshRecyclerView;

public class BookCommentsActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. A null value afterwards marks the bindings as cleared.
     */
    private BookCommentsActivity activity;

    @UiThread
    public BookCommentsActivity_ViewBinding(BookCommentsActivity activity) {
        // Uses the window's decor view as the root, so the content layout must already be set when
        // this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public BookCommentsActivity_ViewBinding(BookCommentsActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType fails if an id is missing from the layout or the view is not of
        // the given class. The quoted text names the field in that failure message.
        activity.back = Utils.findRequiredViewAsType(source, R.id.book_detail_back, "field \'back\'", LinearLayout.class);
        activity.coverImg = Utils.findRequiredViewAsType(source, R.id.book_comment_iv_cover, "field \'coverImg\'", ImageView.class);
        activity.titleTv = Utils.findRequiredViewAsType(source, R.id.book_comment_tv_title, "field \'titleTv\'", TextView.class);
        activity.authorTv = Utils.findRequiredViewAsType(source, R.id.book_comment_tv_author, "field \'authorTv\'", TextView.class);
        activity.socreTv = Utils.findRequiredViewAsType(source, R.id.book_comment_score_tv, "field \'socreTv\'", TextView.class);
        activity.sortTypeTv = Utils.findRequiredViewAsType(source, R.id.book_comment_tv_sort, "field \'sortTypeTv\'", TextView.class);
        activity.starts = Utils.findRequiredViewAsType(source, R.id.book_comment_stars, "field \'starts\'", LinearLayout.class);
        activity.wordsTv = Utils.findRequiredViewAsType(source, R.id.book_comment_words_number, "field \'wordsTv\'", TextView.class);
        activity.isFinishTv = Utils.findRequiredViewAsType(source, R.id.book_comment_is_finished, "field \'isFinishTv\'", TextView.class);
        activity.byHot = Utils.findRequiredViewAsType(source, R.id.head_comments_by_hot, "field \'byHot\'", TextView.class);
        activity.byTime = Utils.findRequiredViewAsType(source, R.id.head_comments_by_time, "field \'byTime\'", TextView.class);
        activity.commentList = Utils.findRequiredViewAsType(source, R.id.book_comment_list, "field \'commentList\'", ScrollRefreshRecyclerView.class);
        activity.toWriteComment = Utils.findRequiredViewAsType(source, R.id.book_comment_write_tv, "field \'toWriteComment\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookCommentsActivity target = this.activity;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The activity reference is dropped before the fields are cleared, so any later call stops
        // at the check above.
        this.activity = null;

        target.back = null;
        target.coverImg = null;
        target.titleTv = null;
        target.authorTv = null;
        target.socreTv = null;
        target.sortTypeTv = null;
        target.starts = null;
        target.wordsTv = null;
        target.isFinishTv = null;
        target.byHot = null;
        target.byTime = null;
        target.commentList = null;
        target.toWriteComment = null;
    }
}
