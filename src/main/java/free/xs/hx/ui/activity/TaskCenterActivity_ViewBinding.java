/*
 * Looks up the six task-center views by id, stores them in TaskCenterActivity's package-visible
 * fields, and nulls them on unbind. Built with only the activity, it searches the window's decor
 * view. A missing id or wrong view type makes the lookup throw. After the first unbind, target is
 * null, so a second call throws IllegalStateException.
 */
package free.xs.hx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;
import free.xs.hx.widget.BookStoreSwipeRefresh;
import free.xs.hx.widget.RefreshLayout;

public class TaskCenterActivity_ViewBinding implements Unbinder {
  private TaskCenterActivity target;

  @UiThread
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.task_center_back, "field 'mBackBtn'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    // mRefresh is the swipe container that gets TaskCenterActivity's refresh listener;
    // mRefreshLayout is a separate RefreshLayout bound from refresh_layout.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.task_center_swipe_refresh, "field 'mRefresh'", BookStoreSwipeRefresh.class);
    target.mWelfareArea = Utils.findRequiredViewAsType(source, R.id.task_center_welfare_area, "field 'mWelfareArea'", LinearLayout.class);
    target.mWelfareRv = Utils.findRequiredViewAsType(source, R.id.task_center_welfare, "field 'mWelfareRv'", RecyclerView.class);
    target.mTodayRv = Utils.findRequiredViewAsType(source, R.id.task_center_today, "field 'mTodayRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mRefreshLayout = null;
    target.mRefresh = null;
    target.mWelfareArea = null;
    target.mWelfareRv = null;
    target.mTodayRv = null;
  }
}
