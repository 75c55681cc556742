/*
 * Forwards each emitted item, cast to TaskJumpBean, to a BookShelfFragment's handleTaskJump.
 */
package free.xs.hx.ui.fragment;

import free.xs.hx.model.bean.TaskJumpBean;
import io.reactivex.functions.Consumer;

final class BookShelfTaskJumpListener implements Consumer {
    private final BookShelfFragment fragment;

    private BookShelfTaskJumpListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(BookShelfFragment fragment) {
        return new BookShelfTaskJumpListener(fragment);
    }

    @Override
    public void accept(Object result) throws Exception {
        // Being a raw Consumer, it accepts any object; anything but a TaskJumpBean throws
        // ClassCastException.
        fragment.handleTaskJump((TaskJumpBean) result);
    }
}
