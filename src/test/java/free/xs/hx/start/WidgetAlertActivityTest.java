/*
 * Opens the popup activity with an AlertText extra, as LaunchActivity does, and checks how the
 * activity splits that text on "|". Part 0 is the message, and parts 1 and 2 label the cancel and
 * confirm buttons. A fourth part, when present, is the address that confirm opens. The first test
 * takes the text from the config fetched from the Backend, and the second uses a fixed four-part
 * string.
 */
package free.xs.hx.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import free.app.util.AdConfig;
import free.app.util.SharedPrefs;
import free.xs.hx.R;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.WidgetAlertActivity;

/** Issue 2 job 2: the delayed popup shows the config's text; cancel and confirm act on its parts. */
@RunWith(RobolectricTestRunner.class)
public class WidgetAlertActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPrefs prefs = SharedPrefs.getInstance();

    @Before
    public void setUp() {
        Backend.start();
    }

    /** The intent LaunchActivity sends once the popup is due. */
    private WidgetAlertActivity open(String alertText) {
        // The text travels in a Bundle under AlertText, the key the popup reads on creation.
        Intent intent = new Intent(app, WidgetAlertActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("AlertText", alertText);
        intent.putExtras(bundle);
        return Robolectric.buildActivity(WidgetAlertActivity.class, intent).setup().get();
    }

    @Test
    public void configPopupShowsItsPartsCountsCancelsAndOpensTheMarket() {
        AdConfig config = AdConfig.getInstance();
        config.fetchAdConfig();
        // The popup text comes from the fetched config, so the fetch must finish before
        // getPopupValue is read.
        Backend.waitFor(config::isPopupEnabled);
        assertTrue(config.hasPopupChannels());
        // split takes a regular expression, so the pipe is escaped; a value such as "a|b|c" gives
        // three parts.
        String[] parts = config.getPopupValue().split("\\|");

        WidgetAlertActivity alert = open(config.getPopupValue());
        assertEquals(parts[0], ((TextView) alert.findViewById(R.id.alert_tv)).getText().toString());
        assertEquals(parts[1], ((TextView) alert.findViewById(R.id.cancel_tv)).getText().toString());
        assertEquals(parts[2], ((TextView) alert.findViewById(R.id.confirm_tv)).getText().toString());

        alert.findViewById(R.id.cancel_ll).performClick();
        // Cancel on the three-part config popup stores startTime 1 and closes the popup.
        assertEquals(1, prefs.getInt("startTime", 0));
        assertTrue(alert.isFinishing());

        WidgetAlertActivity again = open(config.getPopupValue());
        again.findViewById(R.id.confirm_ll).performClick();
        // With no fourth part, confirm opens the app's own details page in the market.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
    }

    @Test
    public void fourPartsConfirmOpensTheUrlAndCancelRemembersTheMessage() {
        WidgetAlertActivity alert = open("新活动|以后|去看看|http://h5.example/activity");
        // With four parts, confirm opens the fourth part as an ACTION_VIEW link and stores the
        // message under AlertText.
        alert.findViewById(R.id.confirm_ll).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://h5.example/activity", web.getDataString());
        assertEquals("新活动", prefs.getString("AlertText"));

        // The key is removed first, so the check below shows that cancel writes AlertText on its
        // own; unlike cancel on the three-part popup, it leaves startTime unset.
        prefs.remove("AlertText");
        open("新活动|以后|去看看|http://h5.example/activity").findViewById(R.id.cancel_ll).performClick();
        assertEquals("新活动", prefs.getString("AlertText"));
        assertEquals(0, prefs.getInt("startTime", 0));
    }
}
