/*
 * Drives the user tab: it shows coin, coupon and wallet totals, the 7-day sign-in streak, and a
 * list of one-time and daily reward tasks whose rows expand on tap and link to other screens.
 * Values are read from SharedPrefs on resume. The presenter is asked to reload, and it answers
 * through the MissionContract.View callbacks, mainly showMissions, which fills every task row and
 * stops the swipe spinner. Three paths end in a presenter reward report: the 60-minute reading
 * check reports "2", a verified rewarded-video view reports "21", and a finished share reports
 * "31". showTimeReward then opens a dialog that copies the reward text from the matching row. The
 * shared state is prefs, which must be set in initView before any listener or ad load runs, along
 * with refreshRequested and the dialog view fields that each dialog assigns before they are used.
 */
package free.xs.hx.ui.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.android.schedulers.AndroidSchedulers;

import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.model.bean.UserMissionBean;
import free.xs.hx.presenter.UserPresenter;
import free.reading.book.contract.MissionContract;
import free.xs.hx.ui.activity.ApprenticeActivity;
import free.xs.hx.ui.activity.CashChangeWebActivity;
import free.xs.hx.ui.activity.DownloadActivity;
import free.xs.hx.ui.activity.InvitateWebActivity;
import free.xs.hx.ui.activity.ListenerNovelH5Activity;
import free.xs.hx.ui.activity.LoginActivity;
import free.xs.hx.ui.activity.PersonalCenterActivity;
import free.xs.hx.ui.activity.TaskCenterActivity;
import free.xs.hx.ui.activity.XwH5Activity;
import free.xs.hx.ui.adapter.UserAdapter;
import free.xs.hx.ui.base.BaseMVPFragment;
import free.app.util.ActivityUtils;
import free.app.util.AppInitializer;
import free.app.util.GlideImageTransform;
import free.app.util.QrCodeUtils;
import free.app.util.SharedPrefs;
import free.app.util.ToastUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Acts as its own click listener, its own rewarded-video load listener and its own share listener,
 * so the SDK callbacks below all land on this fragment's methods.
 */
