package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to UserFragment.handleVipClick. Instances come only from
 * create().
 */
final class UserVipClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    private UserVipClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(UserFragment fragment) {
        return new UserVipClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleVipClick(view);
    }
}
