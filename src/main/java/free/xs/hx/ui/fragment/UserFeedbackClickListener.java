package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to UserFragment.handleFeedbackClick. Instances come only from
 * create().
 */
final class UserFeedbackClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    private UserFeedbackClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(UserFragment fragment) {
        return new UserFeedbackClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleFeedbackClick(view);
    }
}
