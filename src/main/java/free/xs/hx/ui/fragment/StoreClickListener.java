package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to StoreFragment.handleClick. The constructor is private; use
 * create().
 */
final class StoreClickListener implements View.OnClickListener {
    private final StoreFragment fragment;

    private StoreClickListener(StoreFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(StoreFragment fragment) {
        return new StoreClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleClick(view);
    }
}
