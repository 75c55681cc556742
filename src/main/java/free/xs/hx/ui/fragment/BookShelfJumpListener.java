/*
 * Forwards each emitted item to a BookShelfFragment's handleJump after casting it to TaskJumpBean.
 */
package free.xs.hx.ui.fragment;

import free.xs.hx.model.bean.TaskJumpBean;
import io.reactivex.functions.Consumer;

final class BookShelfJumpListener implements Consumer {
    private final BookShelfFragment fragment;

    private BookShelfJumpListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(BookShelfFragment fragment) {
        return new BookShelfJumpListener(fragment);
    }

    @Override
    public void accept(Object result) throws Exception {
        // The raw Consumer accepts any object, so an item that is not a TaskJumpBean throws
        // ClassCastException here.
        fragment.handleJump((TaskJumpBean) result);
    }
}
