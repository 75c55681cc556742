/*
 * Declares a presenter that uploads an image by its path, and a view with message and completion
 * callbacks.
 */
package free.reading.book.contract;

import free.xs.hx.ui.base.MvpContract;

public interface PasswordContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void uploadAvatar(String imagePath);
    }

    interface View extends MvpContract.View {
        void showMessage(String msg);
        void onComplete();
    }
}
