package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to UserFragment.handleCouponClick. Instances come only from
 * create().
 */
final class UserCouponClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    private UserCouponClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(UserFragment fragment) {
        return new UserCouponClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleCouponClick(view);
    }
}
