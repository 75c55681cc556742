/*
 * Forwards each emitted item, cast to EditModeBean, to a BookShelfFragment's edit-mode handler.
 */
package free.xs.hx.ui.fragment;

import free.xs.hx.model.bean.EditModeBean;
import io.reactivex.functions.Consumer;

final class BookShelfEditModeListener implements Consumer {
    private final BookShelfFragment fragment;

    private BookShelfEditModeListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(BookShelfFragment fragment) {
        return new BookShelfEditModeListener(fragment);
    }

    @Override
    public void accept(Object result) throws Exception {
        // The raw Consumer type lets any object arrive here, so a non-EditModeBean item throws
        // ClassCastException.
        fragment.handleEditMode((EditModeBean) result);
    }
}
