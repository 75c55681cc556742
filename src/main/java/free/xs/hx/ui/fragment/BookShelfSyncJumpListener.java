/*
 * Forwards each emitted item, cast to TaskJumpBean, to a BookShelfFragment's handleSyncJump, a
 * separate entry point from the fragment's other jump consumers.
 */
package free.xs.hx.ui.fragment;

import free.xs.hx.model.bean.TaskJumpBean;
import io.reactivex.functions.Consumer;

final class BookShelfSyncJumpListener implements Consumer {
    private final BookShelfFragment fragment;

    private BookShelfSyncJumpListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(BookShelfFragment fragment) {
        return new BookShelfSyncJumpListener(fragment);
    }

    @Override
    public void accept(Object result) throws Exception {
        // Any other item type throws ClassCastException from this cast.
        fragment.handleSyncJump((TaskJumpBean) result);
    }
}
