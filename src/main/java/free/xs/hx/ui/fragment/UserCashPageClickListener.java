/*
 * Several instances can share one UserFragment, each with its own page, so one handler serves them
 * all. For example, create(fragment, 2) on a view makes every tap call handleCashPageClick(2,
 * view).
 */
package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * The page is fixed at creation. Each click calls handleCashPageClick with that page first, then
 * the view.
 */
final class UserCashPageClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    private final int page;

    private UserCashPageClickListener(UserFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    public static View.OnClickListener create(UserFragment fragment, int page) {
        return new UserCashPageClickListener(fragment, page);
    }

    @Override
    public void onClick(View view) {
        fragment.handleCashPageClick(page, view);
    }
}
