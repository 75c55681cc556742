/*
 * Hosts an invitation page in a WebView and exposes a ShareBridge to the page's JavaScript as
 * AndroidWebView. The page URL carries the stored user ID after CryptoUtil.encrypt. Page scripts
 * call the bridge to show a toast or a confirm dialog, to show or hide a loading dialog through
 * the handler, and to start a Umeng share. The shared image is a random background with a QR code
 * of fissionUrl drawn on it. ShareBridge also receives the share callbacks, and onActivityResult
 * forwards results to UMShareAPI so the share flow can complete.
 */
package free.xs.hx.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import free.xs.hx.R;
import free.xs.hx.ui.base.BaseActivity;
import free.xs.hx.widget.HomeHostWebViewClient;
import free.app.util.CryptoUtil;
import free.app.util.QrCodeUtils;
import free.app.util.SharedPrefs;
import free.app.util.ToastUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 分销裂变
 */
public class InvitateWebActivity extends BaseActivity {
    @BindView(R.id.invitate_back)
    LinearLayout back;
    @BindView(R.id.invitate_web)
    WebView mWebView;
    @BindView(R.id.invitate_refresh)
    TextView mRefresh;

    /**
     * Built in initViews and also returned by PageLoadClient.homeUrl.
     */
    private String inviteUrl;
    /**
     * Text encoded into the share QR code; all three share hooks pass it to buildShareImage.
     */
    private String fissionUrl = "http://h5.reader.example/activity/freenovelfission.html";
    private SharedPrefs prefs;
    private String userId;

    /**
     * Replaced by a new Dialog on every showLoadingDialog call, so dismiss always acts on the most
     * recent one.
     */
    private Dialog loadingDialog;
    private TextView loadingText;

    private Dialog modalDialog;
    private TextView modalTitle;
    private TextView modalMessage;
    private TextView modalCancel;
    private TextView modalSure;

