/*
 * Routes clicks on the bound view to a BookShelfFragment's menu handler; create hides the
 * constructor and returns only the View.OnClickListener interface.
 */
package free.xs.hx.ui.fragment;

import android.view.View;

final class BookShelfMenuClickListener implements View.OnClickListener {
    private final BookShelfFragment fragment;

    private BookShelfMenuClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BookShelfFragment fragment) {
        return new BookShelfMenuClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleMenuClick(view);
    }
}
