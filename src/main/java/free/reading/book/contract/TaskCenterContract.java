package free.reading.book.contract;

import free.xs.hx.model.bean.TaskCenterBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface TaskCenterContract {

    interface Presenter extends MvpContract.Presenter<View> {
        /**
         * The title sits between two ints, with the mission id before the coins.
         */
        void submitTask(int missionId, String title, int bookCoin);
        void loadTasks();
        void claimReward();
    }

    interface View extends MvpContract.View {
        /**
         * The first reward value is a String and the second an int.
         */
        void showReward(String title, int bookCoin);
        void showTasks(List<TaskCenterBean> dailyTasks);
    }
}
