package free.reading.book.contract;

import free.xs.hx.ui.base.MvpContract;

/**
 * Binds the master reward presenter to this contract's own View type through the generic parameter.
 */
public interface BookSettingContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void submitShareCode(String shareCode);
    }

    interface View extends MvpContract.View {

        void showApprenticeSuccess();

        void showMessage(String msg);
    }
}
