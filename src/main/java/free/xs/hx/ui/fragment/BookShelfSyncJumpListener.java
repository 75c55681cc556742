package free.xs.hx.ui.fragment;

import free.xs.hx.model.bean.TaskJumpBean;

/**
 * Casts each result to TaskJumpBean for BookShelfFragment.handleSyncJump. Any other type throws
 * ClassCastException.
 */
final class BookShelfSyncJumpListener implements io.reactivex.functions.Consumer {
    private final BookShelfFragment fragment;

    private BookShelfSyncJumpListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static io.reactivex.functions.Consumer create(BookShelfFragment fragment) {
        return new BookShelfSyncJumpListener(fragment);
    }

    @Override
    public void accept(Object result) throws Exception {
        fragment.handleSyncJump((TaskJumpBean) result);
    }
}
