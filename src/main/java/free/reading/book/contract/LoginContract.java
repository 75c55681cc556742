/*
 * Declares a login presenter that signs in either by phone and password or by a parameter map, and
 * a view with error, success and completion callbacks.
 */
package free.reading.book.contract;

import free.xs.hx.ui.base.MvpContract;

import java.util.Map;

public interface LoginContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void login(String phoneNumber, String password);
        void loginWithParams(Map<String, String> params);
    }

    interface View extends MvpContract.View {
        void showError(String errorMsg);
        void onLoginSuccess();
        void onLoginComplete();
    }
}
