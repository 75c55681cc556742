package free.reading.book.contract;

import free.xs.hx.ui.base.MvpContract;

public interface CheckInContract {

    interface Presenter extends MvpContract.Presenter<View> {
        /**
         * api_time is an int, passed between sign and u.
         */
        void submitCheckIn(String sign, int api_time, String u);
    }

    interface View extends MvpContract.View {
        void showCheckInSuccess();
    }
}
