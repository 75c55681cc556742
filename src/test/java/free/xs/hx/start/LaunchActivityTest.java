/*
 * Starts the splash activity from the package's launcher intent, with the Backend started before
 * each test, and follows where it routes. On a first launch the fetched config lands in the prefs
 * and the guide opens. On a later launch, with a logged-in user and a pending reading-time report,
 * the splash ad's skip button shows, the report is sent and the main screen opens. The main looper
 * is advanced by hand with idleFor, so the splash's delayed move on runs only when a test asks for
 * it.
 */
package free.xs.hx.start;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import free.app.util.AdConfig;
import free.app.util.ReadReportUtil;
import free.app.util.SharedPrefs;
import free.xs.hx.R;
import free.xs.hx.model.bean.ReadReportTimeBean;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.GuidePageOneActivity;
import free.xs.hx.ui.activity.LaunchActivity;
import free.xs.hx.ui.activity.MainActivity;

/** Issue 2 job 1: the splash fetches the config, asks for the splash ad, reports reading time and routes. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPrefs prefs = SharedPrefs.getInstance();

    @Before
    public void setUp() {
        Backend.start();
        // Granted before the activity is built, so it finds these permissions held when it is
        // created.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The splash's popup timer would start the popup 60 s later, into whichever test runs then. */
    @After
    public void stopPopupTimer() {
        // Interrupts every live thread whose stack holds a frame of LaunchActivity or of a nested
        // or anonymous class, since startsWith also matches names with a "$" suffix; a thread with
        // several such frames is interrupted again, which changes nothing further.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : e.getValue()) {
                if (frame.getClassName().startsWith(LaunchActivity.class.getName())) {
                    e.getKey().interrupt();
                }
            }
        }
    }

    private LaunchActivity launch() {
        // getLaunchIntentForPackage gives the MAIN action and LAUNCHER category intent, the same
        // one a tap on the app icon sends.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
    }

    @Test
    public void firstLaunchFetchesConfigAndOpensGuide() {
        LaunchActivity activity = launch();
        // The config reached the prefs through AdConfig (Base64 answer decoded).
        Backend.waitFor(() -> prefs.getInt("TabRecomBtn", 0) == 1);
        // Read only after the wait above, because both values arrive through the same config
        // fetch.
        assertEquals(1, prefs.getInt("SplashAD", 0));

        // Three seconds of main-looper time is past the two-second delay noted in the next test,
        // so the splash has routed before the queue is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GuidePageOneActivity.class.getName(), next.getComponent().getClassName());
        // instantTime is stamped on this first route; only its being positive is checked, not its
        // value.
        assertTrue(prefs.getLong("instantTime", 0) > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchShowsSplashAdReportsReadingTimeAndOpensMain() {
        // Fetching the config and waiting for the splash-ad flag before the activity exists means
        // it reads an enabled ad from the start instead of racing its own fetch.
        AdConfig.getInstance().fetchAdConfig();
        Backend.waitFor(() -> AdConfig.getInstance().isSplashAdEnabled());
        // A returning, logged-in user with ID 1 is the case in which the splash sends pending
        // reading-time reports.
        prefs.putBoolean("isLaunchFrist", false);
        prefs.putBoolean("is_login", true);
        prefs.putInt("ID", 1);
        // Queues one pending report for the splash to send; hasReportTimeInfo stays true until the
        // server accepts it.
        ReadReportUtil.saveReportTimeInfo(new ReadReportTimeBean("1001", "1", 180));

        LaunchActivity activity = launch();
        // The config enables the splash ad: the ad is asked for and its skip button shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.skip_view).getVisibility());
        // The server accepted the pending report, so it is cleared.
        Backend.waitFor(() -> !ReadReportUtil.hasReportTimeInfo());

        // The stand-in serves no ad; two seconds later the splash moves on.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
