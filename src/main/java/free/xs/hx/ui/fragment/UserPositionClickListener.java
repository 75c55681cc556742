package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * The position is fixed at creation. Each click calls handlePositionClick with that position
 * first, then the view.
 */
final class UserPositionClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    private final int position;

    private UserPositionClickListener(UserFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static View.OnClickListener create(UserFragment fragment, int position) {
        return new UserPositionClickListener(fragment, position);
    }

    @Override
    public void onClick(View view) {
        fragment.handlePositionClick(position, view);
    }
}
