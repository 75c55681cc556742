/*
 * Activity base that attaches a presenter during initData and detaches it in onDestroy. The
 * presenter is public and holds this activity as its view while attached.
 */
package free.xs.hx.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseMVPActivity<T extends MvpContract.Presenter> extends BaseActivity {
    public T presenter;

    protected abstract T createPresenter();

    /** The presenter to attach; createPresenter unless a subclass binds another way. */
    protected T bindPresenter() {
        return createPresenter();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The presenter is attached before super.initData, so it exists in initViews, initEvents
        // and the onStart hooks.
        attachPresenter(bindPresenter());
        super.initData(savedInstanceState);
    }

    @Override
    protected void initListeners() {
    }

    private void attachPresenter(T presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    /**
     * detachView runs after super.onDestroy, which has already unbound views and disposed
     * subscriptions.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
