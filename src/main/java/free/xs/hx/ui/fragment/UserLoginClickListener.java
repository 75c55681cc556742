/*
 * Routes clicks on the bound view to a UserFragment's login handler, passing the clicked view;
 * construction goes through create.
 */
package free.xs.hx.ui.fragment;

import android.view.View;

final class UserLoginClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    private UserLoginClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(UserFragment fragment) {
        return new UserLoginClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleLoginClick(view);
    }
}
