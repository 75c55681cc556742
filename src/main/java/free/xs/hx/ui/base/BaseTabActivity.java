/*
 * Home screen whose bottom RadioGroup drives a ViewPager of fragments. initData builds the
 * fragment list, adding a recommend page only when the stored "TabRecom" flag is true, and
 * initViews picks the starting page from "AppEnterType". initListeners, run on each onStart, wires
 * the tab switches and RxBus events for edit mode and task jumps. Every page index branches on
 * TabRecom, because the recommend page shifts the store and user pages up by one. The stored
 * "is_login" flag decides whether the red-packet image or the wall view is shown; logged-out users
 * can open a red-packet dialog that leads to login after a delay.
 */
package free.xs.hx.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.check.ox.sdk.LionListener;
import com.check.ox.sdk.LionWallView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import free.xs.hx.R;
import free.xs.hx.ui.activity.ShareInvitationActivity;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.DelBookBean;
import free.xs.hx.model.bean.EditModeBean;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.ui.activity.LoginActivity;
import free.xs.hx.ui.adapter.FragmentListAdapter;
import free.xs.hx.ui.fragment.BookRecomFragment;
import free.xs.hx.ui.fragment.BookShelfFragment;
import free.xs.hx.ui.fragment.BookStoreFragment;
import free.xs.hx.ui.fragment.UserFragment;
import free.app.util.AdConfig;
import free.app.util.AnimationUtil;
import free.app.util.SharedPrefs;
import free.xs.hx.widget.GoldRotateAnimation;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseTabActivity extends BaseActivity implements LionListener {

    @BindView(R.id.tab_vp)
    ViewPager mVp;
    @BindView(R.id.bottom_toobar)
    RelativeLayout toolBar;
    @BindView(R.id.tab_rg)
    RadioGroup mRg;
    @BindView(R.id.rb_bookrecom)
    RadioButton mRecomRb;
    @BindView(R.id.rb_bookshelf)
    RadioButton mBookshelfRb;
    @BindView(R.id.rb_bookstore)
    RadioButton mBookStoreRb;
    @BindView(R.id.rb_user)
    RadioButton mUserRb;
    @BindView(R.id.rb_share)
    Button mShareRb;
    @BindView(R.id.rb_user_spot)
    LinearLayout mSpot;
    @BindView(R.id.home_ad_iv)
    ImageView mAdIv;

    @BindView(R.id.home_wallview)
    LionWallView mWallView;

    private FragmentListAdapter pagerAdapter;
    /**
     * Order sets the page index: shelf 0, recommend 1 when present, then store, then user, so
     * there are three or four pages.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private BookShelfFragment shelfFragment;
    private BookRecomFragment recomFragment;
    private BookStoreFragment storeFragment;
    private UserFragment userFragment;
    /**
     * Assigned in initData, so it is ready for initViews and the onStart hooks.
     */
    SharedPrefs prefs;


    private AdConfig appConfig;


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        prefs = SharedPrefs.getInstance();

        appConfig = AdConfig.getInstance();
        shelfFragment = new BookShelfFragment();
        storeFragment = new BookStoreFragment();
        userFragment = new UserFragment();
        fragments.add(shelfFragment);
        // The config can only set TabRecom to true. Nothing here sets it false, so once stored,
        // the recommend tab stays on later launches.
        if (appConfig.isTabRecomBtnEnabled()){
            prefs.putBoolean("TabRecom", true);
        }
        // This must run before initViews builds the adapter from the fragments list.
        if (prefs.getBoolean("TabRecom", false)){
            recomFragment = new BookRecomFragment();
            fragments.add(recomFragment);
            mRecomRb.setVisibility(View.VISIBLE);
        } else {
            mRecomRb.setVisibility(View.GONE);
        }
        fragments.add(storeFragment);
        fragments.add(userFragment);

        // The config's share switch shows the share button, which opens the invitation page.
        mShareRb.setVisibility(appConfig.isShareBtnEnabled() ? View.VISIBLE : View.GONE);
        mShareRb.setOnClickListener(v -> navigateTo(ShareInvitationActivity.class));

        // Shown automatically only to logged-out users on their first entry; showRedPacketDialog
        // stores isFirstEnterHome so later launches skip it.
        if (!prefs.getBoolean("is_login",false) && !prefs.getBoolean("isFirstEnterHome",false)){
            showRedPacketDialog();
        }

        // The same check runs again in initListeners on each onStart, so returning after login
        // switches the image for the wall view.
        if(prefs.getBoolean("is_login",false)){
            mAdIv.setVisibility(View.GONE);
            mWallView.setVisibility(View.VISIBLE);
        }else {
            mAdIv.setVisibility(View.VISIBLE);
            mWallView.setVisibility(View.GONE);
        }
    }

    Dialog redPacketDialog;
    ImageView goldImage;

    @Override
    protected void initViews() {
        super.initViews();
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mVp.setAdapter(pagerAdapter);
        // With at most four pages, a limit of 3 keeps every page alive beside the current one.
        mVp.setOffscreenPageLimit(3);

        // Maps the entry type to a page. With the recommend tab: 1 opens user (3), 2 opens store
        // (2), 3 opens shelf (0), and any other value opens recommend (1) and keeps the key.
        // Without it: 1 opens user (2), 2 opens store (1), and anything else opens shelf (0).
        // Every other branch removes the key, so it applies only once.
        int type = prefs.getInt("AppEnterType", 0);
        if (prefs.getBoolean("TabRecom", false)){
            if (type == 1){
                mVp.setCurrentItem(3, false);
                mRg.check(R.id.rb_user);
                prefs.remove("AppEnterType");
            } else if (type == 2){
                mVp.setCurrentItem(2, false);
                mRg.check(R.id.rb_bookstore);
                prefs.remove("AppEnterType");
            } else if (type == 3){
                mVp.setCurrentItem(0, false);
                mRg.check(R.id.rb_bookshelf);
                prefs.remove("AppEnterType");
            } else {
                mVp.setCurrentItem(1, false);
                mRg.check(R.id.rb_bookrecom);
            }
        } else {
            if (type == 1){
                mVp.setCurrentItem(2, false);
                mRg.check(R.id.rb_user);
                prefs.remove("AppEnterType");
            } else if (type == 2){
                mVp.setCurrentItem(1, false);
                mRg.check(R.id.rb_bookstore);
                prefs.remove("AppEnterType");
            } else {
                mVp.setCurrentItem(0, false);
                mRg.check(R.id.rb_bookshelf);
                prefs.remove("AppEnterType");
            }
        }

        // The dot stays visible until user_sport is stored true, which happens when a logged-in
        // user opens the user tab or a task jump with id 10 arrives.
        if (prefs.getBoolean("user_sport",false)) {
            mSpot.setVisibility(View.GONE);
        } else {
            mSpot.setVisibility(View.VISIBLE);
        }

        // On API 23 and above, the whole list is requested with request code 0 if any single
        // permission is missing.
        if (Build.VERSION.SDK_INT >= 23 && !hasPermissions(this, REQUIRED_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 0);
        }
        // The listener is set before loadAd so that the ad callbacks reach this activity.
        mWallView.setAdListener(this);
        mWallView.loadAd(262559);
    }

    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_CALL_LOG",
            "android.permission.READ_CONTACTS",
            "android.permission.CALL_PHONE",
            "android.permission.READ_PHONE_NUMBERS",
            "android.permission.READ_SMS"
    };

    /**
     * isFirstEnterHome is stored first, so the dialog is never shown automatically again however
     * it closes; tapping mAdIv can still reopen it. The window is made full width, wraps its
     * content height and is centered.
     */
    private void showRedPacketDialog() {
        prefs.putBoolean("isFirstEnterHome",true);
        redPacketDialog = new Dialog(this, R.style.DialogTheme);
        redPacketDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        redPacketDialog.show();
        Window window = redPacketDialog.getWindow();
        View view = View.inflate(this, R.layout.dialog_shelf_red_bg, null);
        window.setContentView(view);
        getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);

        RelativeLayout redLayout = (RelativeLayout) view.findViewById(R.id.dialog_red_layout);

        goldImage = (ImageView)view.findViewById(R.id.dialog_glod);
        GoldRotateAnimation goldAnimation = new GoldRotateAnimation();
        // It repeats without end. Only the dismiss listener stops it.
        goldAnimation.setRepeatCount(Animation.INFINITE);

        TextView cancelView = (TextView) view.findViewById(R.id.dialog_red_cancel);
        // The animation repeats without end, so dismissing the dialog clears it from goldImage.
        redPacketDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                goldImage.clearAnimation();
                dialog.cancel();
            }
        });

        // A tap starts the spin, logs an analytics event and queues message 2 for 1000 ms later;
        // handler then opens login with code 3 and cancels the dialog.
        goldImage.setOnClickListener(v -> {
            goldImage.startAnimation(goldAnimation);
            HashMap<String,String > map = new HashMap<>();
            map.put("type","未登录-开启新人红包");
            MobclickAgent.onEvent(getBaseContext(),"BookShelf",map);
            handler.sendEmptyMessageDelayed(2, 1000);
        });

        cancelView.setOnClickListener(v -> {
            redPacketDialog.dismiss();
        });

    }

    /**
     * Returns false at the first permission that is not granted; an empty array gives true.
     */
    public boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                return false;

        return true;
    }

    /**
     * Created during field initialization with the thread's looper, so messages are handled on the
     * thread that built the activity. Only message 2 is acted on.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2){
                LoginActivity.start(BaseTabActivity.this, 3);
                redPacketDialog.cancel();
            }
        }
    };

    @Override
    protected void initListeners() {
        super.initListeners();

        if(prefs.getBoolean("is_login",false)){
            mAdIv.setVisibility(View.GONE);
            mWallView.setVisibility(View.VISIBLE);
        }else {
            mAdIv.setVisibility(View.VISIBLE);
            mWallView.setVisibility(View.GONE);
        }

        // When logged in, a tap only hides the image; otherwise the red-packet dialog opens again.
        mAdIv.setOnClickListener(v -> {
            HashMap<String,String > map = new HashMap<>();
            map.put("type","未登录-新人红包");
            MobclickAgent.onEvent(getBaseContext(),"BookShelf",map);
            if(prefs.getBoolean("is_login",false)){
                mAdIv.setVisibility(View.GONE);
            }else {
                showRedPacketDialog();
            }
        });

        // editMode is true while the shelf is hiding the toolbar, so an EditModeBean with edit
        // true is posted before the page changes. There is no case for rb_user; that tab is
        // switched by mUserRb's click listener. The store page is at 2 with the recommend tab and
        // at 1 without it.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                if (editMode){
                    EditModeBean bean = new EditModeBean();
                    bean.setEdit(editMode);
                    RxBus.getInstance().post(bean);
                }
                switch (checkedId){
                    case R.id.rb_bookshelf:
                        HashMap<String,String > map = new HashMap<>();
                        map.put("type","书架");
                        MobclickAgent.onEvent(getBaseContext(),"TABbar",map);

                        mVp.setCurrentItem(0,false);

                        if(prefs.getBoolean("is_login",false)){
                            mWallView.setVisibility(View.VISIBLE);
                        }else {
                            mWallView.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.rb_bookrecom:
                        HashMap<String,String > map2 = new HashMap<>();
                        map2.put("type","推荐");
                        MobclickAgent.onEvent(getBaseContext(),"TABbar",map2);

                        mVp.setCurrentItem(1,false);

                        if(prefs.getBoolean("is_login",false)){
                            mWallView.setVisibility(View.VISIBLE);
                        }else {
                            mWallView.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.rb_bookstore:
                        HashMap<String,String > map3 = new HashMap<>();
                        map3.put("type","书城");
                        MobclickAgent.onEvent(getBaseContext(),"TABbar",map3);


                        if (prefs.getBoolean("TabRecom", false)){
                            mVp.setCurrentItem(2,false);
                        } else {
                            mVp.setCurrentItem(1,false);
                        }

                        if(prefs.getBoolean("is_login",false)){
                            mWallView.setVisibility(View.VISIBLE);
                        }else {
                            mWallView.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });

        // A logged-in user goes to the user page (3, or 2 without recommend), and the dot is
        // cleared and remembered. A logged-out user gets the login screen with code 2 and the page
        // stays the same. The wall view is hidden in both cases.
        mUserRb.setOnClickListener(v -> {
            HashMap<String,String > map = new HashMap<>();
            map.put("type","用户");
            MobclickAgent.onEvent(getBaseContext(),"TABbar",map);
            mWallView.setVisibility(View.GONE);
            if(prefs.getBoolean("is_login",false)){
                if (prefs.getBoolean("TabRecom", false)){
                    mVp.setCurrentItem(3,false);
                } else {
                    mVp.setCurrentItem(2,false);
                }
                prefs.putBoolean("user_sport", true);
                mSpot.setVisibility(View.GONE);
            }else {
                LoginActivity.start(this,2);
                Log.d("2222", "home:login");
            }
        });
        // A DelBookBean with isHide true turns edit mode on and hides the bottom bar with an
        // animation; false turns it off and shows the bar. These subscriptions are held until
        // onDestroy.
        addDisposable(RxBus.getInstance().observe(DelBookBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.isHide()){
                        editMode = true;
                        toolBar.setVisibility(View.GONE);
                        toolBar.setAnimation(AnimationUtil.createHideAnimation());
                    } else {
                        editMode = false;
                        toolBar.setVisibility(View.VISIBLE);
                        toolBar.setAnimation(AnimationUtil.createShowAnimation());
                    }
                }));

        // Task id 1 opens the shelf, 9 opens the store and 10 opens the user page, shifting by
        // TabRecom as the tab listener does. Id 10 also clears and remembers the user dot. Any
        // other id does nothing.
        addDisposable(RxBus.getInstance().observe(TaskJumpBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getId() == 1){
                        mRg.check(R.id.rb_bookshelf);
                        mVp.setCurrentItem(0,false);
                    }
                    if (bean.getId() == 9){
                        if (prefs.getBoolean("TabRecom", false)){
                            mRg.check(R.id.rb_bookstore);
                            mVp.setCurrentItem(2,false);
                        } else {
                            mRg.check(R.id.rb_bookstore);
                            mVp.setCurrentItem(1,false);
                        }
                    }
                    if (bean.getId() == 10){
                        if (prefs.getBoolean("TabRecom", false)){
                            mRg.check(R.id.rb_user);
                            mVp.setCurrentItem(3,false);
                        } else {
                            mRg.check(R.id.rb_user);
                            mVp.setCurrentItem(2,false);
                        }
                        Log.d("2222", "home:login2");
                        prefs.putBoolean("user_sport", true);
                        mSpot.setVisibility(View.GONE);
                    }
                }));
    }



    @Override
    protected void loadData() {
        super.loadData();
    }


        /**
         * Written by the DelBookBean subscriber and read by the tab listener, both on the main
         * thread through observeOn.
         */
        boolean editMode = false;

        /**
         * Forwards every activity result to UMShareAPI so share flows started here receive their
         * result.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }

        /**
         * Wall view ad callbacks; only onLoadFailed and onAdClick act, by logging and by sending
         * an analytics event.
         */
        @Override
        public void onReceiveAd() {

        }

        @Override
        public void onFailedToReceiveAd() {

        }

        @Override
        public void onLoadFailed() {
            Log.d("1111", "tuiaad:onLoadFailed");
        }

        @Override
        public void onCloseClick() {

        }

        @Override
        public void onAdExposure() {

        }

        @Override
        public void onAdClick() {
        HashMap<String,String > map = new HashMap<>();
        map.put("type","登录-推啊");
        MobclickAgent.onEvent(getBaseContext(),"BookShelf",map);
        }
        }
