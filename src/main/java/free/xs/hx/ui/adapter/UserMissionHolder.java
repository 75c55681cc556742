/*
 * Holds UserMissionBean rows but binds nothing: every callback is empty, and getLayoutId returns 0
 * as its layout id.
 */
package free.xs.hx.ui.adapter;

import free.xs.hx.model.bean.UserMissionBean;
import free.xs.hx.ui.base.BaseItemHolder;

public class UserMissionHolder extends BaseItemHolder<UserMissionBean> {
    @Override
    public void initViews() {

    }

    @Override
    public void bindData(UserMissionBean userMissionBean, int pos) {

    }

    @Override
    public void onItemClick(int pos) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

}
