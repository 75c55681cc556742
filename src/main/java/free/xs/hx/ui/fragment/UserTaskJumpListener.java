/*
 * Forwards each item of an RxJava stream to a UserFragment's handleTaskJump, casting it to
 * TaskJumpBean.
 */
package free.xs.hx.ui.fragment;

import free.xs.hx.model.bean.TaskJumpBean;

import io.reactivex.functions.Consumer;

final class UserTaskJumpListener implements Consumer<Object> {
    private final UserFragment fragment;

    private UserTaskJumpListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer<Object> create(UserFragment fragment) {
        return new UserTaskJumpListener(fragment);
    }

    @Override
    public void accept(Object result) throws Exception {
        // Typed as Consumer<Object>, so any other item type throws ClassCastException here.
        fragment.handleTaskJump((TaskJumpBean) result);
    }
}
