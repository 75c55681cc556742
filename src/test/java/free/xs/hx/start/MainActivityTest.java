/*
 * Opens MainActivity with the Backend running. It checks the start tab and tab switching, the
 * red-packet dialog on a first logged-out visit, the reactions to events posted on RxBus, the
 * double back press, the timer thread and the push tag. Every controller that open builds is kept
 * in opened and paused, stopped and destroyed after each test, so no screen lives on into the next
 * test. The helpers idle the main looper after each action, so work the screen posts has run
 * before anything is asserted. The preferences set before open decide the start tab and whether
 * the red packet shows.
 */
package free.xs.hx.start;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.umeng.message.PushAgent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import free.app.util.SharedPrefs;
import free.reader.service.DownloadService;
import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.holder.TextHolder;
import free.xs.hx.model.bean.DayNightBean;
import free.xs.hx.model.bean.DelBookBean;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.LoginActivity;
import free.xs.hx.ui.activity.MainActivity;
import free.xs.hx.widget.GoldRotateAnimation;

/** Issue 4: the main tab screen, its start tab, red packet, bus events, back key, push tag and wall ad. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPrefs prefs = SharedPrefs.getInstance();
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CALL_LOG",
                "android.permission.READ_CONTACTS", "android.permission.CALL_PHONE",
                "android.permission.READ_PHONE_NUMBERS", "android.permission.READ_SMS");
        prefs.putBoolean("TabRecom", true);
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> c : opened) {
            // Pause and stop come before destroy, the order Android itself uses when a screen is
            // closed.
            c.pause().stop().destroy();
        }
    }

    private MainActivity open(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(c);
        // setup has already run create, start and resume; idling then runs the work those steps
        // posted.
        shadowOf(getMainLooper()).idle();
        return c.get();
    }

    private MainActivity open() {
        return open(new Intent(app, MainActivity.class));
    }

    private int page(MainActivity a) {
        return ((ViewPager) a.findViewById(R.id.tab_vp)).getCurrentItem();
    }

    private void post(Object event) {
        RxBus.getInstance().post(event);
        shadowOf(getMainLooper()).idle();
    }

    /** A finger down and up at the centre of the view's place on the screen, given to the window. */
    private static void touch(MainActivity a, int id) {
        View view = a.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // This is the centre of the view in window coordinates: a tab at x 540 that is 270 wide is
        // touched at 540 + 135 = 675.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Going through the decor view rather than performClick means the touch lands on whatever
        // is drawn at that point, so a hidden or covered tab would not get it.
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same spot, well short of the long-press
        // timeout, so the pair counts as a tap.
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    private static TaskJumpBean jump(int id) {
        TaskJumpBean bean = new TaskJumpBean();
        bean.setId(id);
        return bean;
    }

    @Test
    public void opensOnTheStoredTabSwitchesTabsAndAsksForLoginOnTheUserTab() {
        // With isFirstEnterHome set the red-packet dialog stays away (the next test shows it
        // appears when the key is unset), so touches reach the tabs.
        prefs.putBoolean("isFirstEnterHome", true);
        // AppEnterType 2 opens the store tab, page 2; the screen clears the key back to 0 once it
        // has used it.
        prefs.putInt("AppEnterType", 2);
        prefs.putInt("ShareBtn", 1);
        MainActivity a = open();
        assertEquals(2, page(a));
        assertTrue(((RadioButton) a.findViewById(R.id.rb_bookstore)).isChecked());
        assertEquals(0, prefs.getInt("AppEnterType", 0));

        // the tabs are touched where they show, beside the shown share button
        assertEquals(View.VISIBLE, a.findViewById(R.id.rb_share).getVisibility());
        touch(a, R.id.rb_bookshelf);
        assertEquals(0, page(a));
        touch(a, R.id.rb_bookrecom);
        assertEquals(1, page(a));
        touch(a, R.id.rb_bookstore);
        assertEquals(2, page(a));
        // Moving among the first three tabs starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals(View.VISIBLE, a.findViewById(R.id.rb_user_spot).getVisibility());
        // While logged out, the user tab starts LoginActivity with enter type 2 and the pager
        // stays where it was.
        touch(a, R.id.rb_user);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2, login.getIntExtra(LoginActivity.EXTRA_ENTER_TYPE, 0));
        assertEquals(2, page(a));

        // Once is_login is true the same touch reaches page 3, hides the red spot and records
        // user_sport.
        prefs.putBoolean("is_login", true);
        touch(a, R.id.rb_user);
        assertEquals(3, page(a));
        assertEquals(View.GONE, a.findViewById(R.id.rb_user_spot).getVisibility());
        assertTrue(prefs.getBoolean("user_sport", false));
    }

    @Test
    public void firstLoggedOutVisitShowsTheRedPacketWhoseCoinOpensLogin() {
        MainActivity a = open();
        // With isFirstEnterHome unset and nobody logged in, opening the screen shows the dialog
        // and sets the flag that the other tests set to keep the dialog away.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(prefs.getBoolean("isFirstEnterHome", false));

        View coin = dialog.findViewById(R.id.dialog_glod);
        coin.performClick();
        // The coin first spins with a GoldRotateAnimation; a second of looper time lets the
        // animation end, the login start with enter type 3 and the dialog close.
        assertTrue(coin.getAnimation() instanceof GoldRotateAnimation);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(3, login.getIntExtra(LoginActivity.EXTRA_ENTER_TYPE, 0));
        assertFalse(dialog.isShowing());
        // home_ad_iv shows to the logged-out user; the last test shows the wall view taking its
        // place once the user is logged in.
        assertEquals(View.VISIBLE, a.findViewById(R.id.home_ad_iv).getVisibility());
    }

    @Test
    public void busEventsMoveTheTabBarAndPagesShowTextAndSwitchTheTheme() {
        prefs.putBoolean("isFirstEnterHome", true);
        MainActivity a = open();
        DelBookBean hide = new DelBookBean();
        hide.setHide(true);
        // A DelBookBean with hide set hides the bottom tab bar, and a default one shows it again.
        post(hide);
        assertEquals(View.GONE, a.findViewById(R.id.bottom_toobar).getVisibility());
        post(new DelBookBean());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_toobar).getVisibility());

        // TaskJumpBean ids choose the tab: 9 gives page 2, 10 gives page 3 and clears the user
        // spot, and 1 gives page 0.
        post(jump(9));
        assertEquals(2, page(a));
        post(jump(10));
        assertEquals(3, page(a));
        assertEquals(View.GONE, a.findViewById(R.id.rb_user_spot).getVisibility());
        post(jump(1));
        assertEquals(0, page(a));

        post(new TextHolder("已加入书架"));
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());

        // Clears earlier service starts, so the next service read is the one the theme switch
        // starts.
        shadowOf(app).clearStartedServices();
        // Switching to night mode stores shared_night_mode, finishes this screen and queues
        // exactly one new MainActivity, as the null read after it proves, along with a start of
        // DownloadService.
        post(new DayNightBean(true));
        assertTrue(prefs.getBoolean("shared_night_mode", false));
        assertTrue(a.isFinishing());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        TypedValue model = new TypedValue();
        // The rebuilt screen is opened from the restart intent, and its theme must resolve
        // App_Theme_Model to 1.
        open(restart).getTheme().resolveAttribute(R.attr.App_Theme_Model, model, true);
        assertEquals(1, model.data);
    }

    /**
     * Counts live threads whose names start with "Timer-", the default name java.util.Timer gives
     * its threads.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void stoppingTheScreenEndsItsTimerThread() throws InterruptedException {
        prefs.putBoolean("isFirstEnterHome", true);
        // Counted before the build, so Timer threads left by other code are not charged to this
        // screen.
        long before = timerThreads();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        c.pause().stop();
        // The thread ends shortly after the stop rather than at once, so the count is polled up to
        // 50 times, 20 ms apart (about one second), before it is compared.
        for (int i = 0; i < 50 && timerThreads() > before; i++) {
            Thread.sleep(20);
        }
        assertEquals(before, timerThreads());
        // This controller is not in opened, so it is destroyed here instead of in tearDown.
        c.destroy();
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        prefs.putBoolean("isFirstEnterHome", true);
        MainActivity a = open();
        // The same ACTION_DOWN is sent straight to onKeyDown twice, with no clock advance between;
        // the first press only shows a toast, and the second finishes the screen.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void pushTagFollowsTheGuideGenderAndLoggedInUsersSeeTheWall() {
        // A tag for the other gender is added first, so the test can see the screen remove it.
        PushAgent.getInstance(app).getTagManager().tags().add("男");
        // UserSex 1 is the value the guide's female button writes; on opening, the screen swaps
        // the push tag to match it.
        prefs.putInt("UserSex", 1);
        prefs.putBoolean("is_login", true);
        MainActivity a = open();
        assertTrue(PushAgent.getInstance(app).getTagManager().tags().contains("女"));
        assertFalse(PushAgent.getInstance(app).getTagManager().tags().contains("男"));
        // Logged in, the wall view shows and home_ad_iv is gone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.home_wallview).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.home_ad_iv).getVisibility());
    }
}
