package free.xs.hx.ui.fragment;

import free.xs.hx.model.bean.EditModeBean;

/**
 * Casts each result to EditModeBean for BookShelfFragment.handleEditMode. Any other type throws
 * ClassCastException.
 */
final class BookShelfEditModeListener implements io.reactivex.functions.Consumer {
    private final BookShelfFragment fragment;

    private BookShelfEditModeListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static io.reactivex.functions.Consumer create(BookShelfFragment fragment) {
        return new BookShelfEditModeListener(fragment);
    }

    @Override
    public void accept(Object result) throws Exception {
        fragment.handleEditMode((EditModeBean) result);
    }
}
