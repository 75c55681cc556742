package free.reading.book.contract;

import free.xs.hx.model.bean.UserMissionBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface MissionContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void loadMission(String token);
        void claimMission();
        void refreshMission();
    }

    interface View extends MvpContract.View {
        void showLoadFailed();
        /**
         * Two lists of the same bean type: the one-time missions first, the daily ones second.
         */
        void showMissions(List<UserMissionBean> onceMissions, List<UserMissionBean> dayMissions);
        void showMission(String mission);
        /**
         * The claim text comes before the refresh text, matching the order of claimMission and
         * refreshMission.
         */
        void showMissionReward(String claimReward, String refreshReward);
        void showSignatureFailed();
        void showError(String msg);
    }
}
