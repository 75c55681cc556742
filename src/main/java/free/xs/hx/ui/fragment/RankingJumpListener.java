/*
 * Forwards each item of an RxJava stream to a RankingFragment's handleTaskJump after casting it to
 * TaskJumpBean.
 */
package free.xs.hx.ui.fragment;

import io.reactivex.functions.Consumer;

import free.xs.hx.model.bean.TaskJumpBean;

final class RankingJumpListener implements Consumer<Object> {
    private final RankingFragment fragment;

    private RankingJumpListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer<Object> create(RankingFragment fragment) {
        return new RankingJumpListener(fragment);
    }

    @Override
    public void accept(Object result) throws Exception {
        // Typed as Consumer<Object>, so the cast is checked only at run time and throws
        // ClassCastException on other item types.
        fragment.handleTaskJump((TaskJumpBean) result);
    }
}
