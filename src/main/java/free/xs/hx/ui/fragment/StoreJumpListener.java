package free.xs.hx.ui.fragment;

import free.xs.hx.model.bean.TaskJumpBean;

/**
 * Casts each result to TaskJumpBean for StoreFragment.handleTaskJump. Other types throw
 * ClassCastException.
 */
final class StoreJumpListener implements b.a.f.g_2 {
    private final StoreFragment fragment;

    private StoreJumpListener(StoreFragment fragment) {
        this.fragment = fragment;
    }

    public static b.a.f.g_2 create(StoreFragment fragment) {
        return new StoreJumpListener(fragment);
    }

    @Override
    public void a(Object result) throws Exception {
        fragment.handleTaskJump((TaskJumpBean) result);
    }
}
