/*
 * Robolectric tests for two web screens. XwH5Activity is a trial wall whose "android" bridge
 * answers CheckInstall, starts downloads, opens a browser and launches apps. Answers are given
 * only while the page started is the wall's own URL, and granting the phone-state permission
 * reloads the wall with a device id. ListenerNovelH5Activity opens links to other sites outside
 * its web view and downloads a fixed app through its AndroidWebView bridge. Both screens step back
 * one page per back press.
 */
package free.xs.hx.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import free.xs.hx.R;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.ListenerNovelH5Activity;
import free.xs.hx.ui.activity.XwH5Activity;

@RunWith(RobolectricTestRunner.class)
public class TrialWallTest {

    @Before
    public void setUp() {
        Backend.start();
        Js.login(1);
    }

    /**
     * The shadow of the app's DownloadManager records each enqueued request for counting and
     * inspection.
     */
    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void trialWallChecksInstallsDownloadsAndOpensOnlyForItsOwnPage() {
        // User 1 is logged in by setUp.
        XwH5Activity activity = Robolectric.buildActivity(XwH5Activity.class).setup().get();
        WebView web = activity.findViewById(R.id.xw_web);
        String url = shadowOf(web).getLastLoadedUrl();
        // The wall is loaded over https from its own host.
        assertEquals("h5.novel.example", Uri.parse(url).getHost());
        assertEquals("https", Uri.parse(url).getScheme());

        // a page of another host gets no answer
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://ads.example/x.html", null);
        // Answers are tied to the page last reported by onPageStarted, which here is a foreign
        // host.
        Js.call(web, "android", "CheckInstall", "example.game.match");
        shadowOf(Looper.getMainLooper()).idle();
        // The last URL is still the wall's, so no javascript: reply was loaded.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // Reporting the wall's own URL as started makes the bridge answer again.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        Js.call(web, "android", "CheckInstall", "example.game.match");
        shadowOf(Looper.getMainLooper()).idle();
        // The reply is loaded as a javascript: URL calling CheckInstall_Return, with 0 before the
        // package is installed.
        assertEquals("javascript:CheckInstall_Return(0)", shadowOf(web).getLastLoadedUrl());
        PackageInfo game = new PackageInfo();
        game.packageName = "example.game.match";
        // Installing through the shadow package manager flips the next reply to 1.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        Js.call(web, "android", "CheckInstall", "example.game.match");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:CheckInstall_Return(1)", shadowOf(web).getLastLoadedUrl());

        // The APK URL is handed to DownloadManager rather than opened.
        Js.call(web, "android", "InstallAPP", "http://downloads.example/app/example.tool.ledger.apk");
        // The count is cumulative over the test, and this is the first request.
        assertEquals(1, downloads().getRequestCount());
        // Browser starts a VIEW intent carrying the URL as data.
        Js.call(web, "android", "Browser", "http://h5.novel.example/activity/help.html");
        assertEquals(Uri.parse("http://h5.novel.example/activity/help.html"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void openingAnAppThatIsNotInstalledStartsNothing() {
        XwH5Activity activity = Robolectric.buildActivity(XwH5Activity.class).setup().get();
        WebView web = activity.findViewById(R.id.xw_web);
        // The own page is reported as started, so the OpenAPP call below is answered.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        shadowOf(activity).getNextStartedActivity(); // the phone-state permission request
        // The game package is not installed in this test.
        Js.call(web, "android", "OpenAPP", "example.game.match");
        // Null means the bridge started nothing after the permission request was drained.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void grantingPhoneStateReloadsTheWallWithTheDeviceId() {
        XwH5Activity activity = Robolectric.buildActivity(XwH5Activity.class).setup().get();
        WebView web = activity.findViewById(R.id.xw_web);
        String before = shadowOf(web).getLastLoadedUrl();
        // Granted before the callback, so the activity can read the device id.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The shadow telephony manager returns this id.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // The result callback is called directly with the grant.
        activity.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Uri after = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("860000000000001", after.getQueryParameter("deviceid"));
        // The key parameter differs from the first load's, so it is not carried over.
        assertNotEquals(Uri.parse(before).getQueryParameter("key"), after.getQueryParameter("key"));
    }

    @Test
    public void oneBackPressGoesBackOnePageOnBothPages() {
        // Each screen gets its own three-page history and a single press.
        XwH5Activity wall = Robolectric.buildActivity(XwH5Activity.class).setup().get();
        assertEquals(1, Js.backsForOnePress(wall, wall.findViewById(R.id.xw_web)));
        // The listening page uses its own web view id.
        ListenerNovelH5Activity listen = Robolectric.buildActivity(ListenerNovelH5Activity.class).setup().get();
        assertEquals(1, Js.backsForOnePress(listen, listen.findViewById(R.id.listen_web)));
    }

    @Test
    public void listenPageOpensOtherSitesOutsideItsWebView() {
        ListenerNovelH5Activity activity = Robolectric.buildActivity(ListenerNovelH5Activity.class).setup().get();
        WebView web = activity.findViewById(R.id.listen_web);
        // A link to another site is not loaded into the web view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://ads.example/x.html");
        // The web view keeps its start page as the last loaded URL.
        assertEquals("https://h5.story-site.example/htmls/pushlistenbook.html", shadowOf(web).getLastLoadedUrl());
        // The foreign URL goes out as a VIEW intent instead.
        assertEquals(Uri.parse("http://ads.example/x.html"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void listenPageDownloadsTheListeningApp() {
        ListenerNovelH5Activity activity = Robolectric.buildActivity(ListenerNovelH5Activity.class).setup().get();
        WebView web = activity.findViewById(R.id.listen_web);
        assertEquals("https://h5.story-site.example/htmls/pushlistenbook.html", shadowOf(web).getLastLoadedUrl());

        // Passes a name and a URL, but the recorded request below uses a fixed download URL, not
        // this one.
        Js.call(web, "AndroidWebView", "downloadApp", "听书", "http://elsewhere.example/a.apk");
        assertEquals(1, downloads().getRequestCount());
        // The single recorded request is index 0.
        DownloadManager.Request request = downloads().getRequest(0);
        // The request's URI comes from the activity, not from the page.
        assertEquals(Uri.parse("http://downloads.example/app/audiobook.apk"), shadowOf(request).getUri());
    }
}
