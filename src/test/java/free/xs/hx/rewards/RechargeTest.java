/*
 * Robolectric tests for ReachergeActivity's payment page. They check the URL it loads and how its
 * WebViewClient treats payment-app URL schemes. One test runs with no app to handle the scheme,
 * and the other registers a fake Alipay activity. The balance read from the backend before and
 * after shows a declined payment changes nothing.
 */
package free.xs.hx.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import free.xs.hx.R;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.ReachergeActivity;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Before
    public void setUp() {
        // The backend is started before login so later coin reads reach it.
        Backend.start();
        Js.login(1);
        // nothing handles a payment scheme unless a test installs it
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /**
     * The Chinese text asserted below is the dialog's message shown when no app handles the weixin
     * scheme.
     */
    @Test
    public void weChatPayWithoutTheAppOffersToInstallIt() throws Exception {
        // Read first so the final assertion can prove the abandoned payment left the balance
        // unchanged.
        int coins = Js.totalCoin(1);
        ReachergeActivity activity = Robolectric.buildActivity(ReachergeActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.reacherge_web_view);
        // Only the prefix is checked, because the rest of the query depends on the logged-in user.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://pay.example/cash/palmNovelPay.html?userid="));

        // Calling the client directly stands in for the page navigating to the pay scheme; with no
        // resolving app, a dialog appears instead of an intent.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?amount=30");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未检测到微信客户端，请安装后重试。",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Checking is turned off before the click, so starting the intent for the WeChat site is
        // not refused for lack of a resolving activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted to the main looper before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The positive button opens the WeChat site as a VIEW intent's data.
        assertEquals(Uri.parse("https://weixin.qq.com/"), shadowOf(activity).getNextStartedActivity().getData());
        // nothing was paid
        assertEquals(coins, Js.totalCoin(1));
    }

    @Test
    public void alipayHandsOffToTheInstalledApp() throws Exception {
        // Package and class name only need to exist in the shadow package manager for resolution.
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.Pay");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        // A VIEW filter with the default category and the alipays scheme lets the resolution check
        // turned on in setUp find this activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, filter);
        ReachergeActivity activity = Robolectric.buildActivity(ReachergeActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.reacherge_web_view);

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?amount=30");
        // The scheme URL is handed over unchanged as the intent's data.
        assertEquals(Uri.parse("alipays://platformapi/startapp?amount=30"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
