/*
 * Fills the task centre list with TaskCenterBean items through TaskCenterHolder rows from the base
 * adapter.
 */
package free.xs.hx.ui.adapter;

import free.xs.hx.model.bean.TaskCenterBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.xs.hx.ui.base.BaseRecyclerAdapter;

/** The task centre's mission rows. */
public class TaskCenterAdapter extends BaseRecyclerAdapter<TaskCenterBean> {

    @Override
    protected BaseItemHolder<TaskCenterBean> createHolder(int viewType) {
        return new TaskCenterHolder();
    }
}
