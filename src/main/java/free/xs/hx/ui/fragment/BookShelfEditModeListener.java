package free.xs.hx.ui.fragment;

import free.xs.hx.model.bean.EditModeBean;

/**
 * Casts each result to EditModeBean for BookShelfFragment.handleEditMode. Any other type throws
 * ClassCastException.
 */
final class BookShelfEditModeListener implements b.a.f.g_2 {
    private final BookShelfFragment fragment;

    private BookShelfEditModeListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static b.a.f.g_2 create(BookShelfFragment fragment) {
        return new BookShelfEditModeListener(fragment);
    }

    @Override
    public void a(Object result) throws Exception {
        fragment.handleEditMode((EditModeBean) result);
    }
}
