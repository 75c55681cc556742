/*
 * Routes clicks on the bound view to a UserFragment's coin handler, passing the clicked view;
 * construction goes through create.
 */
package free.xs.hx.ui.fragment;

import android.view.View;

final class UserCoinClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    private UserCoinClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(UserFragment fragment) {
        return new UserCoinClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleCoinClick(view);
    }
}
