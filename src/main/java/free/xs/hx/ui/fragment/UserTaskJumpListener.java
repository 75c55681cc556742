package free.xs.hx.ui.fragment;

import free.xs.hx.model.bean.TaskJumpBean;

/**
 * Casts each result to TaskJumpBean for UserFragment.handleTaskJump. Other types throw
 * ClassCastException.
 */
final class UserTaskJumpListener implements b.a.f.g_2 {
    private final UserFragment fragment;

    private UserTaskJumpListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public static b.a.f.g_2 create(UserFragment fragment) {
        return new UserTaskJumpListener(fragment);
    }

    @Override
    public void a(Object result) throws Exception {
        fragment.handleTaskJump((TaskJumpBean) result);
    }
}
