/*
 * Hosts a web page for the apprentice flow and passes the page's submissions to the presenter. The
 * stored user id is encrypted and put in the page's query string. The page calls back through the
 * JavaScript bridge named AndroidWebView, whose hookApprentice hands the code to the presenter.
 * The presenter answers through showApprenticeSuccess, which toasts and reloads the page, or
 * through showMessage. Back and refresh clicks go through separate listener classes set in
 * loadData, and the hardware back key walks the page's history before it leaves the screen.
 */
package free.xs.hx.ui.activity;

import android.view.KeyEvent;
import android.view.View;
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
import free.reading.book.contract.BookSettingContract;
import free.xs.hx.R;
import free.xs.hx.presenter.MasterRewardPresenter;
import free.xs.hx.ui.base.BaseMVPActivity;

/**
 * 拜师: the page takes a friend's invite code and hands it to AndroidWebView.hookApprentice, which
 * sends it through MasterRewardPresenter.
 */
public class ApprenticeActivity extends BaseMVPActivity<BookSettingContract.Presenter> implements BookSettingContract.View {
    @BindView(R.id.apprentice_web)
    WebView mWebView;
    @BindView(R.id.apprentice_back)
    LinearLayout back;
    @BindView(R.id.apprentice_refresh)
    TextView mRefresh;

    @Override
    protected BookSettingContract.Presenter createPresenter() {
        return new MasterRewardPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apprentice;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The id defaults to 0 when none is stored and is turned into text. If encryption throws,
        // userId keeps the plain number string, and that string is what the page receives.
        String userId = SharedPrefs.getInstance().getInt("ID", 0) + "";
        try {
            userId = CryptoUtil.encrypt(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebSettings settings = mWebView.getSettings();
        // The page must run script to reach the AndroidWebView bridge registered on the next line.
        settings.setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new ApprenticeJsBridge(), "AndroidWebView");
        // Every link is loaded back into this same WebView, so navigation stays inside the screen
        // where the bridge is registered.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl("https://h5.reader.example/activity/FreeNovelApprentice.html?userid=" + userId);
    }

    @Override
    protected void loadData() {
        super.loadData();
        back.setOnClickListener(ApprenticeBackClickListener.create(this));
        mRefresh.setOnClickListener(ApprenticeRefreshClickListener.create(this));
    }

    void onBackClick(View view) {
        finish();
    }

    void onRefreshClick(View view) {
        mWebView.reload();
    }

    @Override
    public void showApprenticeSuccess() {
        ToastUtil.show("拜师成功");
        // Reloading lets the page show its state after the code was accepted.
        mWebView.reload();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes the back key while the page has history, so back goes one page back; only with
        // no history left does the key reach the activity and close it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    class ApprenticeJsBridge {
        @JavascriptInterface
        public void hookApprentice(String code) {
            // JavascriptInterface methods run on the WebView's own bridge thread, not the UI
            // thread, so the presenter is called from that thread.
            presenter.submitShareCode(code);
        }
    }
}
