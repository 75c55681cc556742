/*
 * Forwards each emitted item to a StoreFragment's handleTaskJump, casting it to TaskJumpBean
 * first.
 */
package free.xs.hx.ui.fragment;

import io.reactivex.functions.Consumer;

import free.xs.hx.model.bean.TaskJumpBean;

final class StoreJumpListener implements Consumer<Object> {
    private final StoreFragment fragment;

    private StoreJumpListener(StoreFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer<Object> create(StoreFragment fragment) {
        return new StoreJumpListener(fragment);
    }

    @Override
    public void accept(Object result) throws Exception {
        // Any item that is not a TaskJumpBean throws ClassCastException out of accept.
        fragment.handleTaskJump((TaskJumpBean) result);
    }
}
