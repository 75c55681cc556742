package free.xs.hx.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import free.xs.hx.R;
import free.xs.hx.ui.base.BaseActivity;
import free.xs.hx.widget.HomeHostWebViewClient;
import free.app.util.DownloadXWUtils;

public class ListenerNovelH5Activity extends BaseActivity {
    @BindView(R.id.listen_web)
    WebView mWebView;
    @BindView(R.id.listen_back)
    LinearLayout back;
    @BindView(R.id.listen_title)
    TextView mTitle;
    @BindView(R.id.listen_refresh)
    TextView mRefresh;

    String url;

    private DownloadXWUtils downloadUtils;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_listener_novel_h5;
    }

    @Override
    protected void initViews() {
        super.initViews();

        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true);

        settings.setBuiltInZoomControls(true);

        settings.setJavaScriptEnabled(true);

        url = "https://h5.story-site.example/htmls/pushlistenbook.html";

        mWebView.addJavascriptInterface(new JsBridge(this), "AndroidWebView");
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new H5WebViewClient());


        downloadUtils = new DownloadXWUtils(getApplicationContext(), "free.xs.hx");
    }

    @Override
    protected void loadData() {

        super.loadData();
        back.setOnClickListener(ListenerNovelBackClickListener.create(this));
        mRefresh.setOnClickListener(ListenerNovelRefreshClickListener.create(this));


    }

    void onBackClick(View view) {
        finish();
    }

    void onRefreshClick(View view) {
        mWebView.reload();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {// 这是一个监听用的按键的方法，keyCode
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                mWebView.goBack();// 监听到返回按钮点击事件，并且如果可以回退，就把WebView回退
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    class H5WebViewClient extends HomeHostWebViewClient {

        @Override
        protected String homeUrl() {
            return ListenerNovelH5Activity.this.url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //页面加载结束时调用
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //页面加载开始时调用
            super.onPageStarted(view, url, favicon);
        }

    }


    class JsBridge {
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void hookLoading() {
            Log.d("2222", "share:hookLoading");
        }

        @JavascriptInterface
        public void hookLoadedCompleted() {

        }

        @JavascriptInterface
        public void downloadApp(String appName, String appUrl) {

            downloadUtils.download(appName, "http://downloads.example/app/audiobook.apk");
        }
    }
}
