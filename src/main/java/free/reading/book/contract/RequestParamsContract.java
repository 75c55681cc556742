/*
 * Declares a presenter that loads or saves data given as a String map, and a view with message and
 * completion callbacks.
 */
package free.reading.book.contract;

import free.xs.hx.ui.base.MvpContract;

import java.util.Map;

public interface RequestParamsContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void loadData(Map<String, String> params);
        void saveData(Map<String, String> params);
    }

    interface View extends MvpContract.View {
        void showMessage(String msg);
        void onComplete();
    }
}
