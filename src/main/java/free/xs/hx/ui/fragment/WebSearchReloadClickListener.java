/*
 * Keeps a final reference to one WebSearchFragment. One listener can serve several views, which
 * the handler tells apart by the view passed in. create() exposes only the View.OnClickListener
 * type.
 */
package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to WebSearchFragment.handleReloadClick. The constructor is
 * private; use create().
 */
final class WebSearchReloadClickListener implements View.OnClickListener {
    private final WebSearchFragment fragment;

    private WebSearchReloadClickListener(WebSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(WebSearchFragment fragment) {
        return new WebSearchReloadClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleReloadClick(view);
    }
}
