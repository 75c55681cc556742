package free.xs.hx.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import free.xs.hx.R;
import free.xs.hx.model.bean.ReadReportTimeBean;
import free.xs.hx.ui.base.BaseActivity;
import free.app.util.AdConfig;
import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.app.util.NotificationUtils;
import free.app.util.ReadReportUtil;
import free.app.util.SharedPrefs;

import fsa.wes.ddt.SdkInitializer;
import fsa.wes.ddt.core.SdkManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import window.example.dispatch.RegulateActivity;
import window.example.dispatch.WidgeActivity;
import window.example.dispatch.util.UmUtils;

public class LaunchActivity extends BaseActivity implements NativeExpressAD.NativeExpressADListener {

    @BindView(R.id.splash_container)
    RelativeLayout spreadView;

    @BindView(R.id.skip_view)
    RelativeLayout skipView;

    @BindView(R.id.launch_skip_tv)
    TextView skipTV;

    public boolean resumed = false;

    private long adRequestTime = 0;
    private SharedPrefs prefs;
    private AdConfig appConfig;
    private NativeExpressAD splashAd;
    private NativeExpressADView splashAdView;


    private int retryCount;
    private int splashState;
    private boolean hasRequestedPermissions;
    private boolean hasShownAd;

    private Handler jumpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (prefs.getBoolean("isLaunchFrist", true)) {
                    //如果首次启动，记录首次启动时间
                    prefs.putLong("instantTime", System.currentTimeMillis());
                    navigateTo(GuidePageOneActivity.class);
                    finish();
                } else {
                    startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                    finish();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initViews() {

        super.initViews();

        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        appConfig = AdConfig.getInstance();
        prefs = SharedPrefs.getInstance();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MultiDex.install(LaunchActivity.this);

                    appConfig.fetchAdConfig();

                    Thread.sleep(60000);

                    if (appConfig.isPopupEnabled()) {
                        if (appConfig.hasPopupChannels()) {
                            if (SharedPrefs.getInstance().getInt("startTime", 0) < 3) {
                                Intent intent = new Intent(getApplicationContext(), WidgetAlertActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("AlertText", appConfig.getPopupValue());
                                intent.putExtras(mBundle);
                                getApplicationContext().startActivity(intent);
                            }
                        } else if (!appConfig.getPopupFirst().equals(SharedPrefs.getInstance().getString("AlertText"))) {
                            Intent intent = new Intent(getApplicationContext(), WidgetAlertActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("AlertText", appConfig.getPopupValue());
                            intent.putExtras(mBundle);
                            getApplicationContext().startActivity(intent);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        skipView.setVisibility(View.GONE);

        SystemClock.sleep(2600);

        if (appConfig.isTabRecomBtnEnabled()) {
            prefs.putBoolean("TabRecom", true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果是 android 6.0 版本以上，先申请必要权限，再拉取广告
            requestRequiredPermissions();
        } else {
            //小于 6.0 版本的手机，直接拉取广告并展示
            showSplashAd();
        }
        ReadReportTimeBean reportTimeInfo = ReadReportUtil.getReportTimeInfo();
        if (ReadReportUtil.hasReportTimeInfo()) {
            Log.d("2222", "开屏：isHave");
        } else {
            Log.d("2222", "开屏：isHave:+false");
        }
        if (reportTimeInfo == null) {
            Log.d("2222", "开屏：readReportTimeInfo");
        }
        if (prefs.getBoolean("is_login", false) && reportTimeInfo != null && reportTimeInfo.getTime() > 0) {
            reportReadTime(1, reportTimeInfo.getBookid(), "" + reportTimeInfo.getTime(), reportTimeInfo.getChapterid());

            Log.d("2222", "开屏：");

        }

        SdkInitializer.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_KEY", true);
        SdkManager.getInstance(this).start();


        if (appConfig.isGuideEnabled()) {
            WidgeActivity.getInstance().setDialog(getApplicationContext(), "小米");
            RegulateActivity.setListener(new UmUtils() {

                @Override
                public void umPause() {
                    MobclickAgent.onPause(LaunchActivity.this.getApplication());
                }

                @Override
                public void umResume() {
                    MobclickAgent.onResume(LaunchActivity.this.getApplication());
                }

                @Override
                public void sureGoToMarket() {
                    MobclickAgent.onEvent(LaunchActivity.this.getApplication(), "download");
                }

                @Override
                public void unGoToMarket() {
                    MobclickAgent.onEvent(LaunchActivity.this.getApplication(), "undownload");
                }
            });
        }

    }

    private void showSplashAd() {
        Log.d("1111", "getSplashSwitch" + appConfig.isSplashAdEnabled() + " getGdtAppId:" + appConfig.getGdtAppId() + " " + appConfig.getGdtSplashKey());
        if (appConfig.isSplashAdEnabled()) {
            skipView.setVisibility(View.VISIBLE);
            adRequestTime = System.currentTimeMillis();

            this.splashAd = new NativeExpressAD(this, createAdSize(), appConfig.getGdtAppId(), appConfig.getGdtSplashKey(), this); // 传入Activity

            splashAd.loadAD(1); // 一次拉取一条广告
        } else {
            skipView.setVisibility(View.GONE);
            jumpHandler.sendEmptyMessageDelayed(1, 1000);
        }


    }

    private ADSize createAdSize() {
        return new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void loadData() {
        super.loadData();
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpHandler.sendEmptyMessage(1);
            }
        });

    }

    @Override
    protected void initListeners() {
        super.initListeners();

    }

    private void showNotificationDialog() {
        if (!NotificationUtils.isNotificationEnabled(getApplicationContext())) {
            AlertDialog mDialog = new AlertDialog.Builder(LaunchActivity.this).create();

            AlertDialog.Builder builder = new AlertDialog.Builder(LaunchActivity.this);
            builder.setTitle("检测到您没有打开通知权限，是否去打开");

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                    }
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();


        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestRequiredPermissions() {
        List<String> permissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (permissions.size() == 0) {
            //如果所有需要的权限都已经通过了，直接加载广告位
            showSplashAd();
        } else {
            //请求权限方法
            String[] requestPermissions = new String[permissions.size()];
            permissions.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);

        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        showSplashAd();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        resumed = false;

    }

    private void jumpIfResumed() {

        if (resumed) {
            jumpHandler.sendEmptyMessage(1);
        } else {
            resumed = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (resumed == true) {
            jumpIfResumed();
        }

        resumed = true;

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        jumpHandler.removeCallbacksAndMessages(null);
        if (splashAdView != null) {
            splashAdView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        if (splashAdView != null) {
            splashAdView.destroy();

        }
        if (spreadView.getVisibility() != View.VISIBLE) {
            spreadView.setVisibility(View.VISIBLE);
        }
        splashAdView = adList.get(0);
        if (spreadView.getChildCount() > 0) {
            spreadView.removeAllViews();
        }

        spreadView.addView(splashAdView);
        splashAdView.render(); // 调用render方法后sdk才会开始展示广告
        Log.d("1111", "onADLoaded");
        jumpHandler.sendEmptyMessageDelayed(1, 3000);

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.d("1111", "onADClosed");
        jumpHandler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError error) {

        Log.d("1111", "launch:" + error.getErrorCode() + " " + error.getErrorMsg());
        jumpHandler.sendEmptyMessageDelayed(1, 2000);

    }

    public void reportReadTime(final int reportType, String bookid, String readTime, String chapterid) {
        String time = null;
        prefs = SharedPrefs.getInstance();
        String userid = prefs.getInt("ID", 0) + "";
        String sign = null;
        String type = null;
        try {
            userid = CryptoUtil.encrypt(userid);
            sign = CryptoUtil.encrypt((System.currentTimeMillis() / 1000) + "");
            type = CryptoUtil.encrypt(reportType + "");
            time = CryptoUtil.encrypt(readTime);
        } catch (Exception e) {
            e.printStackTrace();
            chapterid = null;
            bookid = null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("sign", sign);
        map.put("type", type);
        map.put("bookid", bookid);
        map.put("chapterid", chapterid);
        map.put("time", time);
        HttpHelper
                .getInstance()
                .enqueueWithParams("http://api.reader.example/novel/ReportTimeReward", map, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //上报失败
                        jumpHandler.sendEmptyMessage(6);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String string = response.body().string();
                        try {
                            Log.d("2222", "launch:上报：" + CryptoUtil.decrypt(string));
                            JSONObject object = new JSONObject(CryptoUtil.decrypt(string));
                            int code = object.optInt("code");
                            if (code == 200) {
                                //上报成功，清除上报对象

                                ReadReportUtil.clearReportTimeInfo();
                            } else {
                                //上报失败
                                jumpHandler.sendEmptyMessage(6);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                });
    }
}
