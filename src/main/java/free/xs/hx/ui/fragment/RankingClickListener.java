package free.xs.hx.ui.fragment;

import android.view.View;

/**
 * Sends every click and its view to RankingFragment.handleClick. Instances come only from
 * create().
 */
final class RankingClickListener implements View.OnClickListener {
    private final RankingFragment fragment;

    private RankingClickListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(RankingFragment fragment) {
        return new RankingClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.handleClick(view);
    }
}
