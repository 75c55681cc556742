/*
 * Routes clicks on the bound view to a UserFragment's wallet handler, passing the clicked view;
 * construction goes through create.
 */
package free.xs.hx.ui.fragment;

import android.view.View;

final class UserWalletClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    private UserWalletClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(UserFragment fragment) {
        return new UserWalletClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleWalletClick(view);
    }
}
