/*
 * Keeps a final reference to one RankingFragment. One listener can be set on several views, and
 * the fragment tells them apart by the view it receives. create() exposes only the
 * View.OnClickListener type.
 */
package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to RankingFragment.handleGenderClick. Instances come only from
 * create().
 */
final class RankingGenderClickListener implements View.OnClickListener {
    private final RankingFragment fragment;

    private RankingGenderClickListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(RankingFragment fragment) {
        return new RankingGenderClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleGenderClick(view);
    }
}
