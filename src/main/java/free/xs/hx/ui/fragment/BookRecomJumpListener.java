package free.xs.hx.ui.fragment;

import free.xs.hx.model.bean.TaskJumpBean;

/**
 * Passes each result, cast to TaskJumpBean, to the static BookRecomFragment.onTaskJump together
 * with the stored fragment.
 */
final class BookRecomJumpListener implements b.a.f.g_2 {
    private final BookRecomFragment fragment;

    private BookRecomJumpListener(BookRecomFragment fragment) {
        this.fragment = fragment;
    }

    public static b.a.f.g_2 create(BookRecomFragment fragment) {
        return new BookRecomJumpListener(fragment);
    }

    @Override
    public void a(Object result) throws Exception {
        // A result of any other type throws ClassCastException here.
        BookRecomFragment.onTaskJump(fragment, (TaskJumpBean) result);
    }
}
