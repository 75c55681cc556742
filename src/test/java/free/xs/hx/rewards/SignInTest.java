/*
 * Robolectric tests for SignInActivity. A logged-in user gets the sign-in page, and the
 * WebViewClient's custom schemes mark today as signed and show or hide the mask view. A logged-out
 * user is sent to LoginActivity and the screen finishes.
 */
package free.xs.hx.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import free.app.util.SharedPrefs;
import free.xs.hx.R;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.LoginActivity;
import free.xs.hx.ui.activity.SignInActivity;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void signInPageMarksTodayAndHandlesItsSchemes() {
        // User 1 is logged in so the page URL carries a userid query.
        Js.login(1);
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.signin_web_view);
        // Only the prefix is fixed; the rest follows the user.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://h5.portal.example/signin/index?userid="));
        View mask = activity.findViewById(R.id.signin_mask);
        WebViewClient client = shadowOf(web).getWebViewClient();

        client.shouldOverrideUrlLoading(web, "signin://success");
        assertEquals(View.VISIBLE, mask.getVisibility());
        // The key is today's date in this pattern, using the default locale and time zone, and the
        // stored value 1 marks today as signed.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        assertEquals(1, SharedPrefs.getInstance().getInt(today, 0));

        // modelclose hides the mask again, and signInReward shows it once more, so the order of
        // these calls matters.
        client.shouldOverrideUrlLoading(web, "modelclose://success");
        assertEquals(View.GONE, mask.getVisibility());
        client.shouldOverrideUrlLoading(web, "signInReward://success");
        assertEquals(View.VISIBLE, mask.getVisibility());
    }

    @Test
    public void loggedOutGoesToLogin() {
        // Without login the activity starts LoginActivity during setup and finishes itself.
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
