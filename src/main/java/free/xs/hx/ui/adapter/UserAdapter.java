/*
 * Fills the user tab's mission list with UserMissionBean items through UserMissionHolder rows from
 * the base adapter.
 */
package free.xs.hx.ui.adapter;

import free.xs.hx.model.bean.UserMissionBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.xs.hx.ui.base.BaseRecyclerAdapter;

/** The user tab's mission rows. */
public class UserAdapter extends BaseRecyclerAdapter<UserMissionBean> {
    @Override
    protected BaseItemHolder<UserMissionBean> createHolder(int viewType) {
        return new UserMissionHolder();
    }
}
