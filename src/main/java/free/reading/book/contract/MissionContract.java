package free.reading.book.contract;

import free.xs.hx.model.bean.UserMissionBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface MissionContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void reportTimeReward(String rewardType);
        void loadUserData();
        void signIn();
    }

    interface View extends MvpContract.View {
        void showLoadFailed();
        /**
         * Two lists of the same bean type: the one-time missions first, the daily ones second.
         */
        void showMissions(List<UserMissionBean> onceMissions, List<UserMissionBean> dayMissions);
        void showTimeReward(String rewardType);
        /**
         * The reward time comes before the reward money.
         */
        void showSignInReward(String rewardTime, String rewardMoney);
        void showSignatureFailed();
        void showError(String msg);
    }
}
