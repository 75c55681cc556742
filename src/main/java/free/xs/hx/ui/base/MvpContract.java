package free.xs.hx.ui.base;

/**
 * Contract between presenters and the views they drive.
 */
public interface MvpContract {

    /**
     * attachView receives the view; after detachView the presenter must not use it.
     */
    interface Presenter<T> {
        void attachView(T view);

        void detachView();
    }

    interface ContractView {
        void showLoading();

        void hideLoading();
    }

    /** The name the contracts use for ContractView. */
    interface View extends ContractView {
    }

}
