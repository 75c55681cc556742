package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to UserFragment.handleLogoutClick. Instances come only from
 * create().
 */
final class UserLogoutClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    private UserLogoutClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(UserFragment fragment) {
        return new UserLogoutClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleLogoutClick(view);
    }
}
