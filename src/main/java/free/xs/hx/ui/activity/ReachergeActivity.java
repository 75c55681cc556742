/*
 * Shows a payment web page in a WebView and passes it the user id, a timestamp, the package name
 * and a source type as encrypted query values, plus a night-mode flag. initViews lays out the
 * status bar spacer, configures the WebView and starts the load. loadData wires the back button
 * and the refresh layout's reload action. initListeners installs a WebViewClient that stops the
 * spinner when a page finishes, shows a reload error on failure, and hands payment-app URLs to
 * external apps through intents. onDestroy tears the WebView down.
 */
package free.xs.hx.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import free.xs.hx.ApiUrls;
import free.xs.hx.R;
import free.xs.hx.ui.base.BaseActivity;
import free.app.util.CryptoUtil;
import free.app.util.DisplayUtil;
import free.app.util.SharedPrefs;
import free.app.util.StatusBarUtil;
import free.xs.hx.widget.RefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class ReachergeActivity extends BaseActivity {


    /**
     * Each of the four views is assigned by ReachergeActivity_ViewBinding from its id and set back
     * to null when that binding is unbound.
     */
    @BindView(R.id.reacherge_back)
    LinearLayout backBtn;
    @BindView(R.id.reacherge_web_view)
    WebView content;
    @BindView(R.id.reacherge_system_bar)
    RelativeLayout mSystemStatus;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    /**
     * Set by the first payment-gateway URL intercepted in shouldOverrideUrlLoading, so the load
     * with a Referer header happens at most once per activity instance.
     */
    private boolean referrerSent = false;
    /**
     * Assigned in initViews and read there for the stored user id and the night-mode flag.
     */
    private SharedPrefs prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reacherge;
    }

    @Override
    protected void initViews() {
        super.initViews();
        StatusBarUtil.setTransparent(this);
        // Gives the spacer view the status bar's height so the page starts below the transparent
        // bar.
        mSystemStatus.getLayoutParams().height = DisplayUtil.getStatusBarHeight();
        //全屏布局，浅色状态栏图标
        if (Build.VERSION.SDK_INT >= 23) {
            View decorview = getWindow().getDecorView();
            // The API 23 check is needed because the light-status-bar flag only exists from that
            // level; the fullscreen flag lets the layout extend under the bar, which the spacer
            // then offsets.
            decorview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The spinner starts before the first load; onPageFinished stops it, and onReceivedError
        // replaces it with the reload error.
        mRefreshLayout.startRefreshing();
        prefs = SharedPrefs.getInstance();
        content.getSettings().setSupportZoom(true);
        // JavaScript and DOM storage are off by default in a WebView, so they are turned on here
        // for the payment page.
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setDomStorageEnabled(true);

        // Seconds rather than milliseconds: for example, 12,345,678 ms becomes 12,345, which is
        // then encrypted as the sign value.
        long time = System.currentTimeMillis() / 1000;
        String encrypUserId = null;
        String sign = null;
        String packagename = null;
        String acId = null;
        try {
            // The stored id defaults to 0 when none is saved, and "" + turns the int into a string
            // before it is encrypted.
            encrypUserId = CryptoUtil.encrypt("" + prefs.getInt("ID", 0));
            sign = CryptoUtil.encrypt("" + time);
            packagename = CryptoUtil.encrypt("free.xs.hx");
            acId = CryptoUtil.encrypt(ApiUrls.SOURCE_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent as 1 or 0 from the same shared_night_mode preference that RecomListActivity checks.
        int night = (prefs.getBoolean("shared_night_mode",false) ) ? 1 : 0;
        // Only the four values built above are encrypted; apptype and night go into the query as
        // plain values.
        content.loadUrl("https://pay.example/cash/palmNovelPay.html?userid=" + encrypUserId + "&sign=" + sign + "&packagename=" + packagename + "&acid=" + acId + "&apptype=1&night=" + night + "&ver=1.3.2");
    }

    @Override
    protected void loadData() {
        super.loadData();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Reloads whatever page the WebView currently shows, without rebuilding the signed URL
        // from initViews.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                content.reload();
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // unbind in the binding class sets mRefreshLayout to null, so a page that finishes
                // after that skips the call.
                if (mRefreshLayout != null) {
                    mRefreshLayout.stopRefreshing();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //微信支付逻辑
                if (url.startsWith("weixin://wap/pay?")) {
                    // If no installed app handles the intent, startActivity throws, and the catch
                    // turns that into an install prompt.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        new AlertDialog.Builder(ReachergeActivity.this)
                                .setMessage("未检测到微信客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The positive button opens the download site in whatever
                                        // app handles web links.
                                        Uri uri = Uri.parse("https://weixin.qq.com/");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling finishes the whole payment screen, not just
                                        // the dialog.
                                        finish();
                                    }
                                })
                                .show();
                    }
                }
                //阿里支付逻辑
                else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        // Covers both the alipays: prefix and any URL starting with alipay, with
                        // the same install-or-leave fallback as the branch above.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(ReachergeActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).show();
                    }
                } else if (url.startsWith("https://wx.tenpay.com")) {
                    // Only the first gateway URL is loaded, with a Referer header naming the pay
                    // site. Later URLs with this prefix reach return true without any load.
                    if (!referrerSent) {
                        referrerSent = true;
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "https://pay.example");
                        view.loadUrl(url, extraHeaders);
                    }
                } else {
                    // Every other URL is loaded into this same WebView.
                    view.loadUrl(url);
                }
                // Returning true from every branch stops the WebView from navigating by itself, so
                // each page that does load was loaded explicitly above.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload is only invoked on API 23 and above, and for failing sub-resources
                // as well as the main page, so any failed request shows the reload error.
                mRefreshLayout.showReloadError();
            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // The WebView is emptied and destroyed before super.onDestroy, and content must not be
        // used after destroy().
        content.removeAllViews();
        content.destroy();
        super.onDestroy();
    }
}
