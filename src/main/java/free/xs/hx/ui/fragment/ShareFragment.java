/*
 * Shows a user-specific invitation web page and shares a composed QR-code image to WeChat moments
 * or WeChat friends through the social share library. The page reaches native code through
 * ShareJsBridge, which is registered as window.AndroidWebView. Its wxTimeLine and wxAppmessage
 * methods share at once. wxShareUrl stores the link in shareLink and posts message 1 to handler,
 * and the handler then opens the bottom share dialog on the thread that built the fragment.
 * buildQrImage is the one place that draws the shared picture, and both the bridge and the dialog
 * call it.
 */
package free.xs.hx.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import free.xs.hx.R;
import free.xs.hx.ui.base.BaseFragment;
import free.xs.hx.widget.HomeHostWebViewClient;
import free.app.util.QrCodeUtils;
import free.app.util.SharedPrefs;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Summary:分享页面
 */
public class ShareFragment extends BaseFragment {
    @BindView(R.id.share_invitation_back)
    LinearLayout back;
    @BindView(R.id.share_invitation_web)
    WebView mWebView;
    @BindView(R.id.share_to_refresh)
    ImageView mTvRefresh;
    @BindView(R.id.share_system_status)
    LinearLayout mSystemStatus;
    private SharedPrefs prefs;
    /**
     * Invite page address, built in init from the stored user ID; InvitePageClient also returns it
     * as its home URL.
     */
    private String url;
    /**
     * Written by the JavaScript bridge just before message 1 is sent, and read by the handler when
     * it shows the dialog.
     */
    private String shareLink;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showShareDialog(shareLink);//显示微信分享对话框
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_invitation;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Sizes the placeholder view to the status bar height so the page content starts below it.
        mSystemStatus.getLayoutParams().height = getStatusBarHeight();
        prefs = SharedPrefs.getInstance();
        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        // A missing "ID" preference gives userid=0 in the query string.
        url = "https://h5.share.example/appext/AppShareWeixinInvite.html?userid=" //加载链接
                + prefs.getInt("ID", 0);

