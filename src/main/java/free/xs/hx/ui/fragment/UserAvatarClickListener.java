/*
 * Routes clicks on the bound view to a UserFragment's avatar handler, passing the clicked view;
 * create keeps the constructor private.
 */
package free.xs.hx.ui.fragment;

import android.view.View;

final class UserAvatarClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    private UserAvatarClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(UserFragment fragment) {
        return new UserAvatarClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleAvatarClick(view);
    }
}
