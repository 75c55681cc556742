/*
 * Routes clicks on the bound view to a BookShelfFragment's select handler, passing the clicked
 * view along unchanged; the constructor stays private behind create.
 */
package free.xs.hx.ui.fragment;

import android.view.View;

final class BookShelfSelectClickListener implements View.OnClickListener {
    private final BookShelfFragment fragment;

    private BookShelfSelectClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BookShelfFragment fragment) {
        return new BookShelfSelectClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleSelectClick(view);
    }
}
