package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to UserFragment.handleOrderClick. Instances come only from
 * create().
 */
final class UserOrderClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    private UserOrderClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(UserFragment fragment) {
        return new UserOrderClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleOrderClick(view);
    }
}
