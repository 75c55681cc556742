/*
 * Forwards each item an RxJava stream emits to a BookRecomFragment's task-jump handler, holding
 * the fragment for as long as the subscription keeps this consumer.
 */
package free.xs.hx.ui.fragment;

import io.reactivex.functions.Consumer;

import free.xs.hx.model.bean.TaskJumpBean;

/**
 * Passes each result, cast to TaskJumpBean, to the stored fragment's
 * BookRecomFragment.onTaskJump.
 */
final class BookRecomJumpListener implements Consumer<Object> {
    private final BookRecomFragment fragment;

    private BookRecomJumpListener(BookRecomFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer<Object> create(BookRecomFragment fragment) {
        return new BookRecomJumpListener(fragment);
    }

    @Override
    public void accept(Object result) throws Exception {
        // An item that is not a TaskJumpBean fails this cast and throws ClassCastException out of
        // accept.
        fragment.onTaskJump((TaskJumpBean) result);
    }
}
