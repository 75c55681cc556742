/*
 * Shows tasks in two lists, welfare and today, each with its own TaskCenterAdapter in a
 * RecyclerView. The presenter's loadTasks is called when views are set up, on swipe-to-refresh, on
 * restart and after a completion event. Results come back through showTasks, which splits them
 * between both adapters and ends the refresh indicators. Task jump events arrive over RxBus on the
 * main thread, and onTaskJump acts on a TaskJumpBean by its id. Share outcomes go to
 * TaskShareListener, which records or clears a per-user share date in SharedPrefs.
 */
package free.xs.hx.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.TaskCenterBean;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.presenter.TaskCenterPresenter;
import free.reading.book.contract.TaskCenterContract;
import free.xs.hx.ui.adapter.TaskCenterAdapter;
import free.xs.hx.ui.base.BaseMVPActivity;
import free.xs.hx.ui.base.MvpContract;
import free.xs.hx.ui.dialog.TaskCompleteDialog;
import free.app.util.SharedPrefs;
import free.app.util.ToastUtil;
import free.xs.hx.widget.BookStoreSwipeRefresh;
import free.xs.hx.widget.RefreshLayout;
import free.xs.hx.widget.manager.MyLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskCenterActivity extends BaseMVPActivity implements TaskCenterContract.View {

  @BindView(R.id.task_center_back) LinearLayout mBackBtn;

  @BindView(R.id.refresh_layout) RefreshLayout mRefreshLayout;

  @BindView(R.id.task_center_swipe_refresh) BookStoreSwipeRefresh mRefresh;

  @BindView(R.id.task_center_welfare_area) LinearLayout mWelfareArea;

  @BindView(R.id.task_center_welfare) RecyclerView mWelfareRv;

  @BindView(R.id.task_center_today) RecyclerView mTodayRv;

  private TaskCenterAdapter welfareAdapter;

  private TaskCenterAdapter todayAdapter;

  @Override
  protected MvpContract.Presenter createPresenter() {
    // Delegates to newPresenter; every loadTasks call below casts presenter to
    // TaskCenterContract.Presenter and relies on this.
    return newPresenter();
  }

  protected TaskCenterContract.Presenter newPresenter() {
    return new TaskCenterPresenter();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_task_center;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // Separate adapter instances mean refreshItems on one list leaves the other untouched;
    // showTasks dereferences both, so they must exist before any result arrives.
    welfareAdapter = new TaskCenterAdapter();
    mWelfareRv.setLayoutManager(new MyLinearLayoutManager(getBaseContext()));
    mWelfareRv.setAdapter(welfareAdapter);

    todayAdapter = new TaskCenterAdapter();
    mTodayRv.setLayoutManager(new MyLinearLayoutManager(getBaseContext()));
    mTodayRv.setAdapter(todayAdapter);
  }

  @Override
  protected void initViews() {
    super.initViews();
    ((TaskCenterContract.Presenter) presenter).loadTasks();

    // The subscription is registered with addDisposable, and observeOn moves delivery to the main
    // thread, which the view work done for these events needs.
    addDisposable(RxBus.getInstance().observe(TaskJumpBean.class).observeOn(AndroidSchedulers.mainThread())
        .subscribe(TaskCenterJumpListener.create(this)));
  }

  /**
   * The ids are checked with separate ifs, but they are distinct, so at most one branch runs: 1
   * closes the screen, 3 opens a share board, 4 shows the reward dialog and reloads, 7 opens
   * RegisterActivity with "3". Any other id does nothing.
   */
  void onTaskJump(TaskJumpBean bean) {
    if (bean.getId() == 1) {
      finish();
    }
    if (bean.getId() == 3) {
      // A fresh board listener builds and sends the share once the user picks one of the three
      // listed platforms.
      TaskShareBoardListener shareBoardListener = new TaskShareBoardListener(this);
      new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
          .setShareboardclickCallback(shareBoardListener).open();
    }
    if (bean.getId() == 4) {
      TaskCompleteDialog dialog = new TaskCompleteDialog(this, bean.getTitle(), bean.getBookcoin());
      dialog.show();
      WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      // dim the activity while the dialog is shown
      WindowManager.LayoutParams attributes = getWindow().getAttributes();
      // 0.6 sets the window to 60% opacity; only the dismiss listener below puts it back to 1.0.
      attributes.alpha = 0.6F;
      getWindow().setAttributes(attributes);
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override public void onDismiss(DialogInterface dialogInterface) {
          WindowManager.LayoutParams restored = getWindow().getAttributes();
          restored.alpha = 1.0F;
          getWindow().setAttributes(restored);
        }
      });
      ((TaskCenterContract.Presenter) presenter).loadTasks();
    }
    if (bean.getId() == 7) {
      RegisterActivity.start(this, "3");
    }
  }

  @Override
  protected void loadData() {
    super.loadData();
    mBackBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        TaskCenterActivity.this.finish();
      }
    });
  }

  @Override
  protected void initListeners() {
    super.initListeners();
    mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        ((TaskCenterContract.Presenter) presenter).loadTasks();
      }
    });
  }

  @Override public void showLoading() {
    mRefreshLayout.showError();
  }

  @Override public void hideLoading() {
  }

  @Override protected void onResume() {
    super.onResume();
  }

  /**
   * Reloading on restart refreshes the lists when the user comes back from another screen, such as
   * RegisterActivity.
   */
  @Override protected void onRestart() {
    super.onRestart();
    ((TaskCenterContract.Presenter) presenter).loadTasks();
  }

  /** Type 1 rows are welfare missions, the others today's; the welfare area hides when it has none. */
  @Override public void showTasks(List<TaskCenterBean> tasks) {
    // For types [1, 2, 1], welfare gets the first and third rows and today gets the second; if no
    // row has type 1, welfare stays empty and its area is hidden.
    List<TaskCenterBean> welfare = new ArrayList<>();
    List<TaskCenterBean> today = new ArrayList<>();
    for (TaskCenterBean task : tasks) {
      (task.getType() == 1 ? welfare : today).add(task);
    }
    welfareAdapter.refreshItems(welfare);
    todayAdapter.refreshItems(today);
    mWelfareArea.setVisibility(welfare.isEmpty() ? View.GONE : View.VISIBLE);
    // Both the swipe indicator and the RefreshLayout are ended only after the adapters hold the
    // new data.
    mRefresh.setRefreshing(false);
    mRefreshLayout.showFinish();
  }

  @Override
  public void showReward(String content, int score) {
    new TaskCompleteDialog(this, content, score).show();
  }

  /**
   * Non-static inner class so it can reach todayAdapter; TaskShareBoardListener creates it through
   * mActivity.new. Each outcome rebinds the today list and shows a toast. Success stores the day
   * under "<ID>_share_date"; error and cancel remove that key.
   */
  class TaskShareListener implements UMShareListener {

    private SharedPrefs settings = SharedPrefs.getInstance();

    private String userId;

    public TaskShareListener() {
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
      todayAdapter.notifyDataSetChanged();
      ToastUtil.show("分享成功");
      // The id comes from the "ID" int preference with default 0, so a missing id produces the key
      // "0_share_date".
      userId = settings.getInt("ID", 0) + "";
      Date date = new Date(System.currentTimeMillis());
      // Only the day is kept, as yyyy-MM-dd in the default locale and time zone.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
      String dateString = dateFormat.format(date);
      settings.putString(userId + "_share_date",dateString);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
      todayAdapter.notifyDataSetChanged();
      ToastUtil.show("分享失败" + throwable.getMessage());
      userId = settings.getInt("ID", 0) + "";
      settings.remove(userId + "_share_date");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
      todayAdapter.notifyDataSetChanged();
      ToastUtil.show("分享取消");
      userId = settings.getInt("ID", 0) + "";
      settings.remove(userId + "_share_date");
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passes the result on to the share SDK so that a share which returned through this activity
    // can finish and reach its listener.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }
}
