/*
 * Fills BaseTabActivity's eleven bound view fields by resource id and clears them on unbind. Each
 * lookup uses findRequiredViewAsType, which throws when a view is missing or has another type,
 * with the field name in the message.
 */
package free.xs.hx.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.check.ox.sdk.LionWallView;

import free.xs.hx.R;

public class BaseTabActivity_ViewBinding implements Unbinder {
  private BaseTabActivity target;

  @UiThread
  public BaseTabActivity_ViewBinding(BaseTabActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTabActivity_ViewBinding(BaseTabActivity target, View source) {
    // The target is kept so that unbind can null the same fields later.
    this.target = target;

    target.mVp = Utils.findRequiredViewAsType(source, R.id.tab_vp, "field 'mVp'", ViewPager.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.bottom_toobar, "field 'toolBar'", RelativeLayout.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.tab_rg, "field 'mRg'", RadioGroup.class);
    target.mRecomRb = Utils.findRequiredViewAsType(source, R.id.rb_bookrecom, "field 'mRecomRb'", RadioButton.class);
    target.mBookshelfRb = Utils.findRequiredViewAsType(source, R.id.rb_bookshelf, "field 'mBookshelfRb'", RadioButton.class);
    target.mBookStoreRb = Utils.findRequiredViewAsType(source, R.id.rb_bookstore, "field 'mBookStoreRb'", RadioButton.class);
    target.mUserRb = Utils.findRequiredViewAsType(source, R.id.rb_user, "field 'mUserRb'", RadioButton.class);
    target.mShareRb = Utils.findRequiredViewAsType(source, R.id.rb_share, "field 'mShareRb'", Button.class);
    target.mSpot = Utils.findRequiredViewAsType(source, R.id.rb_user_spot, "field 'mSpot'", LinearLayout.class);
    target.mAdIv = Utils.findRequiredViewAsType(source, R.id.home_ad_iv, "field 'mAdIv'", ImageView.class);
    target.mWallView = Utils.findRequiredViewAsType(source, R.id.home_wallview, "field 'mWallView'", LionWallView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTabActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.mVp = null;
    target.toolBar = null;
    target.mRg = null;
    target.mRecomRb = null;
    target.mBookshelfRb = null;
    target.mBookStoreRb = null;
    target.mUserRb = null;
    target.mShareRb = null;
    target.mSpot = null;
    target.mAdIv = null;
    target.mWallView = null;
  }
}
