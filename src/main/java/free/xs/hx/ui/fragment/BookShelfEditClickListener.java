/*
 * Routes clicks on the bound view to a BookShelfFragment's edit handler; create keeps the
 * constructor private so callers only see View.OnClickListener.
 */
package free.xs.hx.ui.fragment;

import android.view.View;

final class BookShelfEditClickListener implements View.OnClickListener {
    private final BookShelfFragment fragment;

    private BookShelfEditClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BookShelfFragment fragment) {
        return new BookShelfEditClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleEditClick(view);
    }
}
