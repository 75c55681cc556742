package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to WebSearchFragment.handleClick. Instances come only from
 * create().
 */
final class WebSearchClickListener implements View.OnClickListener {
    private final WebSearchFragment fragment;

    private WebSearchClickListener(WebSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(WebSearchFragment fragment) {
        return new WebSearchClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleClick(view);
    }
}
