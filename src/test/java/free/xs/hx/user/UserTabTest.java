/*
 * Robolectric tests of the user tab on MainActivity, backed by the Backend fake started before
 * each test. open() seeds the login prefs, builds MainActivity and keeps its controller in host,
 * which tearDown pauses, stops and destroys. For a logged-in user, open() waits until the reading
 * reward shows "+0.3元", the sign that the server data has reached the tab. Navigation is checked
 * by reading the next intent the application recorded. Dialog contents are read from the latest
 * dialog Robolectric saw. Rewarded videos come from the ad stubs, which post their callbacks on
 * the main looper, so some steps idle that looper or wait.
 */
package free.xs.hx.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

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
import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.support.Backend;
import stub.backend.BackendServer;
import free.xs.hx.ui.activity.ApprenticeActivity;
import free.xs.hx.ui.activity.CashChangeWebActivity;
import free.xs.hx.ui.activity.DownloadActivity;
import free.xs.hx.ui.activity.InvitateWebActivity;
import free.xs.hx.ui.activity.ListenerNovelH5Activity;
import free.xs.hx.ui.activity.LoginActivity;
import free.xs.hx.ui.activity.MainActivity;
import free.xs.hx.ui.activity.LoginCodeActivity;
import free.xs.hx.ui.activity.PersonalCenterActivity;
import free.xs.hx.ui.activity.TaskCenterActivity;
import free.xs.hx.ui.activity.XwH5Activity;

