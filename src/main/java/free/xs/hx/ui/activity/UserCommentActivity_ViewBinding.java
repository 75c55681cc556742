/*
 * Binds the comment screen's back row, publish text, input field and rating bar into
 * UserCommentActivity, and clears them on unbind. Each lookup throws if the id is absent or the
 * view has another type. A second unbind throws because target is already null.
 */
package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;

import free.xs.hx.R;

public class UserCommentActivity_ViewBinding implements Unbinder {
  private UserCommentActivity target;

  @UiThread
  public UserCommentActivity_ViewBinding(UserCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCommentActivity_ViewBinding(UserCommentActivity target, View source) {
    this.target = target;

    target.publisTv = Utils.findRequiredViewAsType(source, R.id.user_comment_publish_tv, "field 'publisTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.user_comment_content_et, "field 'contentEt'", EditText.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.user_comment_back, "field 'back'", LinearLayout.class);
    // The rating bar is bound from tv_toolbar_title, so the layout must give that id a view of
    // this RatingBar class, or binding throws.
    target.stars = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'stars'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publisTv = null;
    target.contentEt = null;
    target.back = null;
    target.stars = null;
  }
}
