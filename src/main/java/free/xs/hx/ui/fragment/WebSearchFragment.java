/*
 * Shows web search results for a word in a WebView inside a pull-to-reload container, with back,
 * forward, reload and home buttons. newInstance stores the word in the fragment arguments.
 * initData reads the word back, configures the WebView, loads the URL built from it and keeps that
 * URL as the home target. The page-finished callback ends the reload indicator, and onDestroy
 * tears the WebView down.
 */
package free.xs.hx.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import free.xs.hx.ApiUrls;
import free.xs.hx.R;
import free.xs.hx.ui.base.BaseFragment;
import free.xs.hx.widget.RefreshLayout;

public class WebSearchFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the word and initData reads it.
     */
    public static final String ARG_WORD = "arg_word";

    @BindView(R.id.web_search_refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.web_search_webview)
    WebView mWebView;

    /**
     * 工具
     */
    @BindView(R.id.web_search_goback)
    ImageView goback;
    @BindView(R.id.web_search_refresh)
    ImageView refresh;
    @BindView(R.id.web_search_next)
    ImageView next;
    @BindView(R.id.web_search_home)
    ImageView toHome;

    /**
     * Assigned in initData. The home button reloads this URL, so it stays null until initData has
     * run.
     */
    String searchUrl;

    /**
     * Null when the fragment has no arguments or the key is absent.
     */
    private String searchWord;

    /**
     * Passes the word through the arguments Bundle, which the framework restores when it recreates
     * the fragment.
     */
    public static WebSearchFragment newInstance(String word) {
        Bundle args = new Bundle();
        WebSearchFragment fragment = new WebSearchFragment();
        args.putString(ARG_WORD, word);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_search;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if(getArguments() != null) {
            searchWord = getArguments().getString(ARG_WORD);
        }
        // JavaScript, file access, built-in zoom and DOM storage are switched on before the first
        // loadUrl, so the first page already runs with them.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);

        searchUrl = ApiUrls.buildBaiduSearchUrl(searchWord);
        mWebView.loadUrl(searchUrl);
        mWebView.setWebViewClient(new SearchWebViewClient());
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // A pull reloads the current page, and onPageFinished later calls finishReloading to stop
        // the indicator.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                mWebView.reload();
            }
        });

        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back walks the WebView history first; only with no history left does it finish
                // the hosting activity.
                if(mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    getActivity().finish();
                }
            }
        });

        // Forward, reload and home use listener objects built from this fragment. The handle
        // methods below are package-private, so classes in this package can call them.
        next.setOnClickListener(WebSearchForwardClickListener.create(this));
        refresh.setOnClickListener(WebSearchReloadClickListener.create(this));
        toHome.setOnClickListener(WebSearchHomeClickListener.create(this));
    }

    void handleForwardClick(View v) {
        // Does nothing when there is no forward history.
        if (mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    void handleReloadClick(View v) {
        mWebView.reload();
    }

    void handleHomeClick(View v) {
        // Reloads the first results URL built in initData, not the current site's root.
        mWebView.loadUrl(searchUrl);
    }

    @Override
    public void onDestroy() {
        // Tears down only a WebView that is still attached to a parent: it is hidden, its child
        // views are removed, it is destroyed, and the field is set to null.
        if(mWebView != null && mWebView.getParent() != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }


    class SearchWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true and loads the URL in this same WebView only when the URL is non-empty
            // and getHitTestResult returned null. Otherwise it returns false, and the WebView
            // handles the navigation itself.
            boolean result = false;
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                view.loadUrl(url);
                result = true;
            }
            return result;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mRefreshLayout.finishReloading();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }
}
