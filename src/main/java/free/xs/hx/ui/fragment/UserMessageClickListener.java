package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to UserFragment.handleMessageClick. Instances come only from
 * create().
 */
final class UserMessageClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    private UserMessageClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(UserFragment fragment) {
        return new UserMessageClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleMessageClick(view);
    }
}
