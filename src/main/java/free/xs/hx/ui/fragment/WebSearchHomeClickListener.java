/*
 * Keeps a final reference to one WebSearchFragment. One listener can serve several views, which
 * the handler tells apart by the view passed in. create() exposes only the OnClickListener type.
 */
package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to WebSearchFragment.handleHomeClick. Instances come only from
 * create().
 */
final class WebSearchHomeClickListener implements View.OnClickListener {
    private final WebSearchFragment fragment;

    private WebSearchHomeClickListener(WebSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(WebSearchFragment fragment) {
        return new WebSearchHomeClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleHomeClick(view);
    }
}