public class UserFragment extends BaseMVPFragment<MissionContract.Presenter> implements View.OnClickListener, TTAdNative.RewardVideoAdListener, UMShareListener, MissionContract.View {
    @BindView(R.id.user_total_coin)
    TextView totalCoin;
    @BindView(R.id.user_read_coupons)
    TextView readcoupons;
    @BindView(R.id.user_run_time)
    TextView runTime;
    /**
     * Recreated on each showShareDialog call; the three platform buttons dismiss it after starting
     * a share.
     */
    Dialog shareItemDialog;
    @BindView(R.id.user_head_pic)
    RoundedImageView headPic;
    @BindView(R.id.user_login_area)
    RelativeLayout loginArea;
    @BindView(R.id.user_shelf_data)
    TextView userData;
    @BindView(R.id.user_name)
    TextView username;
    @BindView(R.id.use_mission_once_layout)
    LinearLayout onceMissionLayout;
    @BindView(R.id.user_shelf_money_layout)
    LinearLayout userMoneyLayout;
    @BindView(R.id.user_shelf_time_layout)
    LinearLayout userTimeLayout;
    @BindView(R.id.user_swipe_refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.user_wallet)
    TextView mWalletTv;
    @BindView(R.id.user_cash_change)
    TextView mCrashChangeTv;
    @BindView(R.id.user_cash_record)
    TextView mCrashReordTv;
    @BindView(R.id.use_money)
    TextView mMoneyTv;
    @BindView(R.id.user_times)
    TextView mTimeTv;
    @BindView(R.id.user_tomorrow_reward)
    TextView mTomorrowReward;
    @BindView(R.id.user_bonus)
    TextView mBonusTv;
    @BindView(R.id.user_system_status)
    LinearLayout mSystemStatus;
    @BindView(R.id.user_scrollview)
    ScrollView scrollView;
    @BindView(R.id.user_sign_progress)
    ProgressBar mProgress;
    @BindView(R.id.user_progress_tv)
    TextView mProgressTv;
    @BindView(R.id.user_sign_layout)
    LinearLayout mSignLayout;
    @BindView(R.id.user_sign_state)
    TextView mSignStateTv;
    @BindView(R.id.user_apprentice_btn)
    TextView mArrrenticeTv;
    @BindView(R.id.user_apprentice_ll)
    RelativeLayout mArrrenticeLayout;
    @BindView(R.id.user_raward_apprentice)
    TextView mArrrenticeTitle;
    @BindView(R.id.user_apprentice_rl)
    RelativeLayout mApprenticeRl;
    @BindView(R.id.user_apprentice_right)
    ImageView mApprenticeRight;
    @BindView(R.id.user_invitate_rl)
    RelativeLayout mInvaiteteCodeRl;
    @BindView(R.id.user_invitate_right)
    ImageView mInvaiteteRight;
    @BindView(R.id.user_invitate_layout)
    RelativeLayout mInvitateLayout;
    @BindView(R.id.user_invitate_btn)
    TextView mInvateteCodeTv;
    @BindView(R.id.user_cash_btn)
    TextView mCrashBtn;
    @BindView(R.id.user_cash_rl)
    RelativeLayout mCrashRl;
    @BindView(R.id.user_cash_right)
    ImageView mCashRight;
    @BindView(R.id.user_cash_layout)
    RelativeLayout mCashLayout;
    @BindView(R.id.user_cash_title)
    TextView mCashTitle;
    @BindView(R.id.user_apprentice_rew_ll)
    LinearLayout mArrrenticeRewLl;
    @BindView(R.id.user_cash_rew_ll)
    LinearLayout mCashRewLL;
    @BindView(R.id.user_invitate_rew_ll)
    LinearLayout mInvateteRewLl;
    @BindView(R.id.user_invitate)
    RelativeLayout mInvitateTv;
    @BindView(R.id.user_apprentice_finish)
    ImageView mApprenticeFinishIv;
    @BindView(R.id.user_cash_finish)
    ImageView mCrashFinishIv;
    @BindView(R.id.user_invitate_finish)
    ImageView mInvitateFinishIv;
    @BindView(R.id.user_invitate_title)
    TextView mInvitateTitle;
    @BindView(R.id.user_reading_layout)
    RelativeLayout mReadLayout;
    @BindView(R.id.user_reading_btn)
    TextView mReadTimeTv;
    @BindView(R.id.user_reading_rl)
    RelativeLayout mReadingRl;
    @BindView(R.id.user_reading_finish)
    ImageView mReadingFinishIv;
    @BindView(R.id.user_reading_rew_ll)
    LinearLayout mReadingRewLl;
    @BindView(R.id.user_reading_right)
    ImageView mReadingRight;
    @BindView(R.id.user_income_layout)
    RelativeLayout mIncomeLayout;
    @BindView(R.id.user_income_btn)
    TextView mIncomBtn;
    @BindView(R.id.user_income_rl)
    RelativeLayout mInComeRl;
    @BindView(R.id.user_income_finish)
    ImageView mIncomeFinishIv;
    @BindView(R.id.user_income_rew_ll)
    LinearLayout mInComeRewLl;
    @BindView(R.id.user_income_right)
    ImageView mInComeRight;
    @BindView(R.id.user_video_btn)
    TextView mVideoBtn;
    @BindView(R.id.user_video_layout)
    RelativeLayout mVideoLayout;
    @BindView(R.id.user_video_rl)
    RelativeLayout mVideoRl;
    @BindView(R.id.user_video_finish)
    ImageView mVideoFinishIv;
    @BindView(R.id.user_video_rew_ll)
    LinearLayout mVideoRewLl;
    @BindView(R.id.user_video_right)
    ImageView mVideoRight;
    @BindView(R.id.user_video_desc)
    TextView mVideoDesc;
    @BindView(R.id.user_reading_desc)
    TextView mReadDesc;
    @BindView(R.id.user_market_layout)
    RelativeLayout mMarketLayout;
    @BindView(R.id.user_market_btn)
    TextView mMarketBtn;
    @BindView(R.id.user_market_finish)
    ImageView mMarketFinish;
    @BindView(R.id.user_play_layout)
    RelativeLayout mPlayout;
    @BindView(R.id.user_play_btn)
    TextView mPlayBtn;
    @BindView(R.id.user_play_finish)
    ImageView mPlayFinish;
    @BindView(R.id.user_listener_layout)
    RelativeLayout mListenerLayout;
    @BindView(R.id.user_listener_btn)
    TextView mListenerTv;
    @BindView(R.id.user_listener_rl)
    RelativeLayout mListenerRl;
    @BindView(R.id.user_listener_finish)
    ImageView mListenerFinish;
    @BindView(R.id.user_listen_rew_ll)
    LinearLayout mListenerRewLl;
    @BindView(R.id.user_listen_right)
    ImageView mListenerRight;
    @BindView(R.id.user_red_layout)
    RelativeLayout mRedLayout;
    @BindView(R.id.user_red_rl)
    RelativeLayout mRedRl;
    @BindView(R.id.user_red_des)
    TextView mRedDes;
    @BindView(R.id.user_red_rew_ll)
    LinearLayout mRedRewLL;
    @BindView(R.id.user_red_right)
    ImageView mRedRight;
    @BindView(R.id.user_praise_layout)
    RelativeLayout mPraiseLayout;
    @BindView(R.id.user_praise_btn)
    TextView mPraiseBtn;
    @BindView(R.id.user_praise_rl)
    RelativeLayout mPraiseRl;
    @BindView(R.id.user_praise_finish)
    ImageView mPraiseFinishIv;
    @BindView(R.id.user_praise_rew_ll)
    LinearLayout mPraiseRewLl;
    @BindView(R.id.user_praise_right)
    ImageView mPraiseRight;
    @BindView(R.id.user_praise_desc)
    TextView mPraiseDesc;
    @BindView(R.id.user_praise_title)
    TextView mPraiseTitle;
    @BindView(R.id.user_mission_day_layout)
    LinearLayout dayMissionLayout;
    @BindView(R.id.user_icon_layout)
    LinearLayout iconLayout;
    @BindView(R.id.user_luck_layout)
    RelativeLayout mLuckLayout;
    @BindView(R.id.user_luck_btn)
    TextView mLuckTv;
    @BindView(R.id.user_luck_finish)
    ImageView mLuckFinishIv;
    @BindView(R.id.user_download_layout)
    RelativeLayout mDownloadLayout;
    /**
     * Set to true only by a user-driven reload (swipe, or a task jump with id 10) and set to false
     * by onResume's automatic reload, so showMissions shows the "刷新成功" toast only for the former.
     */
    boolean refreshRequested = false;
    /**
     * Assigned by showSignSuccessDialog each time it runs; showSignInReward must call that method
     * before writing signSuccessDesTv.
     */
    private LinearLayout signSuccessLayout;
    private TextView signSuccessTitleTv;
    private TextView signSuccessDesTv;
    /**
     * These reward* views are reassigned by every showRewardDialog call, so they always point at
     * the newest dialog.
     */
    private TextView rewardTitleTv;
    private TextView rewardMessageTv;
    private TextView rewardCoinTv;
    private TextView rewardShareTv;
    private ImageView rewardCashIv;
    /**
     * Filled in initView. setListeners, onResume and the ad slot builder all read it, so none of
     * them may run before initView.
     */
    SharedPrefs prefs;
    /**
     * Stored as the numeric "ID" pref turned into a string, with "0" when no ID is saved, and used
     * as a prefix for per-user pref keys.
     */
    private String userId;
    private UserAdapter missionAdapter;
    /**
     * Built in initView from the shared ad manager; loadRewardAd depends on it, so loading has to
     * wait until initView has set it.
     */
    private TTAdNative adNative;

    /**
     * Delegates to newPresenter, which is protected and not final, so a subclass can return a
     * different MissionContract.Presenter.
     */
    @Override
    protected MissionContract.Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    protected MissionContract.Presenter newPresenter() {
        return new UserPresenter();
    }

    /**
     * Sets prefs, the running-days label and the ad loader, then starts the first rewarded-video
     * load so an ad may be ready before the video row is tapped.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Sizes the spacer view to the status bar height so the header content starts below it.
        mSystemStatus.getLayoutParams().height = getStatusBarHeight();
        prefs = SharedPrefs.getInstance();
        try {
            // Any exception from ActivityUtils.init is printed and swallowed, so the rest of the
            // setup still runs.
            ActivityUtils.init(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 计算运营时间
         */
        long instantTime = prefs.getLong("instantTime", System.currentTimeMillis());
        long cTime = System.currentTimeMillis();
        // Whole days since the stored install time. When no instantTime is stored the default is
        // now, so the difference is 0 and the label reads "1天". For example, 216,000,000 ms /
        // 86,400,000 = 2, which shows "3天" because of the +1.
        long runTimeLong = (cTime - instantTime) / 86400000;
        runTime.setText(runTimeLong + 1 + "天");

