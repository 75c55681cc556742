package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to UserFragment.handleTabClick. Instances come only from
 * create().
 */
final class UserTabClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    private UserTabClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(UserFragment fragment) {
        return new UserTabClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleTabClick(view);
    }
}
