/*
 * Shows a daily sign-in web page for the logged-in user and reacts to the custom-scheme links the
 * page opens. initViews sends users who are not logged in to LoginActivity and finishes. Otherwise
 * it loads the page with a query holding the encrypted user ID and current time. The WebViewClient
 * set in initListeners drives RefreshLayout's loading, finished and error states and toggles a
 * mask view on the page's sign-in, reward and close links.
 */
package free.xs.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import free.xs.hx.R;
import free.xs.hx.ui.base.BaseActivity;
import free.app.util.CryptoUtil;
import free.app.util.SharedPrefs;
import free.xs.hx.widget.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignInActivity extends BaseActivity {
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.reacherge_back)
    LinearLayout backBtn;
    @BindView(R.id.signin_web_view)
    WebView mWebView;
    @BindView(R.id.signin_mask)
    View mask;

    private SharedPrefs prefs;
    private int userId;
    /**
     * Read from the SignInType extra, default 0; any nonzero value adds a status parameter to the
     * page query.
     */
    private int signInType;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("SignInType", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRefreshLayout.showLoading();
        prefs = SharedPrefs.getInstance();
        // Returns without configuring or loading the WebView.
        if (!prefs.getBoolean("is_login", false)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        mask.setVisibility(View.GONE);
        signInType = getIntent().getIntExtra("SignInType", 0);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        String urlBefore = null;
        String urlAfter = null;
        try {
            userId = prefs.getInt("ID", 0);
            // Seconds since the epoch; this and the user ID go to CryptoUtil.encrypt as decimal
            // strings. If a call throws, it is only logged, and any value not yet assigned stays
            // null and appears as the text null in the query.
            long time = System.currentTimeMillis() / 1000;
            urlBefore = CryptoUtil.encrypt(userId + "");
            urlAfter = CryptoUtil.encrypt(time + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "";
        // Example: type 0 gives ?userid=E(id)&sign=E(time); any other type gives the same plus
        // &status=E(time), reusing the encrypted time.
        if (signInType == 0) {
            url = "?userid=" + urlBefore + "&sign=" + urlAfter;

        } else {
            url = "?userid=" + urlBefore + "&sign=" + urlAfter + "&status=" + urlAfter;
        }
        mWebView.loadUrl("https://h5.portal.example/signin/index" + url);
    }

    @Override
    protected void loadData() {
        super.loadData();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                mWebView.reload();
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading state shown at start ends when any page finishes. An error switches
                // the layout to its error state, whose reload callback reloads the WebView.
                mRefreshLayout.showFinish();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Custom-scheme links are never loaded; they only show or hide the mask, and the
                // sign-in link also stores 1 in preferences under today's date, formatted with the
                // pattern below, as the key. Every other URL is loaded in this WebView, and true
                // is returned in all cases.
                if (url.startsWith("signin://")) {
                    // 签到按钮
                    mask.setVisibility(View.VISIBLE);
                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                    String today = simpleDateFormat.format(date);
                    prefs.putInt(today, 1);
                } else if (url.startsWith("signInReward://success")) {
                    //领取奖励的按钮
                    mask.setVisibility(View.VISIBLE);
                } else if (url.startsWith("modelclose://success")) {
                    // 模态框的关闭按钮
                    mask.setVisibility(View.GONE);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                mRefreshLayout.showError();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView destroyed before the base onDestroy, so the
        // WebView must not be used after this point.
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }
}
