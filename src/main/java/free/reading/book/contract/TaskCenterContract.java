package free.reading.book.contract;

import free.xs.hx.model.bean.TaskCenterBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface TaskCenterContract {

    interface Presenter extends MvpContract.Presenter<View> {
        /**
         * The sign string sits between two ints, with rows before page.
         */
        void submitTask(int rows, String sign, int page);
        void loadTasks();
        void claimReward();
    }

    interface View extends MvpContract.View {
        /**
         * The first reward value is a String and the second an int.
         */
        void showReward(String reward_txt1, int reward_txt2);
        void showTasks(List<TaskCenterBean> dailyTasks);
    }
}
