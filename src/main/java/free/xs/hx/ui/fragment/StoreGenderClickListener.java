/*
 * Keeps a final reference to one StoreFragment. One listener can serve several views, and the
 * handler tells them apart by the view it receives. create() exposes only the View.OnClickListener
 * type.
 */
package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to StoreFragment.handleGenderClick. The constructor is private; use
 * create().
 */
final class StoreGenderClickListener implements View.OnClickListener {
    private final StoreFragment fragment;

    private StoreGenderClickListener(StoreFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(StoreFragment fragment) {
        return new StoreGenderClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleGenderClick(view);
    }
}
