package free.reading.book.contract;

import free.xs.hx.model.bean.UserMissionBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface MissionContract {

    interface Presenter extends MvpContract.Presenter<View2> {
        void loadMission(String token);
        void claimMission();
        void refreshMission();
    }

    interface View2 extends MvpContract.View {
        void showLoading7();
        /**
         * Two lists of the same bean type; bookList comes first and book_other second.
         */
        void showMissions(List<UserMissionBean> bookList, List<UserMissionBean> book_other);
        void showMission(String mission);
        /**
         * The claim text comes before the refresh text, matching the order of claimMission and
         * refreshMission.
         */
        void showMissionReward(String claimReward, String refreshReward);
        void hideLoading4();
        void showError(String msg);
    }
}
