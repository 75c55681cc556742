/*
 * Shows a signed web page in a WebView and lets that page check for, download, launch and open
 * links to apps through a JavaScript object named android. initViews reads the user id and device
 * id, and loadTryList signs them into the page URL; the page is loaded again once the phone-state
 * permission is granted. Bridge calls act only while the current page has the same host as that
 * signed URL: the WebViewClient records each page's host in pageHost and isFromListPage compares
 * the two. Back presses step through the WebView history before leaving the screen.
 */
package free.xs.hx.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import free.xs.hx.ApiUrls;
import free.xs.hx.R;
import free.xs.hx.ui.base.BaseActivity;
import free.app.util.DownloadXWUtils;
import free.app.util.SharedPrefs;
import free.app.util.SignUtils;

import java.util.ArrayList;
import java.util.List;

public class XwH5Activity extends BaseActivity {

    @BindView(R.id.xw_web)
    WebView mWebView;
    @BindView(R.id.xw_back)
    LinearLayout back;
    @BindView(R.id.xw_title)
    TextView mTitle;
    @BindView(R.id.xw_refresh)
    TextView mResh;
    private SharedPrefs prefs;
    private String userId;
    private String deviceId;
    private String keyCode;
    /**
     * Last URL built by loadTryList; its host is the reference that isFromListPage compares
     * against.
     */
    String url;
    /**
     * Written on the UI thread by onPageStarted and read on the bridge's thread, so volatile makes
     * each new host visible to the bridge.
     */
    private volatile String pageHost;
    private DownloadXWUtils downloader;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_xwh5;
    }

    @Override
    protected void initViews() {
        super.initViews();

        prefs = SharedPrefs.getInstance();

        WebSettings webSettings=mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);

        // Registered before the first loadUrl in loadTryList, so the page finds the android object
        // from its first load.
        mWebView.addJavascriptInterface(new JsBridge(this), "android");
        // userId stays null unless the is_login flag is set; a missing saved ID becomes the text
        // 0.
        if (prefs.getBoolean("is_login", false)) {
            userId =""+prefs.getInt("ID", 0);
        }
        // From API 23 the phone-state permission is granted at run time, so the device id is read
        // only after a check; older versions read it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPhoneStatePermission();
        }
        else {
            deviceId=((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getDeviceId();
        }
        loadTryList();
        mWebView.setWebViewClient(new XwWebViewClient());
        downloader=new DownloadXWUtils(getApplicationContext(),"free.xs.hx");
    }

    @TargetApi(23)
    private void requestPhoneStatePermission() {

        // The list holds at most this one permission; empty means it is already granted and the id
        // can be read at once.
        List<String> permissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (permissions.size() == 0) {
            deviceId=((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getDeviceId();
        } else {
            String[] requestPermissions = new String[permissions.size()];
            permissions.toArray(requestPermissions);
            // The answer comes to onRequestPermissionsResult under this same request code.
            requestPermissions(requestPermissions, 1024);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so the first result decides; a denial leaves the page
        // as first loaded.
        if (requestCode == 1024 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // the page was first signed without a device id: sign and load it again with the id
            deviceId=((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getDeviceId();
            loadTryList();
        }
    }

    private void loadTryList() {
        // signature passed along with the page URL
        keyCode= SignUtils.sign("APP_ID"+deviceId+"2"+userId+"APP_SECRET");
        Log.d("2222", "keycode:"+keyCode);
        url= ApiUrls.buildTryListUrl(deviceId,userId,keyCode);
        Log.d("2222", "xw:"+url);
        mWebView.loadUrl(url);
    }

    /**
     * True only when both hosts are known and equal ignoring case, so a null url or a page not yet
     * started makes every bridge method ignore the call.
     */
    private boolean isFromListPage() {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(pageHost);
    }

    @Override
    protected void loadData() {
        super.loadData();
        back.setOnClickListener(XwH5BackClickListener.create(this));
        mResh.setOnClickListener(XwH5ReloadClickListener.create(this));
    }

    void onBackClick(View view) {
        XwH5Activity.this.finish();
    }

    void onReloadClick(View view) {
        mWebView.reload();
    }

    class XwWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Updated on every page start, so once the WebView moves to another host the bridge
            // stops acting until a page on the list host loads again.
            pageHost = url == null ? null : Uri.parse(url).getHost();
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

    }

    /**
     * Object exposed to page scripts as android; only its JavascriptInterface methods can be
     * called from JavaScript, and the share callbacks below do nothing.
     */
    class JsBridge implements UMShareListener {

        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void CheckInstall(String packagename) {
            if (!isFromListPage()) {
                return;
            }
            // WebView calls belong on the UI thread; the bridge runs on its own.
            if (isAppInstalled(XwH5Activity.this,packagename)) {
                // The answer reaches the page by calling its CheckInstall_Return function with 1
                // when installed and 0 otherwise.
                runOnUiThread(() -> mWebView.loadUrl("javascript:CheckInstall_Return(1)"));
            }else{
                runOnUiThread(() -> mWebView.loadUrl("javascript:CheckInstall_Return(0)"));
            }

        }

        @JavascriptInterface
        public void InstallAPP(String url) {
            if (!isFromListPage()) {
                return;
            }
            // Hands the page-given URL to the downloader built at the end of initViews.
            downloader.download("",url);
        }
        @JavascriptInterface
        public void OpenAPP(String packagename) {
            if (!isFromListPage()) {
                return;
            }
            // Null when the package is missing or has no launch activity, and then nothing starts.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packagename);
            if (intent != null) {
                startActivity(intent);
            }
        }
        @JavascriptInterface
        public void Browser(String url) {
            if (!isFromListPage()) {
                return;
            }
            Intent intent=new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction("android.intent.action.VIEW");
            startActivity(intent);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    }
    public static boolean isAppInstalled(final Context context,final String packageName) {
        // Null or empty names give false without asking the package manager.
        if (TextUtils.isEmpty(packageName)) return false;

        boolean result=false;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);

            Log.d("2222", info.toString());
            result=true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("2222", e.toString());
            result=false;
        }
        return result;
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keycode = event.getKeyCode();
        boolean b;
        // With WebView history, back goes back one page on key down only, yet both down and up are
        // consumed so the activity does not see the key; without history the event is left to
        // super.
        if (keycode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                mWebView.goBack();
            }
            b=true;
        } else {
             b=super.dispatchKeyEvent(event);
        }
        return b;
    }
}