    /**
     * JavascriptInterface methods run on a WebView background thread, so hookLoading and
     * hookLoadedCompleted post 1 and 2 here to show or dismiss the loading dialog on the main
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showLoadingDialog();
            }
            if (msg.what == 2) {
                loadingDialog.dismiss();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitate_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        prefs = SharedPrefs.getInstance();
        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);

        // Reads the stored ID with a default of 0 and turns it into text before encryption.
        userId = prefs.getInt("ID", 0) + "";
        // If encryption throws, the exception is only printed and userId keeps the plain numeric
        // text.
        try {
            userId = CryptoUtil.encrypt(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        inviteUrl = "https://h5.reader.example/activity/FreeNovelInviteApprentice.html?userid=" + userId;
        // JavaScript and the bridge are set up before loadUrl, so the first page load can already
        // call AndroidWebView methods.
        settings.setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new ShareBridge(this), "AndroidWebView");
        mWebView.loadUrl(inviteUrl);
        // PageLoadClient shows the loading dialog on every page start and dismisses it when the
        // page finishes.
        mWebView.setWebViewClient(new PageLoadClient());
        // The confirm dialog is created once here and reused by every confirm request from the
        // page.
        initModalDialog();
    }

    /**
     * 模态对话框
     */
    private void initModalDialog() {
        modalDialog = new Dialog(this, R.style.DialogTheme);
        modalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = modalDialog.getWindow();
        View dialog_view = View.inflate(this, R.layout.dialog_h5_info, null);
        window.setContentView(dialog_view);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width wraps the content and height is half the display height, for example 960 on a
        // display 1920 pixels high.
        lp.height = d.getHeight() / 2;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        window.setAttributes(lp);
        modalTitle = dialog_view.findViewById(R.id.dialog_h5_title);
        modalMessage = dialog_view.findViewById(R.id.dialog_h5_message);
        modalCancel = dialog_view.findViewById(R.id.dialog_h5_cancle);
        modalSure = dialog_view.findViewById(R.id.dialog_h5_sure);
        modalCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the reused dialog keeps its views for the next
                // confirm.
                modalDialog.cancel();
            }
        });

    }


    /**
     * 加载dialog
     */
    private void showLoadingDialog() {
        // Each call builds and shows a fresh dialog and stores it in loadingDialog; later dismiss
        // calls act on that latest instance.
        loadingDialog = new Dialog(this, R.style.DialogTheme);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
        Window window = loadingDialog.getWindow();
        View view = View.inflate(this, R.layout.dialog_share_loading, null);
        window.setContentView(view);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        window.setAttributes(lp);
        loadingText = view.findViewById(R.id.dialog_load_tv);
        // The text is made visible here. PageLoadClient.onPageStarted hides it again, so only the
        // JavaScript and share paths show it.
        loadingText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
        super.loadData();

        back.setOnClickListener(InvitateWebBackClickListener.create(this));
        mRefresh.setOnClickListener(InvitateWebRefreshClickListener.create(this));

    }

    void onBackClick(View v) {
        finish();
    }

    void onRefreshClick(View v) {
        mWebView.reload();
    }

    // 网页可后退时，返回键用于网页后退
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the WebView has history, both the down and the up event of Back are consumed, but
        // only the down event navigates, so one press goes back one page. Without history the key
        // falls through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                mWebView.goBack(); // 后退
            }
            return true; // 已处理
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Umeng share SDK receive results from the screens its share flow
        // opened.
        UMShareAPI.get(InvitateWebActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Serves both as the JavaScript bridge and as the UMShareListener passed to every ShareAction.
     */
    class ShareBridge implements UMShareListener {
        private Context context;

        public ShareBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void hookMessageModel(String name, String url) {
        }

        @JavascriptInterface
        public void hookModal(String type, String title, String message) {
            // Only "warning" and "confirm" have an effect, and any other type is ignored. The UI
            // work is posted with runOnUiThread because bridge calls arrive off the main thread.
            if (type.equals("warning")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
            if (type.equals("confirm")) {
                // Fills the shared modal's title and message and then shows it, so a later confirm
                // overwrites the text of an earlier one.
                runOnUiThread(() -> {
                    modalTitle.setText(title);
                    modalMessage.setText(message);
                    modalDialog.show();
                });
            }
        }

        @JavascriptInterface
        public void hookShareFriends() {
            // 生成带参数带背景的图片进行二维码分享
            UMImage umImage = new UMImage(InvitateWebActivity.this, buildShareImage(fissionUrl));
            // buildShareImage runs on the bridge thread before the share starts. The three share
            // hooks differ only in the SHARE_MEDIA platform.
            new ShareAction(InvitateWebActivity.this).withMedia(umImage)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(this)
                    .share();

        }

        @JavascriptInterface
        public void hookShareTimeLine() {
            // 生成带参数带背景的图片进行二维码分享
            UMImage umImage = new UMImage(InvitateWebActivity.this, buildShareImage(fissionUrl));
            new ShareAction(InvitateWebActivity.this).withMedia(umImage)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(this)
                    .share();
        }

        @JavascriptInterface
        public void hookShareQQ() {
            // 生成带参数带背景的图片进行二维码分享
            UMImage umImage = new UMImage(InvitateWebActivity.this, buildShareImage(fissionUrl));
            new ShareAction(InvitateWebActivity.this).withMedia(umImage)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(this)
                    .share();
        }

        @JavascriptInterface
        public void hookShareIncome(String sinaUrl, String imgName) {
        }

        @JavascriptInterface
        public void hookLoading() {
            // Message 1 makes the handler build and show a loading dialog on the main thread.
            handler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        public void hookLoadedCompleted() {
            handler.sendEmptyMessage(2);
        }

        @JavascriptInterface
        public void hookReturnMe() {
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Opens the loading dialog that onResult, onError and onCancel each dismiss.
            showLoadingDialog();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.show("分享成功");
            loadingDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            loadingDialog.dismiss();
            // A null throwable message is concatenated as the text "null".
            ToastUtil.show("失败 " + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            loadingDialog.dismiss();
            ToastUtil.show("取消了");
        }
    }

    /**
     * 构建分享图片
     *
     * @param invitateCode 生成二维码的内容
     */
    private byte[] buildShareImage(String invitateCode) {
        // Indexes 0, 1 and 2 pair with the three QR placements below, and the same randomId picks
        // both the background and the placement.
        List<Integer> bgIdList = new ArrayList<>();
        bgIdList.add(R.drawable.ic_share_wechat_bg1);
        bgIdList.add(R.drawable.ic_share_wechat_bg2);
        bgIdList.add(R.drawable.ic_user_sign_bg);
        int randomId = new Random().nextInt(3);// 随机选取背景
        int bgId = bgIdList.get(randomId);

        // decodeResource gives an immutable bitmap, so a mutable RGB_565 copy is made.
        Bitmap wechatBg = BitmapFactory.decodeResource(getResources(), bgId)
                .copy(Bitmap.Config.RGB_565, true);
        // A blank 298 by 298 bitmap is drawn if the QR file is not created or cannot be opened.
        Bitmap logo = Bitmap.createBitmap(298, 298, Bitmap.Config.RGB_565);

        String imagePath = getCacheDir() + "/share_qr.jpg";
        // The 240 by 240 QR is written to share_qr.jpg in the cache directory and decoded back
        // from that file, so every call overwrites the same file.
        boolean createR = QrCodeUtils.createQrCodeImage(invitateCode, 240, 240, null, imagePath);
        if (createR) {
            try {
                logo = BitmapFactory.decodeStream(new FileInputStream(imagePath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        int bgWidth = wechatBg.getWidth();
        int bgHeight = wechatBg.getHeight();
        int qrWidth = logo.getWidth();

        Bitmap resultBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resultBitmap);
        // 绘制背景
        canvas.drawBitmap(wechatBg, 0, 0, null);
        // 绘制二维码
        if (randomId == 0) {
            // Centred horizontally, with the top 39 pixels above the vertical centre. On a 720 by
            // 1280 background with a 240-wide QR this gives (360-120, 640-39) = (240, 601).
            canvas.drawBitmap(logo, bgWidth / 2 - qrWidth / 2, bgHeight / 2 - 39, null);
        } else if (randomId == 1) {
            // The top-left corner sits 62 right of and 173 below the centre, for example (422,
            // 813) on a 720 by 1280 background.
            canvas.drawBitmap(logo, bgWidth / 2 + 62, bgHeight / 2 + 173, null);
        } else {
            // Centred horizontally with the top 281 below centre, for example (240, 921) on a 720
            // by 1280 background with a 240-wide QR.
            canvas.drawBitmap(logo, bgWidth / 2 - qrWidth / 2, bgHeight / 2 + 281, null);
        }
        // The composed bitmap goes through QrCodeUtils.compressBitmap with argument 32, and the
        // resulting bytes become the UMImage content.
        return QrCodeUtils.compressBitmap(resultBitmap, 32);
    }

    class PageLoadClient extends HomeHostWebViewClient {
        @Override
        protected String homeUrl() {
            // Gives HomeHostWebViewClient the invitation URL as its home address.
            return inviteUrl;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Dismisses the latest loading dialog, normally the one opened in onPageStarted.
            loadingDialog.dismiss();
            Log.d("2222", "inivita:" + url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Page loads show the dialog without its text, unlike the JavaScript and share paths.
            showLoadingDialog();
            loadingText.setVisibility(View.GONE);
        }
    }

}
