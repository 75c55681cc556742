package free.xs.hx.ui.fragment;

import free.xs.hx.model.bean.TaskJumpBean;

/**
 * Casts each result to TaskJumpBean for BookShelfFragment.handleSyncJump. Any other type throws
 * ClassCastException.
 */
final class BookShelfSyncJumpListener implements b.a.f.g_2 {
    private final BookShelfFragment fragment;

    private BookShelfSyncJumpListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static b.a.f.g_2 create(BookShelfFragment fragment) {
        return new BookShelfSyncJumpListener(fragment);
    }

    @Override
    public void a(Object result) throws Exception {
        fragment.handleSyncJump((TaskJumpBean) result);
    }
}
