/*
 * Routes clicks on the bound view to a UserFragment's download handler, passing the clicked view;
 * construction goes through create.
 */
package free.xs.hx.ui.fragment;

import android.view.View;

final class UserDownloadClickListener implements View.OnClickListener {
    private final UserFragment fragment;

    private UserDownloadClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(UserFragment fragment) {
        return new UserDownloadClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleDownloadClick(view);
    }
}
