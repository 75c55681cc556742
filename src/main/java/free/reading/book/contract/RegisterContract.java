package free.reading.book.contract;

import free.xs.hx.ui.base.MvpContract;

import java.util.Map;

public interface RegisterContract {

    interface Presenter extends MvpContract.Presenter<View2> {
        /**
         * The order is phone, code, password; all three are String, so a swap compiles.
         */
        void register(String phoneNumber, String verifyCode, String password);
        void registerWithParams(Map<String, String> params);
    }

    interface View2 extends MvpContract.View {
        void showError(String errorMsg);
        void onRegisterSuccess();
        void onRegisterComplete();
    }
}
