/*
 * Runs the main tab screen. On setup it starts the download service, registers with the push SDK
 * and tags the device with one gender tag. It then listens on RxBus for day/night switches and
 * toast texts. A day/night change is saved to shared prefs, and the activity then relaunches
 * itself. onRestart compares that saved flag with the current theme attribute and relaunches when
 * they disagree. Each onStart posts a jump event from a fresh Timer that onStop cancels. A second
 * back press within two seconds exits the app.
 */
package free.xs.hx.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.umeng.socialize.UMShareAPI;

import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.holder.TextHolder;
import free.xs.hx.model.bean.DayNightBean;
import free.xs.hx.model.bean.TaskJumpBean;
import free.reader.service.DownloadService;
import free.xs.hx.ui.base.BaseTabActivity;
import free.app.util.AppManager;
import free.app.util.SharedPrefs;
import free.app.util.ToastUtils;

import fsa.wes.ddt.core.SdkManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseTabActivity {

    /**
     * Shared with onDayNightChanged and onRestart through the "shared_night_mode" key.
     */
    SharedPrefs prefs;
    private PushAgent pushAgent;
    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * A new Timer is made per onStart; onStop cancels the latest one.
     */
    private Timer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected void initViews() {
        super.initViews();
        prefs = SharedPrefs.getInstance();
        // The download service takes the tasks that detail pages post from now on.
        startService(new Intent(this, DownloadService.class));
        pushAgent = PushAgent.getInstance(this);
        pushAgent.onAppStart();
        // Unset, it falls back to the guide's choice (UserSex), then 2. Only 1 selects the "女"
        // tag; every other value selects "男".
        int sex = prefs.getInt("is_store_enter_sex", prefs.getInt("UserSex", 2));
        if (sex == 1) {
            updateGenderTag("女");
        } else {
            updateGenderTag("男");
        }

    }

    // Removes the other gender's push tag and adds the given one
    private void updateGenderTag(String tag) {
        // Removes the opposite tag first, so at most one gender tag is meant to remain; both
        // callbacks ignore the result.
        pushAgent.getTagManager().delete(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
            }
        }, "女".equals(tag) ? "男" : "女");
        pushAgent.getTagManager().add(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
            }
        }, tag);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Both streams are handled on the main thread because their consumers touch the UI or
        // restart the activity.
        addDisposable(RxBus.getInstance().observe(DayNightBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MainDayNightConsumer.create(this)));
        addDisposable(RxBus.getInstance().observe(TextHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MainShowTextConsumer.getInstance()));
    }

    final void onDayNightChanged(DayNightBean bean) {
        if (bean.isOpen()) {
            // Persisted before restartApp so the relaunched activity and onRestart read the new
            // mode.
            prefs.putBoolean("shared_night_mode", true);
        } else {
            prefs.putBoolean("shared_night_mode", false);
        }
        restartApp();
    }

    static void showText(TextHolder holder) {
        ToastUtils.show(holder.text);
    }

    final void restartApp() {
        // Launches a fresh MainActivity and then finishes this one, so the new instance comes up
        // under the saved theme.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.start_anim, R.anim.out_anim);
        finish();
        Intent i = new Intent(MainActivity.this, DownloadService.class);
        // Started again after the relaunch; the intent targets the same service.
        startService(i);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on the Timer's own thread, not the main thread; RxBus subscribers choose their own
        // scheduler.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                TaskJumpBean taskJumpBean = new TaskJumpBean();
                taskJumpBean.setId(12);
                RxBus.getInstance().post(taskJumpBean);
            }
        };
        timer = new Timer();
        // A delay of 0 posts the TaskJumpBean with id 12 as soon as the timer thread runs.
        timer.schedule(task, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart schedules the task again on a new Timer.
        timer.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TypedValue typedValue = new TypedValue();
        // App_Theme_Model resolves to 1 under the night theme and 0 under the day theme, as the
        // comparisons below assume.
        getTheme().resolveAttribute(R.attr.App_Theme_Model, typedValue, true);

        if (prefs.getBoolean("shared_night_mode", false)) {//想换成夜间模式
            // The activity is relaunched only when the saved mode and the theme disagree; if they
            // already match, it stays as is.
            if (typedValue.data != 1) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        } else {//想换成日间模式
            if (typedValue.data != 0) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can finish a share or login flow begun from
        // this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkManager.getInstance(this).release();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showRedPacketDialog();
                break;
            default:
                break;
        }
        // Returns false for every key, and super.onKeyDown is never called.
        return false;
    }

    public void showRedPacketDialog() {
        // Example: a press at t=10000 shows the toast and stores 10000; a press at 11500 (gap 1500
        // ≤ 2000) exits, while one at 12500 (gap 2500) shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            AppManager.getInstance().exitApp();
        }
    }

}
