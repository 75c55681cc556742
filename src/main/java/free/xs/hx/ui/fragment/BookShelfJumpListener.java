package free.xs.hx.ui.fragment;

import free.xs.hx.model.bean.TaskJumpBean;

/**
 * Casts each result to TaskJumpBean for BookShelfFragment.handleJump. Other types throw
 * ClassCastException.
 */
final class BookShelfJumpListener implements b.a.f.g_2 {
    private final BookShelfFragment fragment;

    private BookShelfJumpListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static b.a.f.g_2 create(BookShelfFragment fragment) {
        return new BookShelfJumpListener(fragment);
    }

    @Override
    public void a(Object result) throws Exception {
        fragment.handleJump((TaskJumpBean) result);
    }
}
