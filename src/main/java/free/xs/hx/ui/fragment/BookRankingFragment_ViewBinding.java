/*
 * Looks up the ranking fragment's tab RadioGroup and ViewPager by their IDs and assigns them to
 * its fields. unbind clears those fields again.
 */
package free.xs.hx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;

public class BookRankingFragment_ViewBinding implements Unbinder {

    private BookRankingFragment target;

    @UiThread
    public BookRankingFragment_ViewBinding(BookRankingFragment target, View source) {
        this.target = target;

        // Both views are required lookups, so a layout missing either ID fails at bind time.
        target.mContentRg = Utils.findRequiredViewAsType(source, R.id.ranking_content_rg, "field 'mContentRg'", RadioGroup.class);
        target.mContentVp = Utils.findRequiredViewAsType(source, R.id.ranking_content_vp, "field 'mContentVp'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BookRankingFragment target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContentRg = null;
        target.mContentVp = null;
    }
}
