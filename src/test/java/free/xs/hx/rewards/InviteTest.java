/*
 * Checks the invite and apprentice web pages, which both load a page with the user id in its URL
 * and act on calls from the AndroidWebView bridge. The invite page shares a QR image written to
 * the cache directory and toggles a loading dialog. It also shows confirm modals, toasts warnings
 * that arrive on another thread, and sends links to other sites out of the WebView. The apprentice
 * page submits an invite code to the Backend, which rewards only the first entry. Every test
 * starts the Backend before building its activity.
 */
package free.xs.hx.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import free.app.util.CryptoUtil;
import free.xs.hx.R;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.ApprenticeActivity;
import free.xs.hx.ui.activity.InvitateWebActivity;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void setUp() {
        Backend.start();
        Js.login(1);
    }

    @Test
    public void invitePageSharesAQrImageAndAsksThroughItsModal() throws Exception {
        InvitateWebActivity activity = Robolectric.buildActivity(InvitateWebActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.invitate_web);
        // The userid parameter is user id 1 passed through CryptoUtil.encrypt. Exact equality
        // therefore needs that encryption to give the same output for the same input.
        assertEquals("https://h5.reader.example/activity/FreeNovelInviteApprentice.html?userid=" + CryptoUtil.encrypt("1"),
                shadowOf(web).getLastLoadedUrl());

        // Sharing ends in a toast and a share_qr.jpg in the cache directory, whose decoded width
        // must be 240 px.
        Js.call(web, "AndroidWebView", "hookShareFriends");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        Bitmap qr = BitmapFactory.decodeFile(new File(activity.getCacheDir(), "share_qr.jpg").getPath());
        assertEquals(240, qr.getWidth());

        // hookLoading and hookLoadedCompleted show and then hide the same loading dialog.
        Js.call(web, "AndroidWebView", "hookLoading");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Js.call(web, "AndroidWebView", "hookLoadedCompleted");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());

        // A confirm modal opens a dialog titled with the second argument.
        Js.call(web, "AndroidWebView", "hookModal", "confirm", "提示", "确定要邀请吗？");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog modal = ShadowDialog.getLatestDialog();
        assertTrue(modal.isShowing());
        assertEquals("提示", ((TextView) modal.findViewById(R.id.dialog_h5_title)).getText().toString());
    }

    @Test
    public void aWarningTheBridgeThreadPassesIsToasted() throws Exception {
        InvitateWebActivity activity = Robolectric.buildActivity(InvitateWebActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.invitate_web);
        // The call is made on a separate thread, as bridge calls arrive off the main thread in a
        // real WebView. The toast appears only after the main looper runs, so the warning has to
        // be posted back to it.
        Thread bridge = new Thread(() -> Js.call(web, "AndroidWebView", "hookModal", "warning", "提示", "今日已分享"));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("今日已分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksToOtherSitesOpenOutsideThePage() {
        InvitateWebActivity activity = Robolectric.buildActivity(InvitateWebActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.invitate_web);
        String page = shadowOf(web).getLastLoadedUrl();
        // A link to another site must not load into the WebView. The last loaded URL stays the
        // invite page, and an activity is started with the link as its data.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://ads.example/x.html");
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals(Uri.parse("http://ads.example/x.html"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void oneBackPressGoesBackOnePage() {
        InvitateWebActivity activity = Robolectric.buildActivity(InvitateWebActivity.class).setup().get();
        assertEquals(1, Js.backsForOnePress(activity, activity.findViewById(R.id.invitate_web)));
    }

    @Test
    public void apprenticeEntersAnInviteCodeOnce() throws Exception {
        ApprenticeActivity activity = Robolectric.buildActivity(ApprenticeActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.apprentice_web);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://h5.reader.example/activity/FreeNovelApprentice.html?userid="));
        // The code submitted is user 2's share code, so user 1 enters someone else's code.
        String masterCode = Js.user(2).getString("ShareCode");
        int coins = Js.totalCoin(1);

        // The first entry adds 500 coins; for example, a balance of 100 becomes 600.
        Js.call(web, "AndroidWebView", "hookApprentice", masterCode);
        Backend.waitFor(() -> "拜师成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(coins + 500, Js.totalCoin(1));

        // Entering the same code again is refused, and the balance stays at coins + 500.
        Js.call(web, "AndroidWebView", "hookApprentice", masterCode);
        Backend.waitFor(() -> "已经拜过师了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(coins + 500, Js.totalCoin(1));
    }
}
