package free.xs.hx.ui.fragment;

import free.xs.hx.model.bean.TaskJumpBean;

/**
 * Casts each result to TaskJumpBean for BookShelfFragment.handleTaskJump. Any other type throws
 * ClassCastException.
 */
final class BookShelfTaskJumpListener implements b.a.f.g_2 {
    private final BookShelfFragment fragment;

    private BookShelfTaskJumpListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static b.a.f.g_2 create(BookShelfFragment fragment) {
        return new BookShelfTaskJumpListener(fragment);
    }

    @Override
    public void a(Object result) throws Exception {
        fragment.handleTaskJump((TaskJumpBean) result);
    }
}
