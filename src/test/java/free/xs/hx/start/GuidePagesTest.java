/*
 * Drives the first-run guide through Robolectric. The three-page pager's last button opens the
 * gender screen, and each of that screen's female, male and skip buttons writes preferences and
 * then starts MainActivity. Both tests share the singleton SharedPrefs. Each call to nextActivity
 * consumes the oldest intent in the application's started-activity queue, so the checks must
 * follow the order in which the screens started them.
 */
package free.xs.hx.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import free.app.util.SharedPrefs;
import free.xs.hx.R;
import free.xs.hx.ui.activity.GuidePageActivity;
import free.xs.hx.ui.activity.GuidePageOneActivity;
import free.xs.hx.ui.activity.MainActivity;
import free.xs.hx.widget.GuideNoScrollViewPager;

/** Issue 2 job 3: three guide pages, then the gender choice or skip, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuidePagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPrefs prefs = SharedPrefs.getInstance();

    private String nextActivity() {
        // Returns null when nothing was started, so the getComponent call below throws and fails
        // the test rather than passing a null along.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void enterThenFemaleChoiceWritesUserSexAndOpensMain() {
        GuidePageOneActivity one = Robolectric.buildActivity(GuidePageOneActivity.class).setup().get();
        GuideNoScrollViewPager pager = one.findViewById(R.id.guide_page_vp);
        assertEquals(3, pager.getAdapter().getCount());
        // The button that moves on sits on the last of the three pages, index 2; false jumps there
        // without a smooth-scroll animation.
        pager.setCurrentItem(2, false);
        one.findViewById(R.id.guide3_imme_btn).performClick();
        assertEquals(GuidePageActivity.class.getName(), nextActivity());
        assertTrue(one.isFinishing());

        GuidePageActivity gender = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        gender.findViewById(R.id.guide1_female).performClick();
        // Runs whatever the click left queued on the main looper, so the pref writes and the start
        // of MainActivity are done before they are checked.
        shadowOf(gender.getMainLooper()).idle();
        // Female writes 1 and male writes 2, as the next test shows; the default 0 would come back
        // only if nothing had been written.
        assertEquals(1, prefs.getInt("UserSex", 0));
        assertFalse(prefs.getBoolean("isLaunchFrist", true));
        assertEquals(MainActivity.class.getName(), nextActivity());
    }

    @Test
    public void maleAndSkipEachGoOnToMain() {
        GuidePageActivity male = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        male.findViewById(R.id.guide1_male).performClick();
        shadowOf(male.getMainLooper()).idle();
        assertEquals(2, prefs.getInt("UserSex", 0));
        assertEquals(MainActivity.class.getName(), nextActivity());

        GuidePageActivity skip = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        skip.findViewById(R.id.guide1_skip).performClick();
        shadowOf(skip.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("isLaunchFrist", true));
        // Skip stores 0 under its own key, guide1_gender; the default of -1 tells a missing key
        // apart from the written 0.
        assertEquals(0, prefs.getInt("guide1_gender", -1));
        assertEquals(MainActivity.class.getName(), nextActivity());
    }
}
