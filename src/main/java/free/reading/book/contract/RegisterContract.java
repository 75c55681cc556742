package free.reading.book.contract;

import free.xs.hx.ui.base.MvpContract;

import java.util.Map;

public interface RegisterContract {

    interface Presenter extends MvpContract.Presenter<View> {
        /**
         * Logs in with the SMS code; the order is phone, code, device id.
         */
        void loginWithCode(String phoneNumber, String verifyCode, String deviceId);
        void sendCode(Map<String, String> params);
    }

    interface View extends MvpContract.View {
        void showError(String errorMsg);
        void onCodeSent();
        void onLoginSuccess();
    }
}
