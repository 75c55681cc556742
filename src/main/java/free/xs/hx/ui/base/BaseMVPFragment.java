/*
 * Adds a presenter to BaseFragment's hook sequence. The presenter is created and attached first,
 * then the base hooks run, then two extra listener hooks. The presenter is detached after the base
 * class releases the view bindings.
 */
package free.xs.hx.ui.base;

import android.os.Bundle;

/**
 * A fragment with a presenter: it is created and attached before the first hook runs, and
 * detached when the view goes. presenter and mvpPresenter are the same object.
 */
public abstract class BaseMVPFragment<T extends MvpContract.Presenter> extends BaseFragment {
    protected T presenter;
    protected T mvpPresenter;

    protected abstract T createPresenter();

    protected T bindPresenter() {
        return createPresenter();
    }

    protected void setRefreshListeners() {
    }

    protected void registerListeners() {
    }

    /** The store banner's height: 292 units of a 750-unit-wide screen. */
    protected int getBannerHeight() {
        // Scales a 750 by 292 design to the screen width; a 1080-pixel-wide screen gives 1080 /
        // 750 * 292 = 420.48, truncated to 420.
        return (int) (getResources().getDisplayMetrics().widthPixels / 750.0 * 292);
    }

    @Override
    @SuppressWarnings("unchecked")
    void runHooks(Bundle savedInstanceState) {
        // Runs before any base hook, so every hook can use presenter and mvpPresenter.
        // bindPresenter must not return null, since attachView is called on its result straight
        // away.
        presenter = bindPresenter();
        mvpPresenter = presenter;
        presenter.attachView(this);
        super.runHooks(savedInstanceState);
        // These two run after all the base hooks, so the views and listeners they depend on
        // already exist.
        setRefreshListeners();
        registerListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before the hooks ran, when no presenter was ever
        // created.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
