/*
 * Declares an account presenter that asks for, checks and binds phone verification codes, typed
 * through MvpContract to a view with message, success and completion callbacks.
 */
package free.reading.book.contract;

import free.xs.hx.ui.base.MvpContract;

import java.util.Map;

public interface AccountContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void getVerifyCode(String phoneNumber, String uid);
        void checkVerifyCode(String phoneNumber, String verifyCode, String uid);
        /** Sends the login SMS code: pn, sign and type, each encrypted. */
        void sendCode(Map<String, String> params);
        /**
         * Phone, code and password are all Strings, so a swap still compiles; keep this order.
         */
        void bindAccount(String phoneNumber, String verifyCode, String password);
    }

    interface View extends MvpContract.View {
        void showMessage(String msg);
        void onSuccess();
        void onComplete();
    }
}
