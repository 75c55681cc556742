package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to WebSearchFragment.handleClearClick. Instances come only from
 * create().
 */
final class WebSearchClearClickListener implements View.OnClickListener {
    private final WebSearchFragment fragment;

    private WebSearchClearClickListener(WebSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(WebSearchFragment fragment) {
        return new WebSearchClearClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleClearClick(view);
    }
}
