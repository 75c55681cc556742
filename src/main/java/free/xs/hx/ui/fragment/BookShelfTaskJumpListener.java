package free.xs.hx.ui.fragment;

import free.xs.hx.model.bean.TaskJumpBean;

/**
 * Casts each result to TaskJumpBean for BookShelfFragment.handleTaskJump. Any other type throws
 * ClassCastException.
 */
final class BookShelfTaskJumpListener implements io.reactivex.functions.Consumer {
    private final BookShelfFragment fragment;

    private BookShelfTaskJumpListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static io.reactivex.functions.Consumer create(BookShelfFragment fragment) {
        return new BookShelfTaskJumpListener(fragment);
    }

    @Override
    public void accept(Object result) throws Exception {
        fragment.handleTaskJump((TaskJumpBean) result);
    }
}
