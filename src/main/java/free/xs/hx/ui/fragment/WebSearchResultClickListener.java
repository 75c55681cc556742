package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to WebSearchFragment.handleResultClick. The constructor is
 * private; use create().
 */
final class WebSearchResultClickListener implements View.OnClickListener {
    private final WebSearchFragment fragment;

    private WebSearchResultClickListener(WebSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(WebSearchFragment fragment) {
        return new WebSearchResultClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleResultClick(view);
    }
}
