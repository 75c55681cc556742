/*
 * Declares a presenter that sends and checks a code and binds a phone, each taking a String map,
 * and a view with code-sent, message and completion callbacks.
 */
package free.reading.book.contract;

import free.xs.hx.ui.base.MvpContract;

import java.util.Map;

public interface ShareContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void sendCode(Map<String, String> params);
        void checkCode(Map<String, String> params);
        void bindPhone(Map<String, String> params);
    }

    interface View extends MvpContract.View {
        void showCodeSent();
        void showMessage(String msg);
        void onComplete();
    }
}