        // Permission request and ad-native creation both go through the app-wide manager; the
        // fragment keeps only the TTAdNative.
        TTAdManager ttAdManager = AppInitializer.getAdManager();
        AppInitializer.getAdManager().requestPermissionIfNecessary(getActivity());
        adNative = ttAdManager.createAdNative(getActivity());
        // prefs and adNative are both set above, and loadRewardAd needs both.
        loadRewardAd();
    }

    /**
     * Wires every tappable view. Some use this fragment's onClick, some use lambdas, and some use
     * factory-built listeners that are handed the fragment.
     */
    @Override
    protected void setListeners() {
        super.setListeners();
        if (prefs.getBoolean("shared_night_mode", false)) {
        }
        headPic.setOnClickListener(UserAvatarClickListener.create(this));
        username.setOnClickListener(UserLoginClickListener.create(this));
        mDownloadLayout.setOnClickListener(UserDownloadClickListener.create(this));
        mCrashChangeTv.setOnClickListener(this);
        mCrashReordTv.setOnClickListener(this);
        mInvitateTv.setOnClickListener(this);
        mWalletTv.setOnClickListener(UserWalletClickListener.create(this));
        totalCoin.setOnClickListener(UserCoinClickListener.create(this));
        mArrrenticeLayout.setOnClickListener(this);
        mInvitateLayout.setOnClickListener(this);
        mCashLayout.setOnClickListener(this);
        mPraiseLayout.setOnClickListener(this);
        mIncomeLayout.setOnClickListener(this);
        mReadLayout.setOnClickListener(this);
        mVideoLayout.setOnClickListener(this);
        mListenerLayout.setOnClickListener(this);
        mRedLayout.setOnClickListener(this);
        mMarketLayout.setOnClickListener(this);
        mSignStateTv.setOnClickListener(this);
        /**
         * 查看是否有未完成的阅读时长统计
         */
        Date date = new Date(System.currentTimeMillis());
        // Dates are compared as "yyyy-MM-dd" strings in the device's default time zone, so the day
        // changes at local midnight.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(date);
        // The per-user keys below are built from this ID. The reading-date key uses the suffix
        // "_read_date", while the reading-total key has no underscore: "end_read_time_unio".
        userId = prefs.getInt("ID", 0) + "";
        // When the stored reading date differs from today, the reading total is set to 0, so
        // yesterday's total cannot count toward today's reward check.
        if (!prefs.getString(userId + "_read_date").equals(today)) {
            //不是同一天，清空阅读时间统计
            prefs.putLong(userId + "end_read_time_unio", 0L);
        }
        // Reads the user ID again at tap time rather than using the userId field, so a login after
        // setup still reads the right per-user total.
        mReadingRl.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("type", "阅读时长");
            MobclickAgent.onEvent(getActivity(), "mind", map);
            int currentUserId = prefs.getInt("ID", 0);
            long endReadTimeUnio = prefs.getLong(currentUserId + "end_read_time_unio", 0L);
            // Integer division of the stored total by 60, e.g. 3,660 gives 61 and 3,600 gives 60.
            int min = (int) (endReadTimeUnio / 60);
            // The check is strictly greater than 60, so a result of exactly 60 (totals 3,600 to
            // 3,659) shows the "not yet 60 minutes" toast and reports nothing. The lowest total
            // that reports "2" is 3,660.
            if (min > 60) {
                mvpPresenter.reportTimeReward("2");
            } else {
                ToastUtil.show("还未阅读满60分钟");
            }
        });
        // Both the money and the time summaries open CashChangeWebActivity at page 3, the same
        // page as the wallet label.
        userMoneyLayout.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("type", "我的现金");
            MobclickAgent.onEvent(getActivity(), "mind", map);
            CashChangeWebActivity.start(getActivity(), 3);
        });
        userTimeLayout.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("type", "可兑时长");
            MobclickAgent.onEvent(getActivity(), "mind", map);
            CashChangeWebActivity.start(getActivity(), 3);
        });
        mApprenticeRl.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("type", "收徒有奖");
            MobclickAgent.onEvent(getActivity(), "mind", map);
            startActivity(new Intent(getActivity(), InvitateWebActivity.class));
        });
        mInvaiteteCodeRl.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("type", "输入邀请码");
            MobclickAgent.onEvent(getActivity(), "mind", map);
            startActivity(new Intent(getActivity(), ApprenticeActivity.class));
        });
        // The cash row and the sign-in block share one listener factory and differ only in the
        // page: 1 and 4.
        mCrashRl.setOnClickListener(UserCashPageClickListener.create(this, 1));
        mSignLayout.setOnClickListener(UserCashPageClickListener.create(this, 4));
        // Each loaded ad is shown once. The field is then cleared so a second tap cannot show the
        // same ad again, and that tap starts a new load instead.
        mVideoRl.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("type", "看视频");
            MobclickAgent.onEvent(getActivity(), "mind", map);
            if (rewardVideoAd != null) {
                rewardVideoAd.showRewardVideoAd(getActivity());
                rewardVideoAd = null;
            } else {
                // Nothing is shown on this tap; onRewardVideoAdLoad stores the next ad, and a
                // later tap shows it.
                loadRewardAd();
                ToastUtil.show("加载完成之后显示激励视频");
            }
        });
        // Opens the platform picker. A finished share comes back through onResult, which reports
        // reward code "31".
        mInComeRl.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("type", "晒晒收入");
            MobclickAgent.onEvent(getActivity(), "mind", map);
            showShareDialog();
        });
        mListenerRl.setOnClickListener(v -> startActivity(new Intent(getActivity(), ListenerNovelH5Activity.class)));
        mPlayout.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("type", "玩游戏");
            MobclickAgent.onEvent(getActivity(), "mind", map);
            startActivity(new Intent(getActivity(), XwH5Activity.class));
        });
        mPraiseRl.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("type", "给我们好评");
            MobclickAgent.onEvent(getActivity(), "mind", map);
            try {
                // Asks any installed app store for this package's page. When no activity can
                // handle the market scheme, the exception goes to the catch block and a toast is
                // shown.
                Uri uri = Uri.parse("market://details?id=free.xs.hx");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        });
        mRedRl.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("type", "领取福利红包");
            MobclickAgent.onEvent(getActivity(), "mind", map);
            try {
                // 复制红包码后打开支付宝，未安装时启动意图为空，由 catch 提示
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts a fixed string on the clipboard before trying to launch the other app, so
                // the text stays there even if the launch fails.
                clipboardManager.setText("640320248");
                clipboardManager.getText();
                ToastUtil.show("已粘贴信息请打开支付宝复制");
                startActivity(getActivity().getPackageManager()
                        .getLaunchIntentForPackage("com.eg.android.AlipayGphone"));
            } catch (Exception e) {
                Toast.makeText(getActivity(), "您的手机没有安装支付宝", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        });

    }

    /**
     * Set only by showLoadingDialog, which the share onStart callback calls. The onResult, onError
     * and onCancel callbacks dismiss it.
     */
    private Dialog loadingDialog;

    /**
     * A centred, content-sized loading dialog. A touch outside it cancels it, but an ongoing share
     * is not stopped.
     */
    private void showLoadingDialog() {
        loadingDialog = new Dialog(getActivity(), R.style.DialogTheme);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
        Window window = loadingDialog.getWindow();
        View view = View.inflate(getActivity(), R.layout.dialog_share_loading, null);
        window.setContentView(view);

        getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * The dialog is shown before its window attributes are set, and those attributes make it a
     * full-width sheet at the bottom. Each button builds a fresh share image only when it is
     * tapped.
     */
    final void showShareDialog() {
        shareItemDialog = new Dialog(getActivity(), R.style.DialogTheme);
        shareItemDialog.setCanceledOnTouchOutside(true);
        shareItemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = shareItemDialog.getWindow();
        View contentView = View.inflate(getActivity(), R.layout.dialog_share_item, null);
        window.setContentView(contentView);
        shareItemDialog.show();

        getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        TextView wechat = contentView.findViewById(R.id.dialog_wechat_btn);
        TextView wechatCircle = contentView.findViewById(R.id.dialog_wechat_circle_btn);
        TextView qq = contentView.findViewById(R.id.dialog_qq_btn);
        // All three platform buttons differ only in the SHARE_MEDIA target. Each one passes this
        // fragment as the callback, so the fragment's own onStart, onResult, onError and onCancel
        // handle the result.
        wechat.setOnClickListener(v -> {
            UMImage image = new UMImage(getActivity(), buildShareImage(shareUrl));
            new ShareAction(getActivity()).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(this)
                    .share();
            shareItemDialog.dismiss();
        });
        wechatCircle.setOnClickListener(v -> {
            UMImage image = new UMImage(getActivity(), buildShareImage(shareUrl));
            new ShareAction(getActivity()).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(this).share();
            shareItemDialog.dismiss();
        });
        qq.setOnClickListener(v -> {
            UMImage image = new UMImage(getActivity(), buildShareImage(shareUrl));
            new ShareAction(getActivity()).withMedia(image).setPlatform(SHARE_MEDIA.QQ).setCallback(this)
                    .share();
            shareItemDialog.dismiss();
        });
    }

    /**
     * Draws a QR code for url onto one of three backgrounds chosen at random and returns the
     * compressed bytes that the share image is built from.
     */
    final byte[] buildShareImage(String url) {
        List<Integer> resIds = new ArrayList<>();
        resIds.add(R.drawable.ic_share_wechat_bg1);
        resIds.add(R.drawable.ic_share_wechat_bg2);
        resIds.add(R.drawable.ic_user_sign_bg);
        Random random = new Random();
        // nextInt(3) gives 0, 1 or 2, which matches both the list index and the three placement
        // branches below.
        int rand = random.nextInt(3);

        // The decoded resource is copied as a mutable RGB_565 bitmap. The pixel format has no
        // alpha channel.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resIds.get(rand)).copy(Bitmap.Config.RGB_565, true);
        // A blank 298×298 bitmap, kept when QR creation fails or the cache file cannot be opened,
        // so drawing below always has a bitmap.
        Bitmap qrBitmap = Bitmap.createBitmap(298, 298, Bitmap.Config.RGB_565);
        String path = getActivity().getCacheDir() + "/share_qr.jpg";
        // The QR code is written to a single fixed file in the cache directory, and each call
        // overwrites it. The requested size is 240×240.
        boolean result = QrCodeUtils.createQrCodeImage(url, 240, 240, null, path);
        if (result) {
            try {
                qrBitmap = BitmapFactory.decodeStream(new FileInputStream(path));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Uses the decoded QR width for the centring math, so the offsets match whatever size was
        // actually read back.
        int qWidth = qrBitmap.getWidth();

        // A new bitmap the size of the background. The background is drawn at the origin, and the
        // QR code is drawn on top of it.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Placement is tied to the chosen background. Example with width 750 and qWidth 240:
        // choice 0 puts the left edge at 375 − 120 = 255, with the top 39 px above mid-height.
        // Choice 1 puts the left edge at 375 + 62 = 437, 173 px below mid-height. Choice 2 is
        // centred again at 255, 281 px below mid-height.
        if (rand == 0) {
            canvas.drawBitmap(qrBitmap, width / 2 - qWidth / 2, height / 2 - 39, null);
        } else if (rand == 1) {
            canvas.drawBitmap(qrBitmap, width / 2 + 62, height / 2 + 173, null);
        } else {
            canvas.drawBitmap(qrBitmap, width / 2 - qWidth / 2, height / 2 + 281, null);
        }
        // The composed bitmap goes to QrCodeUtils.compressBitmap with the argument 32, and its
        // byte array is what UMImage receives.
        return QrCodeUtils.compressBitmap(newBitmap, 32);
    }

    /**
     * Starts an async rewarded-video load. The result arrives at onRewardVideoAdLoad, or at
     * onError(int, String) on failure, because this fragment is the listener.
     */
    final void loadRewardAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("" + prefs.getInt("ID", 0))//用户id
                .setOrientation(1)//视频的播放方向
                .build();
        // No ad object exists until the load callback runs, so rewardVideoAd stays null until
        // then.
        adNative.loadRewardVideoAd(adSlot, this);
    }

    /**
     * Subscribes to task-jump events and the swipe gesture. Both lead to loadUserData, and
     * showMissions or showLoadFailed later stops the spinner.
     */
    @Override
    protected void registerListeners() {
        super.registerListeners();
        // Events are handled on the main thread because the handler touches views. The
        // subscription is passed to addDisposable.
        this.addDisposable(RxBus.getInstance().observe(TaskJumpBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserTaskJumpListener.create(this)));
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                boolean isLogin = prefs.getBoolean("is_login", false);
                if (isLogin) {
                    // Marks this reload as user-requested so showMissions shows the success toast.
                    refreshRequested = true;
                    mvpPresenter.loadUserData();
                } else {
                    Toast.makeText(getActivity(), "请先登录！", Toast.LENGTH_LONG).show();
                    // Stops the spinner here, because no load is started that would stop it later.
                    mRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The head picture leads to the profile when logged in and to login otherwise.
     */
    void handleAvatarClick(View v) {
        // Logs the tap under the "User" event, not "mind", and then branches on the is_login pref
        // at tap time.
        Map<String, String> map = new HashMap<>();
        map.put("type", "点击顶部个人信息");
        MobclickAgent.onEvent(getContext(), "User", map);
        boolean isLogin = prefs.getBoolean("is_login", false);
        if (isLogin) {

            PersonalCenterActivity.start(getActivity());
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /** The name ("点击登录" when logged out) leads where the head picture does. */
    void handleLoginClick(View v) {
        // Delegates fully, so the username tap also logs the avatar event.
        handleAvatarClick(v);
    }

    /**
     * Logs a "mind" event and opens CashChangeWebActivity at page 3.
     */
    void handleWalletClick(View v) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "我的钱包");
        MobclickAgent.onEvent(getActivity(), "mind", map);
        CashChangeWebActivity.start(getActivity(), 3);
    }

    /** The coin count leads to the task center, through login (enter type 1) when logged out. */
    void handleCoinClick(View v) {
        // When not logged in, the login screen opens with enter type 1 instead of the task center.
        if (prefs.getBoolean("is_login", false)) {
            startActivity(new Intent(getActivity(), TaskCenterActivity.class));
        } else {
            LoginActivity.start(getActivity(), 1);
        }
    }

    /**
     * Opens DownloadActivity with no login check.
     */
    void handleDownloadClick(View v) {
        DownloadActivity.start(getActivity());
    }

    /** Opens CashChangeWebActivity at page. */
    void handleCashPageClick(int page, View v) {
        // page is passed as-is; the callers shown use 1 for the cash row and 4 for the sign-in
        // block.
        CashChangeWebActivity.start(getActivity(), page);
    }

    /** The reward dialog's close button. */
    static void handleDismissClick(Dialog dialog, View v) {
        // Static because it needs only the dialog it was built with, not the fragment.
        dialog.dismiss();
    }

    /** The reward dialog's cash image: the withdraw page. */
    void handleDialogClick(Dialog dialog, View v) {
        // Opens the withdraw page before closing the dialog, so the dialog is gone when the user
        // comes back.
        CashChangeWebActivity.start(getActivity(), 1);
        dialog.dismiss();
    }

    /**
     * Only a TaskJumpBean with id 10 has any effect; it runs the same reload as a swipe and shows
     * the spinner first.
     */
    void handleTaskJump(TaskJumpBean bean) {
        if (bean.getId() == 10) {
            mRefresh.setRefreshing(true);
            if (prefs.getBoolean("is_login", false)) {
                refreshRequested = true;
                mvpPresenter.loadUserData();
            } else {
                Toast.makeText(getActivity(), "请先登录！", Toast.LENGTH_LONG).show();
                mRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * The *_layout cases expand or collapse their detail row and swap the arrow icon.
     */
    @Override
    public void onClick(View v) {
        // Cases that only toggle a row keep the detail and its arrow in step: a hidden detail
        // shows the right-arrow icon and a shown one shows the down icon.
        switch (v.getId()) {
            case R.id.user_cash_change: {
                Map<String, String> map2 = new HashMap<>();
                map2.put("type", "提现兑换");
                MobclickAgent.onEvent(getActivity(), "mind", map2);
                CashChangeWebActivity.start(getActivity(), 1);
            }
            break;
            case R.id.user_cash_record: {
                Map<String, String> map3 = new HashMap<>();
                map3.put("type", "提现记录");
                MobclickAgent.onEvent(getActivity(), "mind", map3);
                CashChangeWebActivity.start(getActivity(), 2);
            }
            break;
            case R.id.user_invitate: {
                Map<String, String> map3 = new HashMap<>();
                map3.put("type", "邀请好友");
                MobclickAgent.onEvent(getActivity(), "mind", map3);
                startActivity(new Intent(getActivity(), InvitateWebActivity.class));
            }
            break;
            case R.id.user_sign_state: {
                Map<String, String> map3 = new HashMap<>();
                map3.put("type", "签到");
                MobclickAgent.onEvent(getContext(), "mind", map3);
                // Any value other than 0 counts as already signed, so only 0 calls signIn. The
                // result returns through showSignInReward.
                int today = prefs.getInt("TodaySignature", 0);
                if (today == 0) {
                    mvpPresenter.signIn();
                } else {
                    ToastUtil.show("您今天已完成一次签到");
                }
            }
            break;
            case R.id.user_apprentice_ll:
                if (mApprenticeRl.getVisibility() == View.VISIBLE) {
                    mApprenticeRl.setVisibility(View.GONE);
                    mApprenticeRight.setImageResource(R.drawable.ic_user_right);
                } else {
                    mApprenticeRl.setVisibility(View.VISIBLE);
                    mApprenticeRight.setImageResource(R.drawable.ic_user_lower);
                }
                break;
            case R.id.user_invitate_layout:
                if (mInvaiteteCodeRl.getVisibility() == View.VISIBLE) {
                    mInvaiteteCodeRl.setVisibility(View.GONE);
                    mInvaiteteRight.setImageResource(R.drawable.ic_user_right);
                } else {
                    mInvaiteteCodeRl.setVisibility(View.VISIBLE);
                    mInvaiteteRight.setImageResource(R.drawable.ic_user_lower);
                }
                break;
            case R.id.user_cash_layout:
                if (mCrashRl.getVisibility() == View.VISIBLE) {
                    mCrashRl.setVisibility(View.GONE);
                    mCashRight.setImageResource(R.drawable.ic_user_right);
                } else {
                    mCrashRl.setVisibility(View.VISIBLE);
                    mCashRight.setImageResource(R.drawable.ic_user_lower);
                }
                break;
            case R.id.user_praise_layout:
                if (mPraiseRl.getVisibility() == View.VISIBLE) {
                    mPraiseRl.setVisibility(View.GONE);
                    mPraiseRight.setImageResource(R.drawable.ic_user_right);
                } else {
                    mPraiseRl.setVisibility(View.VISIBLE);
                    mPraiseRight.setImageResource(R.drawable.ic_user_lower);
                }
                break;
            case R.id.user_income_layout:
                if (mInComeRl.getVisibility() == View.VISIBLE) {
                    mInComeRl.setVisibility(View.GONE);
                    mInComeRight.setImageResource(R.drawable.ic_user_right);
                } else {
                    mInComeRl.setVisibility(View.VISIBLE);
                    mInComeRight.setImageResource(R.drawable.ic_user_lower);
                }
                break;
            case R.id.user_reading_layout:
                if (mReadingRl.getVisibility() == View.VISIBLE) {
                    mReadingRl.setVisibility(View.GONE);
                    mReadingRight.setImageResource(R.drawable.ic_user_right);
                } else {
                    mReadingRl.setVisibility(View.VISIBLE);
                    mReadingRight.setImageResource(R.drawable.ic_user_lower);
                }
                break;
            case R.id.user_video_layout:
                if (mVideoRl.getVisibility() == View.VISIBLE) {
                    mVideoRl.setVisibility(View.GONE);
                    mVideoRight.setImageResource(R.drawable.ic_user_right);
                } else {
                    mVideoRl.setVisibility(View.VISIBLE);
                    mVideoRight.setImageResource(R.drawable.ic_user_lower);
                }
                break;
            case R.id.user_market_layout:
                // Logs the "玩应用" event and then hands the activity to
                // fsa.wes.ddt.c.d_2.a(...).f().
                Map<String, String> map4 = new HashMap<>();
                map4.put("type", "玩应用");
                MobclickAgent.onEvent(getActivity(), "mind", map4);
                fsa.wes.ddt.c.d_2.a(getActivity()).f();
                break;
            case R.id.user_listener_layout:
                Map<String, String> map5 = new HashMap<>();
                map5.put("type", "免费听书");
                MobclickAgent.onEvent(getActivity(), "mind", map5);
                // The event above is logged on every tap, whether the row opens or closes.
                if (mListenerRl.getVisibility() == View.VISIBLE) {
                    mListenerRl.setVisibility(View.GONE);
                    mListenerRight.setImageResource(R.drawable.ic_user_right);
                } else {
                    mListenerRl.setVisibility(View.VISIBLE);
                    mListenerRight.setImageResource(R.drawable.ic_user_lower);
                }
                break;
            case R.id.user_red_layout:
                if (mRedRl.getVisibility() == View.VISIBLE) {
                    mRedRl.setVisibility(View.GONE);
                    mRedRight.setImageResource(R.drawable.ic_user_right);
                } else {
                    mRedRl.setVisibility(View.VISIBLE);
                    mRedRight.setImageResource(R.drawable.ic_user_lower);
                    // The scroll is posted so it runs after the newly shown row has been laid out.
                    // Without the post, fullScroll would use the old height and stop short of the
                    // row.
                    messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });

                }
                break;
        }
    }

    /**
     * 任务完成对话框
     */

    private void showRewardDialog() {
        // Assigns the reward* fields that showTimeReward fills right after. Those fields are null
        // until this dialog has been shown once.
        Dialog rewardDialog = new Dialog(getActivity(), R.style.DialogTheme);
        // Same window setup as the other dialogs: no title, full width and centred, closable by an
        // outside touch.
        rewardDialog.setCanceledOnTouchOutside(true);
        rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rewardDialog.show();
        Window window = rewardDialog.getWindow();
        View contentView = View.inflate(getActivity(), R.layout.dialog_user_reward, null);
        window.setContentView(contentView);

        getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // These assignments overwrite the fields on every call, so showTimeReward writes into the
        // dialog that was just opened.
        rewardTitleTv = contentView.findViewById(R.id.dialog_reward_title);
        rewardMessageTv = contentView.findViewById(R.id.dialog_reward_message);
        rewardCoinTv = contentView.findViewById(R.id.dialog_reward);
        rewardShareTv = contentView.findViewById(R.id.dialog_reward_share);
        rewardCashIv = contentView.findViewById(R.id.dialog_reward_cash);
        ImageView close = contentView.findViewById(R.id.dialog_reward_close);

        // The cash image opens the withdraw page, while the close icon only dismisses the dialog.
        rewardCashIv.setOnClickListener(UserDialogClickListener.create(this, rewardDialog));
        close.setOnClickListener(DialogDismissClickListener.create(rewardDialog));
    }

    /**
     * Refreshes the header from prefs on every resume. When logged in it also starts a silent
     * reload whose result fills the task rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isLogin = prefs.getBoolean("is_login", false);
        if (isLogin) {
            // Shows cached values at once; showMissions updates the rest when the reload returns.
            username.setText(prefs.getString("NickName"));
            totalCoin.setText(prefs.getInt("TotalCoin", 0) + "币");
            readcoupons.setText(prefs.getInt("BookCoin", 0) + "券");
            // Only login types 1, 2 and 3 load the remote head picture here. Any other type leaves
            // the current image, which showMissions then replaces.
            int loginType = prefs.getInt("LoginType", 1);
            switch (loginType) {
                case 1:
                case 2:
                case 3:
                    Glide.with(this).load(prefs.getString("HeadPic"))
                            .dontAnimate().placeholder(R.drawable.ic_guide1_male)
                            .error(R.drawable.ic_guide1_male)
                            .transform(new GlideImageTransform(getActivity(), 2))
                            .into(headPic);
                    break;
                default:
                    break;
            }
            // Cleared so this automatic reload does not show the "refresh succeeded" toast.
            refreshRequested = false;
            mvpPresenter.loadUserData();
        } else {
            // A stored sex of 1 picks the female placeholder; any other value, including the
            // default 0, picks the male one.
            int sex = prefs.getInt("UserSex", 0);
            if (sex == 1) {
                headPic.setImageResource(R.drawable.ic_guide1_female);
            } else {
                headPic.setImageResource(R.drawable.ic_guide1_male);
            }
            username.setText("点击登录");
            totalCoin.setText("0币");
            readcoupons.setText("0券");
        }
    }

    /**
     * Used only as a main-thread poster for the scroll in the red-packet row; the shown
     * handleMessage does nothing with the messages.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

            } else {

            }
        }

    };

    private boolean pendingFlag = false;

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * Divides through BigDecimal built from Double.toString, so values are taken in their printed
     * decimal form and rounded half-up to scale places. Example: 12345 / 1000 at scale 2 gives
     * 12.345, which rounds to 12.35. A negative scale throws IllegalArgumentException. A zero
     * divisor makes BigDecimal.divide throw ArithmeticException.
     */
    public static double divideScaled(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        } else {
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    /**
     * Fills the header and every task row from prefs and the two lists. Rows are matched by
     * getStatus codes, not by list position, so an absent code leaves its row as it was.
     */
    @Override
    public void showMissions(List<UserMissionBean> onceMissions, List<UserMissionBean> dayMissions) {
        // The red-packet task row is shown only when the alipayShow pref is true.
        if (prefs.getBoolean("alipayShow", false)) {
            mRedLayout.setVisibility(View.VISIBLE);
        } else {
            mRedLayout.setVisibility(View.GONE);
        }
        // Reloads the head picture with the placeholder for the stored sex. This overwrites the
        // image onResume set for login types 1 to 3.
        int sex = prefs.getInt("UserSex", 0);
        if (sex == 1) {
            Glide.with(this).load(prefs.getString("HeadPic"))
                    .dontAnimate().placeholder(R.drawable.ic_guide1_female)
                    .error(R.drawable.ic_guide1_female)
                    .transform(new GlideImageTransform(getActivity(), 2))
                    .into(headPic);
        } else {
            Glide.with(this).load(prefs.getString("HeadPic"))
                    .dontAnimate().placeholder(R.drawable.ic_guide1_male)
                    .error(R.drawable.ic_guide1_male)
                    .transform(new GlideImageTransform(getActivity(), 2))
                    .into(headPic);
        }
        // The stored ints are divided into display units: money by 1000 and time by 60, each to
        // two decimals. For example, 95 gives 1.58.
        float walletMoney = prefs.getInt("walletMoney", 0);
        float walletTime = prefs.getInt("walletTime", 0);
        double walletMoneyD = divideScaled(walletMoney, 1000, 2);
        double walletTimeD = divideScaled(walletTime, 60, 2);
        mMoneyTv.setText(walletMoneyD + "");
        mTimeTv.setText(walletTimeD + "");
        mTomorrowReward.setText(prefs.getInt("TomorrowReward", 0) + "分钟");
        // The streak count drives both the bar and the "n/7" label; the bar's maximum comes from
        // the layout.
        mProgress.setProgress(prefs.getInt("SignatureDays", 0));
        mProgressTv.setText(prefs.getInt("SignatureDays", 0) + "/7");
        int todaySignature = prefs.getInt("TodaySignature", 0);
        // A signed day with a streak of exactly 7 reads "已分红". Any other signed day reads "已签到",
        // and an unsigned day reads "签到".
        if (todaySignature == 1) {
            int signDays = prefs.getInt("SignatureDays", 0);
            if (signDays == 7) {
                mSignStateTv.setText("已分红");
            } else {
                mSignStateTv.setText("已签到");
            }
        } else {
            mSignStateTv.setText("签到");
        }
        mBonusTv.setText(prefs.getString("UserBonusPool"));
        // For each one-time task, a completed state shows the finish icon and hides the reward
        // row; otherwise the row shows "+" and the reward.
        for (int i = 0; i < onceMissions.size(); i++) {
            String missionName = onceMissions.get(i).getName();

            int code = onceMissions.get(i).getStatus();
            if (code == 100000) {//收徒任务
                if (onceMissions.get(i).isCompleted()) {
                    mApprenticeFinishIv.setVisibility(View.VISIBLE);
                    mArrrenticeRewLl.setVisibility(View.GONE);
                } else {
                    mApprenticeFinishIv.setVisibility(View.GONE);
                    mArrrenticeRewLl.setVisibility(View.VISIBLE);
                    mArrrenticeTv.setText("+" + onceMissions.get(i).getReward());

                }
            }
            if (code == 11) {//邀请任务
                if (onceMissions.get(i).isCompleted()) {
                    mInvitateFinishIv.setVisibility(View.VISIBLE);
                    mInvateteRewLl.setVisibility(View.GONE);
                } else {
                    mInvitateFinishIv.setVisibility(View.GONE);
                    mInvateteRewLl.setVisibility(View.VISIBLE);
                    mInvateteCodeTv.setText("+" + onceMissions.get(i).getReward());
                }
            }
            // Code 31 in the one-time list drives the cash row. The same code in the daily list
            // below drives the income row instead.
            if (code == 31) {
                if (onceMissions.get(i).isCompleted()) {
                    mCrashFinishIv.setVisibility(View.VISIBLE);
                    mCashRewLL.setVisibility(View.GONE);
                    // Stores the completion state on every load, so the flag tracks the latest
                    // one-time list.
                    prefs.putBoolean("isHaveCashwithdrawal", true);
                } else {
                    mCrashFinishIv.setVisibility(View.GONE);
                    mCashRewLL.setVisibility(View.VISIBLE);
                    mCrashBtn.setText("+" + onceMissions.get(i).getReward());
                    prefs.putBoolean("isHaveCashwithdrawal", false);
                }
            }
            // The praise description is updated whether or not the task is done.
            if (code == 100001) {//好评
                if (onceMissions.get(i).isCompleted()) {
                    mPraiseFinishIv.setVisibility(View.VISIBLE);
                    mPraiseRewLl.setVisibility(View.GONE);
                } else {
                    mPraiseFinishIv.setVisibility(View.GONE);
                    mPraiseRewLl.setVisibility(View.VISIBLE);
                    mPraiseBtn.setText("+" + onceMissions.get(i).getReward());
                }
                mPraiseDesc.setText(onceMissions.get(i).getDesc());
            }
        }
        // Daily tasks use the same show/hide rule. Codes 2 and 21 also update their description
        // text whether or not they are done.
        for (int i = 0; i < dayMissions.size(); i++) {
            String missionName = dayMissions.get(i).getName();
            int code = dayMissions.get(i).getStatus();
            if (code == 31) {
                if (dayMissions.get(i).isCompleted()) {
                    mIncomeFinishIv.setVisibility(View.VISIBLE);
                    mInComeRewLl.setVisibility(View.GONE);
                } else {
                    mIncomeFinishIv.setVisibility(View.GONE);
                    mInComeRewLl.setVisibility(View.VISIBLE);
                    mIncomBtn.setText("+" + dayMissions.get(i).getReward());
                }
            }
            if (code == 2) {//阅读时长
                if (dayMissions.get(i).isCompleted()) {
                    mReadingFinishIv.setVisibility(View.VISIBLE);
                    mReadingRewLl.setVisibility(View.GONE);
                } else {
                    mReadingFinishIv.setVisibility(View.GONE);
                    mReadingRewLl.setVisibility(View.VISIBLE);
                    mReadTimeTv.setText("+" + dayMissions.get(i).getReward());
                }
                mReadDesc.setText(dayMissions.get(i).getDesc());
            }
            if (code == 21) {//视频
                if (dayMissions.get(i).isCompleted()) {
                    mVideoFinishIv.setVisibility(View.VISIBLE);
                    mVideoRewLl.setVisibility(View.GONE);
                } else {
                    mVideoFinishIv.setVisibility(View.GONE);
                    mVideoRewLl.setVisibility(View.VISIBLE);
                    mVideoBtn.setText("+" + dayMissions.get(i).getReward());
                }
                mVideoDesc.setText(dayMissions.get(i).getDesc());
            }
            // For the red-packet code only the description is set; it has no finish or reward
            // state.
            if (code == 100002) {//红包
                mRedDes.setText(dayMissions.get(i).getDesc());
                Log.d("2222", "des:" + dayMissions.get(i).getDesc().split("\""));
            }

        }
        // Stops the spinner started by a swipe, a task jump or a sign-in; the toast depends on
        // refreshRequested.
        mRefresh.setRefreshing(false);
        if (refreshRequested) {
            ToastUtil.show("刷新成功");
        }
    }

    /**
     * Failed sign-in has no visible response here.
     */
    @Override
    public void showSignatureFailed() {

    }

    /**
     * Expects the code string the reward was reported with; the code must not be null, since
     * equals is called on it. The dialog is opened first so the reward* fields point at its views.
     */
    @Override
    public void showTimeReward(String code) {
        showRewardDialog();
        if (code.equals("2")) {
            rewardTitleTv.setText("时长奖励");
            rewardMessageTv.setText("阅读时长达到60分钟");
            // The amount is copied from the reading row's label, which showMissions set to "+" and
            // the reward. If the task was already completed, the label keeps its last value.
            rewardCoinTv.setText("" + mReadTimeTv.getText().toString());
        }
        // Codes "1" and "3" open the dialog with the layout's default texts.
        if (code.equals("1")) {

        }
        if (code.equals("3")) {

        }
        //一次性任务
        if (code.equals("21")) {
            // Reported by onRewardVerify; the amount comes from the video row label.
            rewardTitleTv.setText("看视频奖励");
            rewardMessageTv.setText("看视频赚时长");
            rewardCoinTv.setText("" + mVideoBtn.getText().toString());
        }
        if (code.equals("31")) {
            rewardTitleTv.setText("晒收入奖励");
            rewardMessageTv.setText("晒收入赚时长");
            rewardCoinTv.setText("" + mIncomBtn.getText().toString());
        }
    }

    /**
     * Error text from the presenter is shown as-is in a toast.
     */
    @Override
    public void showError(String error) {
        ToastUtil.show(error);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The rewarded-video load failure is only logged. rewardVideoAd stays null, so the next video
     * tap tries to load again.
     */
    @Override
    public void onError(int code, String msg) {
        Log.d("2222", "video:" + code + " " + msg);
    }

    /**
     * Also stops the spinner, because showMissions will not run for a failed load.
     */
    @Override
    public void showLoadFailed() {
        ToastUtil.show("刷新失败，请稍后再试");
        mRefresh.setRefreshing(false);
    }

    /**
     * Starts a reload with the spinner on so showMissions updates the streak, and sets the label
     * at once so the new state shows before the reload returns. The current refreshRequested value
     * is left as it is.
     */
    @Override
    public void showSignInReward(String taskTitle, String cashReward) {
        mvpPresenter.loadUserData();
        mRefresh.setRefreshing(true);
        mSignStateTv.setText("已签到");
        // Must run before signSuccessDesTv is written, because it assigns that field.
        showSignSuccessDialog();
        // A non-empty taskTitle is shown as minutes, for example "+30分钟". Otherwise cashReward is
        // shown in yuan, for example "+0.5元".
        if (taskTitle != null && !"".equals(taskTitle)) {
            signSuccessDesTv.setText("+" + taskTitle + "分钟");
        } else {
            signSuccessDesTv.setText("+" + cashReward + "元");
        }

    }

    /**
     * Shown before its window attributes are set, like the share dialog. Its three view fields are
     * reassigned on each call.
     */
    private void showSignSuccessDialog() {
        Dialog signSuccessDialog = new Dialog(getActivity(), R.style.DialogTheme);
        signSuccessDialog.setCanceledOnTouchOutside(true);
        signSuccessDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = signSuccessDialog.getWindow();
        View contentView = View.inflate(getActivity(), R.layout.dialog_sign_success, null);
        window.setContentView(contentView);
        signSuccessDialog.show();

        getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        signSuccessTitleTv = contentView.findViewById(R.id.dialog_sign_succ_title);
        signSuccessDesTv = contentView.findViewById(R.id.dialog_sign_succ_des);
        signSuccessLayout = contentView.findViewById(R.id.dialog_sign_layout);

    }

    /**
     * Stores the ad for the next video tap and attaches the interaction callbacks; only reward
     * verification triggers a report.
     */
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        rewardVideoAd = ad;
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // Only a verified reward reports code "21"; an unverified one is ignored.
                if (rewardVerify) {
                    mvpPresenter.reportTimeReward("21");
                }
            }
        });
    }

    @Override
    public void onRewardVideoCached() {

    }

    /**
     * Null until a load succeeds, and set back to null once the ad is shown.
     */
    TTRewardVideoAd rewardVideoAd;

    /**
     * Shows the loading dialog when a share starts. The three callbacks below dismiss it, so each
     * of them depends on this one having run first.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {
        showLoadingDialog();
    }

    /**
     * A successful share reports code "31", which showTimeReward shows with the income row's
     * amount.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        loadingDialog.dismiss();
        ToastUtil.show("分享成功");
        mvpPresenter.reportTimeReward("31");
    }

    /**
     * A failed or cancelled share closes the loading dialog and reports nothing.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        loadingDialog.dismiss();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        loadingDialog.dismiss();
    }

    /**
     * Inner share listener that keeps a per-user share date: the key is the user ID followed by
     * "_share_date". Success stores today's date, and an error or a cancel removes the key.
     */
    class ShareResultListener implements UMShareListener {

        public ShareResultListener() {
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.show("分享成功");

            // Reassigns the outer fragment's prefs and userId fields rather than keeping local
            // copies.
            prefs = SharedPrefs.getInstance();
            userId = prefs.getInt("ID", 0) + "";
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = simpleDateFormat.format(date);
            // The date uses the same "yyyy-MM-dd" format, in the default time zone, as the
            // reading-date check.
            prefs.putString(userId + "_share_date", today);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.show("分享失败");
            userId = prefs.getInt("ID", 0) + "";
            // Relies on prefs already being set on the fragment, because only onResult reassigns
            // it.
            prefs.remove(userId + "_share_date");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.show("分享取消");
            userId = prefs.getInt("ID", 0) + "";
            prefs.remove(userId + "_share_date");
        }
    }

    /**
     * The text encoded into the QR code of every share image.
     */
    String shareUrl = "http://h5.novel.example/activity/freenovelfission.html";

}
