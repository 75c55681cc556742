/*
 * Shows an invitation page in a WebView and lets the page's JavaScript ask the app to share a
 * generated QR-code image or a link through the share library. The page reaches the app through
 * ShareJsBridge, registered as AndroidWebView. wxTimeLine and wxAppmessage share an image at once,
 * while wxShareUrl stores a URL in qrCodeUrl and posts message 1 to handler, which opens the
 * bottom share dialog on the main thread. Both paths draw the image with buildShareImage, which
 * places a QR code on one of three random backgrounds. ShareWebViewClient keeps same-host http(s)
 * links inside the WebView and hands all others to the system.
 */
package free.xs.hx.ui.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import free.xs.hx.R;
import free.xs.hx.ui.base.BaseActivity;
import free.app.util.QrCodeUtils;
import free.app.util.SharedPrefs;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShareInvitationActivity extends BaseActivity {

    @BindView(R.id.share_invitation_back)

    LinearLayout back;
    @BindView(R.id.share_invitation_web)
    WebView mWebView;
    @BindView(R.id.share_to_refresh)
    ImageView mIvRefresh;
    /**
     * The page URL loaded into the WebView; its host also decides which links stay inside the
     * WebView.
     */
    private String shareUrl;
    private SharedPrefs prefs;

    /**
     * Written by the bridge's wxShareUrl and read by handler when message 1 arrives, so the dialog
     * uses the URL from the most recent call.
     */
    private String qrCodeUrl;

    /**
     * Created during activity construction, so it runs on the main thread; bridge methods run on a
     * WebView background thread, so wxShareUrl posts here instead of touching views itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showShareDialog(qrCodeUrl);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_invitation;
    }

    @Override
    protected void initViews() {
        super.initViews();

        prefs = SharedPrefs.getInstance();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        //设置缩放工具
        webSettings.setBuiltInZoomControls(true);

        // Logged-in users get their stored ID, defaulting to 0, appended as the userid query
        // value; everyone else loads the page without it.
        if (prefs.getBoolean("is_login", false)) {
            shareUrl = "https://h5.reader.example/appext/AppShareWeixinInvite.html?userid="
                    + prefs.getInt("ID", 0);
        } else {
            shareUrl = "https://h5.reader.example/appext/AppShareWeixinInvite.html";
        }
        webSettings.setJavaScriptEnabled(true);
        // The page calls the bridge as window.AndroidWebView; the interface is added before
        // loadUrl so that it is present on the page being loaded.
        mWebView.addJavascriptInterface(new ShareJsBridge(this), "AndroidWebView");
        mWebView.loadUrl(shareUrl);
        mWebView.setWebViewClient(new ShareWebViewClient());
        //设置进入方式
        prefs.putInt("AppEnterType", prefs.getInt("AppEnterType", 0));
    }

    @Override
    protected void loadData() {
        super.loadData();

        mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.clearCache(true);
                mWebView.reload();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button steps back through WebView history first and closes the activity
                // only when there is none.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    //绘制分享的图片
    private byte[] buildShareImage(String url) {
        // Three backgrounds; result picks one, and the same index later picks where the QR code is
        // drawn, so the list order and the branches below must change together.
        List<Integer> idsList = new ArrayList<>();
        idsList.add(R.drawable.ic_share_wechat_bg1);
        idsList.add(R.drawable.ic_share_wechat_bg2);
        idsList.add(R.drawable.ic_user_sign_bg);
        Random random = new Random();
        int result = random.nextInt(3);
        int id = idsList.get(result);
        Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), id).copy(Bitmap.Config.RGB_565, true);
        // Fallback: a blank 298 by 298 bitmap is drawn when the QR file cannot be created or
        // opened.
        Bitmap bitmap = Bitmap.createBitmap(298, 298, Bitmap.Config.RGB_565);
        //二维码存入本地路径
        String fileName = getCacheDir() + "/share_qr.jpg";
        // The QR code for url is written to a fixed cache file, overwritten on each call, then
        // decoded back; a FileNotFoundException is only logged and leaves the blank fallback in
        // place.
        if (QrCodeUtils.createQrCodeImage(url, 240, 240, null, fileName)) {
            try {
                FileInputStream fis = new FileInputStream(fileName);
                bitmap = BitmapFactory.decodeStream(fis);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        int bgWidth = bgBitmap.getWidth();
        int bgHeight = bgBitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        Bitmap shareBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(shareBitmap);
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        // Offsets differ per background. Example with an 800 by 1200 background and a code 240
        // pixels wide: case 0 draws at x = 400 - 120 = 280, y = 561; case 1 at x = 462, y = 773;
        // case 2 at x = 280, y = 881.
        if (result == 0) {
            canvas.drawBitmap(bitmap, bgWidth / 2 - bitmapWidth / 2, bgHeight / 2 - 39, null);
        } else if (result == 1) {
            canvas.drawBitmap(bitmap, bgWidth / 2 + 62, bgHeight / 2 + 173, null);
        } else {
            canvas.drawBitmap(bitmap, bgWidth / 2 - bitmapWidth / 2, bgHeight / 2 + 281, null);
        }
        // The composed bitmap is returned as the bytes from QrCodeUtils.compressBitmap with the
        // argument 32, which UMImage accepts directly.
        byte[] shareImage = QrCodeUtils.compressBitmap(shareBitmap, 32);
        return shareImage;
    }

    //显示出分享对话框
    private void showShareDialog(final String shareUrl) {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        Window window = dialog.getWindow();
        View shareWindow = View.inflate(this, R.layout.dialog_share, null);
        window.setContentView(shareWindow);
        //设置窗口的大小
        getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置窗口显示的位置
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        LinearLayout share_wechart_circle_layout = (LinearLayout) shareWindow.findViewById(R.id.share_wechart_circle_layout);
        LinearLayout share_wechart_layout = (LinearLayout) shareWindow.findViewById(R.id.share_wechart_layout);
        TextView share_cancel = (TextView) shareWindow.findViewById(R.id.share_cancel);
        final List<String> shareTexts = new ArrayList<>();
        shareTexts.add(getResources().getString(R.string.fragment_share_articale1));
        shareTexts.add(getResources().getString(R.string.fragment_share_articale2));
        shareTexts.add(getResources().getString(R.string.fragment_share_articale3));
        shareTexts.add(getResources().getString(R.string.fragment_share_articale4));
        shareTexts.add(getResources().getString(R.string.fragment_share_articale5));
        shareTexts.add(getResources().getString(R.string.fragment_share_articale6));
        Random random = new Random();
        // One random index from 0 to 3 is shared by both share buttons, so the title and
        // description always come from the same text.
        final int index = random.nextInt(4);
        // The share image is built once, when the dialog opens, from the same URL the web card
        // links to, and is reused by either button.
        final UMImage image = new UMImage(this, buildShareImage(shareUrl));
        //第一组
        share_wechart_circle_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web card carries shareUrl as its link and the image as its thumbnail; the
                // dialog closes right after the share is started.
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTexts.get(index));
                web.setThumb(image);
                web.setDescription(shareTexts.get(index));
                new ShareAction(ShareInvitationActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                dialog.dismiss();
            }
        });
        //第二组
        share_wechart_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTexts.get(index));
                web.setThumb(image);
                web.setDescription(shareTexts.get(index));
                new ShareAction(ShareInvitationActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN).share();
                dialog.dismiss();
            }
        });
        //取消
        share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the WebView has history, only the down event of the back key calls goBack, yet
        // both down and up are reported handled so the activity does not also close; with no
        // history the key goes to the default dispatch.
        boolean isHandled = true;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (mWebView.canGoBack()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        mWebView.goBack();
                    }
                } else {
                    isHandled = super.dispatchKeyEvent(event);
                }
                break;
            default:
                isHandled = super.dispatchKeyEvent(event);
        }

        return isHandled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share library receives the results of the activities it starts.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops any pending message 1, so a share dialog is not opened after the activity has
        // stopped.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * Object exposed to the page's JavaScript; its annotated methods run on a WebView background
     * thread, not the main thread. It also serves as the callback for the two direct image shares,
     * whose callback methods are empty.
     */
    class ShareJsBridge implements UMShareListener {
        private Context context;

        public ShareJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void wxTimeLine(String url) {
            // Shares only the composed image, with no link, to WEIXIN_CIRCLE, and url becomes the
            // QR content; wxAppmessage does the same for WEIXIN.
            UMImage image = new UMImage(ShareInvitationActivity.this, buildShareImage(url));
            new ShareAction(ShareInvitationActivity.this).withMedia(image)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(this).share();
        }

        @JavascriptInterface
        public void wxAppmessage(String url) {
            UMImage image = new UMImage(ShareInvitationActivity.this, buildShareImage(url));
            new ShareAction(ShareInvitationActivity.this).withMedia(image)
                    .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(this).share();
        }

        @JavascriptInterface
        public void wxShareUrl(String qrCodeUrl) {
            // Store the URL before the handler can show the dialog with it
            ShareInvitationActivity.this.qrCodeUrl = qrCodeUrl;
            // The dialog needs views, so handler opens it on the main thread instead of opening it
            // here.
            handler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        public void register() {
            // Opens login and finishes this screen, so backing out of login does not return here.
            startActivity(new Intent(ShareInvitationActivity.this, LoginActivity.class));
            finish();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    }

    class ShareWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every URL means the WebView never navigates by itself: same-host
            // pages are loaded explicitly with loadUrl, and anything else goes to an external app
            // via ACTION_VIEW, with a missing handler only logged.
            Uri target = Uri.parse(url);
            if (isSharePageHost(target)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        private boolean isSharePageHost(Uri target) {
            String scheme = target.getScheme();
            // Only http and https can match; any other scheme always goes to an external app.
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return false;
            }
            String host = Uri.parse(shareUrl).getHost();
            return host != null && host.equalsIgnoreCase(target.getHost());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebView.evaluateJavascript("javascript:window.AndroidWebView.wxShareUrl",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
            mWebView.evaluateJavascript("javascript:share.qrcode",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
        }
    }
}
