package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to UserFragment.handleHistoryClick. Instances come only from
 * create().
 */
final class UserHistoryClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    private UserHistoryClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(UserFragment fragment) {
        return new UserHistoryClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleHistoryClick(view);
    }
}
