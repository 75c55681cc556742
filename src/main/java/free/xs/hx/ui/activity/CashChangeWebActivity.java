/*
 * Loads one of four cash web pages, chosen by the "page" extra, and passes an encrypted user id
 * and an encrypted seconds timestamp as query parameters. The page talks back through the
 * AndroidWebView bridge: hookModal either toasts or opens a dialog on the UI thread. showModal
 * records the dialog's kind in the one shared ExchangeClickListener. The sure button, through
 * CashChangeSubmitClickListener and onSubmitClick, reaches that listener, which posts
 * HookExchangeRunnable or HookConfirmRunnable by kind. The on-screen back button and the hardware
 * key both walk the page history first.
 */
package free.xs.hx.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import free.app.util.ToastUtil;
import free.xs.hx.R;
import free.xs.hx.ui.base.BaseActivity;

/**
 * The cash pages: 1 withdraw, 2 withdraw record, 3 wallet, 4 sign-in. The page asks through
 * AndroidWebView.hookModal for a confirm or exchange dialog; its sure button calls the page's
 * hookConfirm() or hookExchange() back.
 */
public class CashChangeWebActivity extends BaseActivity {
    /**
     * PAGES and TITLES are parallel arrays indexed by page minus one, so a new page needs an entry
     * in both at the same index.
     */
    private static final String[] PAGES = {"withdraw", "record", "wallet", "sign"};
    private static final String[] TITLES = {"提现", "提现记录", "我的钱包", "每日签到"};

    @BindView(R.id.cash_web)
    WebView mWebView;
    @BindView(R.id.cash_back)
    LinearLayout back;
    @BindView(R.id.cash_title)
    TextView mTitle;
    @BindView(R.id.cash_refresh)
    TextView mRefresh;

    /**
     * Holds the most recently shown dialog; each showModal replaces it.
     */
    Dialog dialog;
    /**
     * One listener for the life of the activity. Its type is overwritten by each showModal, so the
     * sure button acts on the kind of the dialog opened last.
     */
    private ExchangeClickListener exchangeListener;

    public static void start(Context context, int page) {
        Intent intent = new Intent(context, CashChangeWebActivity.class);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_change_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Clamps the extra to 1..PAGES.length so the lookups below stay in range: 0 becomes 1, 7
        // becomes 4, and a missing extra gives 1, the withdraw page.
        int page = Math.max(1, Math.min(PAGES.length, getIntent().getIntExtra("page", 1)));
        mTitle.setText(TITLES[page - 1]);
        String userId = SharedPrefs.getInstance().getInt("ID", 0) + "";
        // Whole seconds as text; for example 12345678 ms gives "12345".
        String sign = System.currentTimeMillis() / 1000 + "";
        // If the first encryption throws, both values go out as plain text; if only the second
        // throws, just the sign does.
        try {
            userId = CryptoUtil.encrypt(userId);
            sign = CryptoUtil.encrypt(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // WebView leaves DOM storage off by default, so without this line the page could not use
        // localStorage or sessionStorage.
        settings.setDomStorageEnabled(true);
        // Made before the bridge and the page load, because showModal writes to it and can only
        // run once the page calls hookModal.
        exchangeListener = new ExchangeClickListener(this);
        mWebView.addJavascriptInterface(new CashJsBridge(), "AndroidWebView");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The page file name comes from PAGES at the same clamped index as the title.
        mWebView.loadUrl("https://h5.novel.example/activity/cash/" + PAGES[page - 1] + ".html?userid=" + userId + "&sign=" + sign);
    }

    @Override
    protected void loadData() {
        super.loadData();
        back.setOnClickListener(CashChangeBackClickListener.create(this));
        mRefresh.setOnClickListener(v -> mWebView.reload());
    }

    /** Back: the page's history first, then the screen. */
    void onBackClick(View view) {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /** The dialog's cancel button. */
    void onDialogClick(Dialog dialog, View view) {
        // Dismisses the dialog the listener was built with, which is passed in, not the dialog
        // field.
        dialog.dismiss();
    }

    /** The dialog's sure button. */
    void onSubmitClick(View view) {
        // Goes through the shared listener, so the runnable picked depends on the type stored by
        // the latest showModal.
        exchangeListener.onClick(view);
    }

    private void showModal(String type, String title, String message) {
        dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_h5_info);
        ((TextView) dialog.findViewById(R.id.dialog_h5_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_h5_message)).setText(message);
        dialog.findViewById(R.id.dialog_h5_cancle).setOnClickListener(CashChangeDialogClickListener.create(this, dialog));
        dialog.findViewById(R.id.dialog_h5_sure).setOnClickListener(CashChangeSubmitClickListener.create(this));
        // Set before show, so a sure tap can only see this dialog's kind.
        exchangeListener.type = type;
        dialog.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // The WebView's children are removed and the view destroyed before super, while the
        // activity is still being torn down.
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }

    /** Calls the page back for the dialog's kind: "exchange" runs hookExchange(), others hookConfirm(). */
    static class ExchangeClickListener implements View.OnClickListener {
        final CashChangeWebActivity activity;
        String type;

        ExchangeClickListener(CashChangeWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Any type other than "exchange", null included, takes the confirm branch. The click
            // arrives on the UI thread, so runOnUiThread runs the runnable at once.
            activity.runOnUiThread("exchange".equals(type) ? new HookExchangeRunnable(this) : new HookConfirmRunnable(this));
        }
    }

    class CashJsBridge {
        /** "warning" shows the message as a toast; "confirm" and "exchange" ask in a dialog. */
        @JavascriptInterface
        public void hookModal(String type, String title, String message) {
            if ("warning".equals(type)) {
                ToastUtil.show(message);
            } else {
                // hookModal runs on the bridge thread, and a dialog has to be built on the UI
                // thread, so showModal is posted there. The toast branch above is not posted.
                runOnUiThread(() -> showModal(type, title, message));
            }
        }
    }
}
