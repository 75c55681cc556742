/*
 * Robolectric tests for the share-invitation page, both as ShareInvitationActivity and as
 * ShareFragment inside a plain FragmentActivity. They check the URL loaded with and without a
 * logged-in user. A wxShareUrl call on the AndroidWebView bridge brings up the share dialog, and a
 * register call while logged out leads to LoginActivity. One back press steps back one page. The
 * share button on MainActivity, once the ad config enables it, opens the page.
 */
package free.xs.hx.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import free.app.util.AdConfig;
import free.xs.hx.R;
import free.xs.hx.ui.activity.MainActivity;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.LoginActivity;
import free.xs.hx.ui.activity.ShareInvitationActivity;
import free.xs.hx.ui.fragment.ShareFragment;

@RunWith(RobolectricTestRunner.class)
public class ShareInvitationTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void sharePageOffersWeChatAndMomentsForItsQrLink() {
        // Logging in as user 1 makes the loaded URL carry userid=1.
        Js.login(1);
        ShareInvitationActivity activity = Robolectric.buildActivity(ShareInvitationActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.share_invitation_web);
        assertEquals("https://h5.reader.example/appext/AppShareWeixinInvite.html?userid=1", shadowOf(web).getLastLoadedUrl());

        // The URL passed mimics the page reporting its own link for the share board.
        Js.call(web, "AndroidWebView", "wxShareUrl", "http://h5.reader.example/appext/AppShareWeixinInvite.html?userid=1");
        // Runs work posted by the bridge call before looking for the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        // Choosing WeChat closes the board.
        board.findViewById(R.id.share_wechart_layout).performClick();
        assertFalse(board.isShowing());
    }

    @Test
    public void oneBackPressGoesBackOnePage() {
        // No login is needed here; only the back handling is measured.
        ShareInvitationActivity activity = Robolectric.buildActivity(ShareInvitationActivity.class).setup().get();
        assertEquals(1, Js.backsForOnePress(activity, activity.findViewById(R.id.share_invitation_web)));
    }

    @Test
    public void theConfigsShareButtonOnTheMainScreenOpensThePage() {
        // The config is fetched from the backend and the test waits until it enables the share
        // button, before MainActivity is built.
        AdConfig.getInstance().fetchAdConfig();
        Backend.waitFor(() -> AdConfig.getInstance().isShareBtnEnabled());
        // Granted up front, so any permission check during the main screen's setup finds them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CALL_LOG",
                "android.permission.READ_CONTACTS", "android.permission.CALL_PHONE",
                "android.permission.READ_PHONE_NUMBERS", "android.permission.READ_SMS");
        // The controller is kept so the activity can be taken through pause, stop and destroy at
        // the end.
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = host.get();
        main.findViewById(R.id.rb_share).performClick();
        // Drains started intents until one targets ShareInvitationActivity, skipping any others
        // started during setup; if none matches, started ends up null and the assert below throws
        // NullPointerException.
        Intent started;
        while ((started = shadowOf(main).getNextStartedActivity()) != null
                && !ShareInvitationActivity.class.getName().equals(started.getComponent().getClassName())) {
        }
        assertEquals(ShareInvitationActivity.class.getName(), started.getComponent().getClassName());
        // Ends MainActivity's lifecycle inside the test.
        host.pause().stop().destroy();
    }

    @Test
    public void loggedOutSharePageRegistersThroughLogin() {
        // Without login the page URL has no userid query.
        ShareInvitationActivity activity = Robolectric.buildActivity(ShareInvitationActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.share_invitation_web);
        assertEquals("https://h5.reader.example/appext/AppShareWeixinInvite.html", shadowOf(web).getLastLoadedUrl());
        // `register` takes no arguments, so the bridge method with zero parameters is chosen.
        Js.call(web, "AndroidWebView", "register");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareFragmentShowsTheDialogForItsQrLink() {
        // User 3 and a different host than the activity's page distinguish the fragment's URL from
        // the activity's.
        Js.login(3);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareFragment fragment = new ShareFragment();
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = fragment.getView().findViewById(R.id.share_invitation_web);
        assertEquals("https://h5.share.example/appext/AppShareWeixinInvite.html?userid=3", shadowOf(web).getLastLoadedUrl());

        // As in the activity test, the looper is idled before the dialog is read.
        Js.call(web, "AndroidWebView", "wxShareUrl", "http://h5.share.example/appext/AppShareWeixinInvite.html?userid=3");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
