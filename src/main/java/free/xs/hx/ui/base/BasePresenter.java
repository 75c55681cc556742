package free.xs.hx.ui.base;

/** Holds the attached view; view is null before attachView and after detachView. */
public class BasePresenter<V> implements MvpContract.Presenter<V> {
    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
