/*
 * Base activity that, in onCreate, locks portrait orientation, applies the night theme when the
 * stored "shared_night_mode" flag is set, inflates the subclass layout and registers with
 * AppManager. It then binds views and calls the subclass hooks in a fixed order: initData,
 * initViews, initEvents. Every onStart calls loadData and then initListeners. onResume and onPause
 * report the analytics session. onDestroy unbinds the views, disposes every subscription added
 * through addDisposable and removes the activity from AppManager. Static helpers pick random books
 * and build a device id string.
 */
package free.xs.hx.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookListBean;
import free.app.util.AppManager;
import free.app.util.SharedPrefs;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    /**
     * Created only when addDisposable is first called, so it stays null when no subscription was
     * added; onDestroy checks for that.
     */
    protected CompositeDisposable disposables;

    protected abstract
    @LayoutRes
    int getLayoutId();

    protected void addDisposable(Disposable subscription) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(subscription);
    }

    protected void setupToolbar(Toolbar toolbar) {
    }

    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    protected void initViews() {
    }

    protected void loadData() {
    }

    protected void initListeners() {
    }

    /** Runs once, after initViews: subscriptions that live as long as the activity. */
    protected void initEvents() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setLightStatusBar(true);

        // setTheme runs before setContentView so the night style applies to the views inflated
        // from the layout.
        if (SharedPrefs.getInstance().getBoolean("shared_night_mode", false)) {
            setTheme(R.style.MyAppNightTheme);
            setNavigationBarBlack(this);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutId());
        AppManager.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        // Binding needs the inflated layout, so it follows setContentView; the hooks that follow
        // can then use bound fields.
        unbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
        initViews();
        initEvents();
    }

    /**
     * onStart runs each time the activity becomes visible again, so subclass loadData and
     * initListeners must cope with being called more than once.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadData();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Unbinding nulls the bound view fields, and disposing stops Rx callbacks from reaching views
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (disposables != null) {
            disposables.dispose();
        }
        AppManager.getInstance().removeActivity(this);
    }

    public void navigateTo(Class<? extends AppCompatActivity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * setNavigationBarColor exists only from API 21, so older devices keep their default bar.
     */
    public static void setNavigationBarBlack(Activity context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.black));
        }
    }

    /**
     * Returns count distinct entries from beans in random order. If beans has fewer than count
     * entries, the same list object comes back unshuffled. If count is 0 or less, the result is
     * empty. beans must not be null.
     */
    public static List getRandomBooks(List<BookListBean> beans, int count) {
        if (beans.size() >= count){
            Random rand = new Random();
            List nums = new ArrayList();
            List list  = new ArrayList();
            // Rejection sampling: when an index has already been drawn, x is stepped back and a
            // new draw is made. Because size >= count, enough unused indexes always remain for the
            // loop to end.
            for (int x = 0; x < count; x++) {
                // Drawn indexes are stored as strings, and contains compares those strings.
                // Example: size 5, count 3, draws 2, 2, 4, 0; the second 2 is rejected, and the
                // result is beans[2], beans[4], beans[0].
                int n = rand.nextInt(beans.size());
                if (!nums.contains("" + n)) {
                    nums.add("" + n);
                    list.add(beans.get(n));
                } else {
                    x--;
                }
            }
            return list;
        } else {
            return beans;
        }
    }

    // Builds a device id from the lengths of build properties and the serial number
    public static String getDeviceUuid() {
        // Each Build string's length mod 10 is appended as one digit after "35", giving a
        // 15-character string; a BRAND of length 6 adds the digit 6.
        String puuid = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
        String uuid = null;
        try {
            // SERIAL is read by reflection. If anything throws, the fixed text "serial" is hashed
            // instead, so the id then depends only on the property digits. The two hash codes
            // become the UUID's high and low halves.
            String serial = Build.class.getField("SERIAL").get(null).toString();
            uuid = new UUID(puuid.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            uuid = new UUID(puuid.hashCode(), "serial".hashCode()).toString();
        }
        return uuid;
    }

    /**
     * Runs only above API 23 (M), so only from API 24. setSystemUiVisibility replaces all flags:
     * true sets only the light status bar flag, and false clears every flag.
     */
    private void setLightStatusBar(boolean dark) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (dark) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }
}
