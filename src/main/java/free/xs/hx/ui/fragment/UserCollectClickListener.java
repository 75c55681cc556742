package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to UserFragment.handleCollectClick. Instances come only from
 * create().
 */
final class UserCollectClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    private UserCollectClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(UserFragment fragment) {
        return new UserCollectClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleCollectClick(view);
    }
}