        settings.setJavaScriptEnabled(true);
        //设置 js 交互
        mWebView.addJavascriptInterface(new ShareJsBridge(getActivity()), "AndroidWebView");
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new InvitePageClient());
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only steps back through the WebView's own history; with no history the click
                // does nothing.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
        mTvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache mode prefers cached copies, so clearing the cache (disk files
                // included) is what makes reload fetch the page from the network again.
                mWebView.clearCache(true);
                mWebView.reload();
            }
        });
    }

    class ShareJsBridge implements UMShareListener {
        private Context context;

        public ShareJsBridge(Context context) {
            this.context = context;
        }

        /**
         * Called from page JavaScript with the text to encode; the composed image is built on the
         * bridge thread before the share starts.
         */
        @JavascriptInterface
        public void wxTimeLine(String params) {
            //朋友圈
            UMImage image = new UMImage(getActivity(), buildQrImage(params));
            new ShareAction(getActivity()).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(this).share();

        }

        @JavascriptInterface
        public void wxAppmessage(String params) {
            //微信好友
            UMImage image = new UMImage(getActivity(), buildQrImage(params));
            new ShareAction(getActivity()).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(this).share();

        }

        /**
         * Only records the link and defers to the handler, because a dialog cannot be built on the
         * bridge thread.
         */
        @JavascriptInterface
        public void wxShareUrl(String params) {
            //二维码链接
            shareLink = params;
            handler.sendEmptyMessage(1);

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

    /**
     * Draws the share image: the background drawable, with a 360x360 QR code of params painted
     * over it. If QR generation fails, or its file cannot be opened, a blank 360x360 bitmap is
     * drawn in its place. The QR is centred horizontally and placed 257 px below the vertical
     * middle; for a 750x1334 background it lands at x = 375 - 180 - 1 = 194 and y = 667 + 257 =
     * 924. The result is passed through QrCodeUtils.compressBitmap with 32.
     */
    private byte[] buildQrImage(String params) {
        //合成二维码图片
        List<Integer> imageIds = new ArrayList<>();

        imageIds.add(R.drawable.ic_share_wechat_bg1);
        Random random = new Random();
        // copy with mutable=true gives an editable RGB_565 copy of the decoded drawable.
        Bitmap topBitmap = BitmapFactory.decodeResource(getResources(), imageIds.get(0)).copy(Bitmap.Config.RGB_565, true);
        Bitmap qrBitmap = Bitmap.createBitmap(360, 360, Bitmap.Config.RGB_565);
        // Every call writes to the same cache file, so each call replaces the previous QR image.
        String qrPath = getActivity().getCacheDir() + "/share_qr.jpg";
        boolean result = QrCodeUtils.createQrCodeImage(params, 360, 360, null, qrPath);
        if (result) {
            try {
                qrBitmap = BitmapFactory.decodeStream(new FileInputStream(qrPath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        int width = topBitmap.getWidth();
        int height = topBitmap.getHeight();
        int qrWidth = qrBitmap.getWidth();

        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBitmap);

        canvas.drawBitmap(topBitmap, 0, 0, null);
        canvas.drawBitmap(qrBitmap, width / 2 - 360 / 2 - 1, height / 2 + 257, null);
        return QrCodeUtils.compressBitmap(newBitmap, 32);
    }

    /**
     * Shows a full-width dialog pinned to the bottom of the screen with moments, friends and
     * cancel buttons. The image is built once, before any click, so both share buttons send the
     * same picture and the same title.
     */
    private void showShareDialog(String shareLink) {
        //创建dialog对象后先通过getWindow()获取当前的window对象
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        //注意要在dialog show之后, 否则window的属性不会全部改变为设定值
        View inflate = View.inflate(getActivity(), R.layout.dialog_share, null);
        //设置显示自定View
        window.setContentView(inflate);
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = LinearLayout.LayoutParams.MATCH_PARENT;    //宽度设置为屏幕宽度
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.BOTTOM;
        window.setAttributes(p);     //设置生效
        LinearLayout circleLayout = inflate.findViewById(R.id.share_wechart_circle_layout);
        LinearLayout wechatLayout = inflate.findViewById(R.id.share_wechart_layout);
        TextView textView = inflate.findViewById(R.id.share_cancel);
        final List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.fragment_share_articale1));
        titles.add(getResources().getString(R.string.fragment_share_articale2));
        titles.add(getResources().getString(R.string.fragment_share_articale3));
        titles.add(getResources().getString(R.string.fragment_share_articale4));
        titles.add(getResources().getString(R.string.fragment_share_articale5));
        titles.add(getResources().getString(R.string.fragment_share_articale6));
        final Random random = new Random();
        // nextInt(4) returns 0 to 3, so the title is picked from the first four entries of titles.
        final int index = random.nextInt(4);
        final UMImage image = new UMImage(getActivity(), buildQrImage(shareLink));
        circleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //朋友圈
                new ShareAction(getActivity()).withText(titles.get(index)).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                dialog.dismiss();
            }
        });
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信好友
                new ShareAction(getActivity()).withText(titles.get(index)).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).share();
                dialog.dismiss();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView.removeAllViews();
        mWebView.destroy();
        // Drops a pending message 1 so the dialog cannot open after the fragment is destroyed;
        // this runs on the main thread, so no queued message can run between destroy and this
        // removal.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Supplies the invite URL as HomeHostWebViewClient's home URL and, after each page load,
     * evaluates two page expressions.
     */
    class InvitePageClient extends HomeHostWebViewClient {
        @Override
        protected String homeUrl() {
            return ShareFragment.this.url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // evaluateJavascript runs on the UI thread, and the value passed to both callbacks is
            // discarded.
            mWebView.evaluateJavascript("javascript:window.AndroidWebView.wxShareUrl", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
            mWebView.evaluateJavascript("javascript:share.qrcode", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }
}
