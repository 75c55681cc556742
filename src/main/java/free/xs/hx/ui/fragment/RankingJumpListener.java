package free.xs.hx.ui.fragment;

import free.xs.hx.model.bean.TaskJumpBean;

/**
 * Casts each result to TaskJumpBean and hands it to RankingFragment.handleTaskJump. Other types
 * throw ClassCastException.
 */
final class RankingJumpListener implements b.a.f.g_2 {
    private final RankingFragment fragment;

    private RankingJumpListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    public static b.a.f.g_2 create(RankingFragment fragment) {
        return new RankingJumpListener(fragment);
    }

    @Override
    public void a(Object result) throws Exception {
        fragment.handleTaskJump((TaskJumpBean) result);
    }
}
