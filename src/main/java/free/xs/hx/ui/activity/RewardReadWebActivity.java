/*
 * Shows the read-for-rewards web page in a WebView and passes the user ID and a seconds timestamp,
 * each run through CryptoUtil.encrypt, in the query string. initViews sets up the WebView, the
 * JavaScript bridge and the first URL. loadData then wires the back and refresh buttons through
 * small listener classes that call onBackClick and onReloadClick. Both the on-screen back button
 * and the hardware back key step back through the WebView history before leaving.
 */
package free.xs.hx.ui.activity;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import free.app.util.CryptoUtil;
import free.app.util.SharedPrefs;
import free.xs.hx.R;
import free.xs.hx.ui.base.BaseActivity;

/**
 * The read-for-rewards page. The page reports a reward through AndroidWebView.hookReward, which
 * shows it in a dialog.
 */
public class RewardReadWebActivity extends BaseActivity {
    @BindView(R.id.reward_web)
    WebView mWebView;
    @BindView(R.id.reward_back)
    LinearLayout back;
    @BindView(R.id.reward_title)
    TextView mTitle;
    @BindView(R.id.reward_refresh)
    TextView mRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_read_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Reads the stored user ID under the key "ID" and turns it into a string; a missing entry
        // gives "0".
        String userId = SharedPrefs.getInstance().getInt("ID", 0) + "";
        // Whole seconds since the epoch; for example, 1700000000123 ms gives "1700000000".
        String sign = System.currentTimeMillis() / 1000 + "";
        // If either encrypt call throws, the exception is only printed, and any value not yet
        // replaced goes into the URL in plain form.
        try {
            userId = CryptoUtil.encrypt(userId);
            sign = CryptoUtil.encrypt(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The page can reach hookReward only under the name "AndroidWebView", and that name needs
        // JavaScript to be enabled, as it is two lines above.
        mWebView.addJavascriptInterface(new RewardJsBridge(), "AndroidWebView");
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true after loadUrl keeps every link inside this WebView, so onBackClick
            // and the back key can walk back through it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl("https://h5.novel.example/activity/rewardread.html?userid=" + userId + "&sign=" + sign);
    }

    @Override
    protected void loadData() {
        super.loadData();
        back.setOnClickListener(RewardReadWebBackClickListener.create(this));
        mRefresh.setOnClickListener(RewardReadWebReloadClickListener.create(this));
    }

    /**
     * With no page to go back to, the back button closes the activity.
     */
    void onBackClick(View view) {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    void onReloadClick(View view) {
        mWebView.reload();
    }

    /**
     * The reward dialog has only the sure button, so this click just closes it.
     */
    void onRewardDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void showReward(String title, String reward) {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_h5_info);
        ((TextView) dialog.findViewById(R.id.dialog_h5_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_h5_message)).setText(reward);
        // Hides the cancel button and leaves sure as the only way out besides the system back key.
        dialog.findViewById(R.id.dialog_h5_cancle).setVisibility(View.GONE);
        dialog.findViewById(R.id.dialog_h5_sure).setOnClickListener(RewardDialogClickListener.create(this, dialog));
        dialog.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Other keys, and back with no history, go to the default handling, which for back closes
        // the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // The WebView's child views are removed and it is destroyed before super.onDestroy.
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }

    class RewardJsBridge {
        @JavascriptInterface
        public void hookReward(String title, String reward) {
            // Android calls JavascriptInterface methods on a WebView background thread, so
            // building and showing the dialog must be sent to the main thread.
            runOnUiThread(() -> showReward(title, reward));
        }
    }
}