/** Issue 11 jobs 1-3: the user tab of the main screen, its data, sign-in, reward claims and entries. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPrefs prefs = SharedPrefs.getInstance();
    /**
     * Assigned only in open(), and tearDown dereferences it, so every test must call open() or
     * tearDown throws NullPointerException.
     */
    private ActivityController<MainActivity> host;

    @Before
    public void setUp() {
        Backend.start();
        // Written before each test, ahead of the MainActivity build in open(), so the activity
        // starts from these values.
        prefs.putBoolean("isFirstEnterHome", true);
        prefs.putInt("AppEnterType", 1);
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
    }

    /**
     * Seeds user 1, named 书友小北, with LoginType 4 before the build, since the tab reads these when
     * it starts. A logged-out call skips both the seeding and the wait, so the tab shows whatever
     * it shows without server data.
     */
    private MainActivity open(boolean loggedIn) {
        if (loggedIn) {
            prefs.putBoolean("is_login", true);
            prefs.putInt("ID", 1);
            prefs.putString("NickName", "书友小北");
            prefs.putInt("LoginType", 4);
        }
        host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = host.get();
        if (loggedIn) {
            // "+0.3元" on the reading button only appears once the user data has arrived, so the
            // assertions that follow see loaded values.
            Backend.waitFor(() -> text(main, R.id.user_reading_btn).equals("+0.3元"));
        }
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The text of a view of the latest dialog, "" while that dialog has no such view. */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that lacks this id gives null here and so "". A wait on this text therefore
        // holds until the dialog that carries the expected text is the latest one.
        TextView view = dialog == null ? null : dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private String next() {
        // Each call consumes one recorded intent, so clicks and next() calls must pair one to one.
        // If no activity was started, getNextStartedActivity gives null and this throws
        // NullPointerException.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headerAndMissionsShowTheLoggedInUserAndRefresh() {
        MainActivity main = open(true);
        // Values seeded in open() and values from the backend both appear: the name comes from
        // prefs, the run time and reward amounts from the loaded data.
        assertEquals("书友小北", text(main, R.id.user_name));
        assertEquals("1天", text(main, R.id.user_run_time));
        assertEquals("+5元", text(main, R.id.user_apprentice_btn));
        assertEquals("+0.3元", text(main, R.id.user_cash_btn));
        assertEquals("+0.2元", text(main, R.id.user_video_btn));
        assertEquals("+0.2元", text(main, R.id.user_income_btn));
        assertEquals("签到", text(main, R.id.user_sign_state));
        assertEquals("0/7", text(main, R.id.user_progress_tv));
        assertEquals("15分钟", text(main, R.id.user_tomorrow_reward));

        TaskJumpBean refresh = new TaskJumpBean();
        // A TaskJumpBean with id 10 on the bus makes the tab reload, confirmed by the toast.
        refresh.setId(10);
        RxBus.getInstance().post(refresh);
        Backend.waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loggedOutHeaderAsksToLogIn() {
        prefs.putInt("UserSex", 1);
        MainActivity main = open(false);
        assertEquals("点击登录", text(main, R.id.user_name));
        assertEquals("0币", text(main, R.id.user_total_coin));
        // Logged out, the head picture leads to LoginActivity; logged in, the same view opens
        // PersonalCenterActivity, as entriesOpenTheirScreens checks.
        main.findViewById(R.id.user_head_pic).performClick();
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test
    public void coinCountOpensTheTaskCenterAfterSmsLoginAndThenDirectly() {
        MainActivity main = open(false);
        main.findViewById(R.id.user_total_coin).performClick();
        // Tapping the coin count while logged out opens LoginActivity first. The SMS login that
        // follows ends by starting the task center the tap was aiming for.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText("13900005678");
        login.findViewById(R.id.login_agree_ll).performClick();
        login.findViewById(R.id.ll_login_common).performClick();
        Backend.waitFor(login::isFinishing);
        LoginCodeActivity codeScreen = Robolectric.buildActivity(LoginCodeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The code is read from the server for the number typed above, and LoginTest.typeCode
        // enters it on the code screen.
        LoginTest.typeCode(codeScreen, BackendServer.smsCode("13900005678"));
        Backend.waitFor(codeScreen::isFinishing);
        assertEquals(TaskCenterActivity.class.getName(), next());

        // Now logged in, the same tap goes straight to the task center with no login step.
        main.findViewById(R.id.user_total_coin).performClick();
        assertEquals(TaskCenterActivity.class.getName(), next());
    }

    @Test
    public void signInPaysOncePerDay() {
        MainActivity main = open(true);
        main.findViewById(R.id.user_sign_state).performClick();
        // The reward dialog text and the balance each arrive later, hence two waits. The sign-in
        // then shows on the tab as "已签到" and progress 1/7.
        Backend.waitFor(() -> "+10分钟".equals(dialogText(R.id.dialog_sign_succ_des)));
        Backend.waitFor(() -> text(main, R.id.use_money).equals("0.1"));
        assertEquals("已签到", text(main, R.id.user_sign_state));
        assertEquals("1/7", text(main, R.id.user_progress_tv));

        main.findViewById(R.id.user_sign_state).performClick();
        // Asserted right after the click with no wait, so the refusal of a second sign-in happens
        // on the tap itself.
        assertEquals("您今天已完成一次签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoShareAndReadingClaimTheirRewards() {
        MainActivity main = open(true);
        main.findViewById(R.id.user_video_rl).performClick();
        Backend.waitFor(() -> "看视频奖励".equals(dialogText(R.id.dialog_reward_title)));
        // The stubbed video reports completion and a verified reward by itself, so the reward
        // dialog follows without any user action in the ad.
        assertEquals("+0.2元", dialogText(R.id.dialog_reward));
        ShadowDialog.getLatestDialog().dismiss();
        // The shown ad is used up: the next tap loads another, and a second claim today is refused.
        main.findViewById(R.id.user_video_rl).performClick();
        assertEquals("加载完成之后显示激励视频", ShadowToast.getTextOfLatestToast());
        // Runs the load callbacks the ad stub posted on the main looper, so an ad is ready for the
        // next tap.
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.user_video_rl).performClick();
        // The second claim is refused only after waiting, unlike the sign-in refusal above.
        Backend.waitFor(() -> "今天已经领取过了".equals(ShadowToast.getTextOfLatestToast()));

        main.findViewById(R.id.user_income_rl).performClick();
        // The income reward needs the share dialog's WeChat button before the claim goes out.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wechat_btn).performClick();
        Backend.waitFor(() -> "晒收入奖励".equals(dialogText(R.id.dialog_reward_title)));

        main.findViewById(R.id.user_reading_rl).performClick();
        // Before any reading time is stored, the claim is refused at once.
        assertEquals("还未阅读满60分钟", ShadowToast.getTextOfLatestToast());
        // 3660 is 61 × 60; with this value stored under a key that begins with 1, the seeded ID,
        // the next tap is no longer refused.
        prefs.putLong("1end_read_time_unio", 3660L);
        main.findViewById(R.id.user_reading_rl).performClick();
        Backend.waitFor(() -> "时长奖励".equals(dialogText(R.id.dialog_reward_title)));
        // The cash button in the reward dialog starts CashChangeWebActivity, checked through its
        // component below.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reward_cash).performClick();
        Intent cash = shadowOf(app).getNextStartedActivity();
        assertEquals(CashChangeWebActivity.class.getName(), cash.getComponent().getClassName());
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity main = open(true);
        // ids and screens pair by index, and the loop runs over ids.length, so both arrays must
        // stay the same length and order. Each click must start exactly one activity, or next()
        // pairs the wrong intents.
        int[] ids = {R.id.user_head_pic, R.id.user_cash_change, R.id.user_invitate, R.id.user_invitate_rl,
                R.id.user_listener_rl, R.id.user_play_layout, R.id.user_download_layout};
        Class<?>[] screens = {PersonalCenterActivity.class, CashChangeWebActivity.class, InvitateWebActivity.class,
                ApprenticeActivity.class, ListenerNovelH5Activity.class, XwH5Activity.class, DownloadActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next());
        }
        main.findViewById(R.id.user_praise_rl).performClick();
        // The praise row starts an intent identified by its market data string, not by an activity
        // class.
        assertEquals("market://details?id=free.xs.hx", shadowOf(app).getNextStartedActivity().getDataString());
        main.findViewById(R.id.user_red_rl).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The red-packet row starts no activity; its effect shows up as text placed on the system
        // clipboard.
        assertEquals("640320248", clip.getText().toString());
    }
}
