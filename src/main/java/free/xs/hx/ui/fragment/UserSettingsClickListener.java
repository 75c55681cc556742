package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to UserFragment.handleSettingsClick. Instances come only from
 * create().
 */
final class UserSettingsClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    private UserSettingsClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(UserFragment fragment) {
        return new UserSettingsClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleSettingsClick(view);
    }
}
