package free.reading.book.contract;

import free.xs.hx.ui.base.MvpContract;

/**
 * Binds the settings presenter to this contract's own View type through the generic parameter.
 */
public interface BookSettingContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void saveSetting(String auto_pay);
    }

    interface View extends MvpContract.View {

        void showApprenticeSuccess();

        void showSetting(String setting_info);
    }
}
