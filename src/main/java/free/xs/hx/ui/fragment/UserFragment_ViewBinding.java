/*
 * Connects UserFragment's view fields to the views of an inflated layout through ButterKnife, and
 * later disconnects them. The constructor looks up each of 97 ids inside the source view, checks
 * each view's type, and writes the result straight into the fragment's package-visible fields. The
 * fragment therefore must not read those fields before this object is built. unbind() undoes the
 * work field by field in the same order. It works only once per instance, because it drops its own
 * reference to the fragment before clearing anything.
 */
package free.xs.hx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import free.xs.hx.R;

/**
 * Holds the fragment between binding and unbinding. The single field target is both the link to
 * the fragment and the marker that tells unbind() whether it has already run.
 */
public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), and null afterwards; a second unbind() detects
     * the earlier one by finding null here.
     */
    private UserFragment target;

    /**
     * Annotated to run on the UI thread because it reads a live view tree. The lookups search
     * source and its descendants, so source can be the fragment's root view or any view that
     * contains all the listed ids.
     */
    @UiThread
    public UserFragment_ViewBinding(UserFragment target, View source) {
        // Kept so that unbind() can later null exactly the fields assigned below.
        this.target = target;

        // Each call finds the view by id in source and casts it to the given class. A missing id,
        // or a view of another class, raises IllegalStateException, and the message includes the
        // quoted field description. Example: if the layout lacked user_play_btn, the 96
        // assignments above the last one would already be on the fragment when the exception left
        // the constructor.
        target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.user_system_status, "field 'mSystemStatus'", LinearLayout.class);
        // Header block: the swipe-refresh container, the scroll container, the login area and the
        // avatar. headPic is checked against RoundedImageView, so a plain ImageView under
        // user_head_pic would fail the cast and throw.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.user_swipe_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.user_scrollview, "field 'scrollView'", ScrollView.class);
        target.loginArea = Utils.findRequiredViewAsType(source, R.id.user_login_area, "field 'loginArea'", RelativeLayout.class);
        target.headPic = Utils.findRequiredViewAsType(source, R.id.user_head_pic, "field 'headPic'", RoundedImageView.class);
        // Summary texts for name, run time, coin total and read coupons, plus the shelf data line;
        // each must be a TextView or a subclass.
        target.username = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'username'", TextView.class);
        target.runTime = Utils.findRequiredViewAsType(source, R.id.user_run_time, "field 'runTime'", TextView.class);
        target.totalCoin = Utils.findRequiredViewAsType(source, R.id.user_total_coin, "field 'totalCoin'", TextView.class);
        target.readcoupons = Utils.findRequiredViewAsType(source, R.id.user_read_coupons, "field 'readcoupons'", TextView.class);
        target.userData = Utils.findRequiredViewAsType(source, R.id.user_shelf_data, "field 'userData'", TextView.class);
        // Money and time containers and their text views. mMoneyTv is found by the id use_money,
        // which lacks the user_ prefix most ids here carry, so a renamed layout id has to match
        // that exact spelling.
        target.userMoneyLayout = Utils.findRequiredViewAsType(source, R.id.user_shelf_money_layout, "field 'userMoneyLayout'", LinearLayout.class);
        target.userTimeLayout = Utils.findRequiredViewAsType(source, R.id.user_shelf_time_layout, "field 'userTimeLayout'", LinearLayout.class);
        target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.use_money, "field 'mMoneyTv'", TextView.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.user_times, "field 'mTimeTv'", TextView.class);
        // Sign-in block: bonus and tomorrow-reward texts, a ProgressBar with its text label, the
        // state text and the enclosing LinearLayout.
        target.mBonusTv = Utils.findRequiredViewAsType(source, R.id.user_bonus, "field 'mBonusTv'", TextView.class);
        target.mTomorrowReward = Utils.findRequiredViewAsType(source, R.id.user_tomorrow_reward, "field 'mTomorrowReward'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.user_sign_progress, "field 'mProgress'", ProgressBar.class);
        target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.user_progress_tv, "field 'mProgressTv'", TextView.class);
        target.mSignStateTv = Utils.findRequiredViewAsType(source, R.id.user_sign_state, "field 'mSignStateTv'", TextView.class);
        target.mSignLayout = Utils.findRequiredViewAsType(source, R.id.user_sign_layout, "field 'mSignLayout'", LinearLayout.class);
        // Icon strip with the cash change, cash record, invite and wallet entries. mInvitateTv is
        // cast to RelativeLayout, so the view under user_invitate must be that class or a
        // subclass, not a TextView.
        target.iconLayout = Utils.findRequiredViewAsType(source, R.id.user_icon_layout, "field 'iconLayout'", LinearLayout.class);
        target.mCrashChangeTv = Utils.findRequiredViewAsType(source, R.id.user_cash_change, "field 'mCrashChangeTv'", TextView.class);
        target.mCrashReordTv = Utils.findRequiredViewAsType(source, R.id.user_cash_record, "field 'mCrashReordTv'", TextView.class);
        target.mInvitateTv = Utils.findRequiredViewAsType(source, R.id.user_invitate, "field 'mInvitateTv'", RelativeLayout.class);
        target.mWalletTv = Utils.findRequiredViewAsType(source, R.id.user_wallet, "field 'mWalletTv'", TextView.class);
        // Container with the id use_mission_once_layout, again without the user_ prefix. The rows
        // bound after it, keyed by the prefixes user_apprentice_, user_invitate_, user_cash_ and
        // user_praise_, mostly repeat one set of roles: outer layout, title or description, button
        // text, finish ImageView, inner RelativeLayout, right-side ImageView and reward
        // LinearLayout.
        target.onceMissionLayout = Utils.findRequiredViewAsType(source, R.id.use_mission_once_layout, "field 'onceMissionLayout'", LinearLayout.class);
        // Apprentice row. Its title uses the id user_raward_apprentice rather than the
        // user_apprentice_ prefix used by the other six views of this row.
        target.mArrrenticeTitle = Utils.findRequiredViewAsType(source, R.id.user_raward_apprentice, "field 'mArrrenticeTitle'", TextView.class);
        target.mArrrenticeLayout = Utils.findRequiredViewAsType(source, R.id.user_apprentice_ll, "field 'mArrrenticeLayout'", RelativeLayout.class);
        target.mArrrenticeRewLl = Utils.findRequiredViewAsType(source, R.id.user_apprentice_rew_ll, "field 'mArrrenticeRewLl'", LinearLayout.class);
        target.mArrrenticeTv = Utils.findRequiredViewAsType(source, R.id.user_apprentice_btn, "field 'mArrrenticeTv'", TextView.class);
        target.mApprenticeRl = Utils.findRequiredViewAsType(source, R.id.user_apprentice_rl, "field 'mApprenticeRl'", RelativeLayout.class);
        target.mApprenticeFinishIv = Utils.findRequiredViewAsType(source, R.id.user_apprentice_finish, "field 'mApprenticeFinishIv'", ImageView.class);
        target.mApprenticeRight = Utils.findRequiredViewAsType(source, R.id.user_apprentice_right, "field 'mApprenticeRight'", ImageView.class);
        // Invite row, with the same seven roles as the apprentice row: outer layout, title, button
        // text, reward layout, finish image, inner layout and right image.
        target.mInvitateLayout = Utils.findRequiredViewAsType(source, R.id.user_invitate_layout, "field 'mInvitateLayout'", RelativeLayout.class);
        target.mInvitateTitle = Utils.findRequiredViewAsType(source, R.id.user_invitate_title, "field 'mInvitateTitle'", TextView.class);
        target.mInvateteCodeTv = Utils.findRequiredViewAsType(source, R.id.user_invitate_btn, "field 'mInvateteCodeTv'", TextView.class);
        target.mInvateteRewLl = Utils.findRequiredViewAsType(source, R.id.user_invitate_rew_ll, "field 'mInvateteRewLl'", LinearLayout.class);
        target.mInvitateFinishIv = Utils.findRequiredViewAsType(source, R.id.user_invitate_finish, "field 'mInvitateFinishIv'", ImageView.class);
        target.mInvaiteteCodeRl = Utils.findRequiredViewAsType(source, R.id.user_invitate_rl, "field 'mInvaiteteCodeRl'", RelativeLayout.class);
        target.mInvaiteteRight = Utils.findRequiredViewAsType(source, R.id.user_invitate_right, "field 'mInvaiteteRight'", ImageView.class);
        // Cash row, with the same seven roles. Its button text and finish image come from
        // user_cash_btn and user_cash_finish.
        target.mCashLayout = Utils.findRequiredViewAsType(source, R.id.user_cash_layout, "field 'mCashLayout'", RelativeLayout.class);
        target.mCashTitle = Utils.findRequiredViewAsType(source, R.id.user_cash_title, "field 'mCashTitle'", TextView.class);
        target.mCrashBtn = Utils.findRequiredViewAsType(source, R.id.user_cash_btn, "field 'mCrashBtn'", TextView.class);
        target.mCrashFinishIv = Utils.findRequiredViewAsType(source, R.id.user_cash_finish, "field 'mCrashFinishIv'", ImageView.class);
        target.mCrashRl = Utils.findRequiredViewAsType(source, R.id.user_cash_rl, "field 'mCrashRl'", RelativeLayout.class);
        target.mCashRight = Utils.findRequiredViewAsType(source, R.id.user_cash_right, "field 'mCashRight'", ImageView.class);
        target.mCashRewLL = Utils.findRequiredViewAsType(source, R.id.user_cash_rew_ll, "field 'mCashRewLL'", LinearLayout.class);
        // Praise row, which binds one view more than the rows above: a description text under
        // user_praise_desc, giving eight views in all.
        target.mPraiseLayout = Utils.findRequiredViewAsType(source, R.id.user_praise_layout, "field 'mPraiseLayout'", RelativeLayout.class);
        target.mPraiseTitle = Utils.findRequiredViewAsType(source, R.id.user_praise_title, "field 'mPraiseTitle'", TextView.class);
        target.mPraiseBtn = Utils.findRequiredViewAsType(source, R.id.user_praise_btn, "field 'mPraiseBtn'", TextView.class);
        target.mPraiseFinishIv = Utils.findRequiredViewAsType(source, R.id.user_praise_finish, "field 'mPraiseFinishIv'", ImageView.class);
        target.mPraiseRl = Utils.findRequiredViewAsType(source, R.id.user_praise_rl, "field 'mPraiseRl'", RelativeLayout.class);
        target.mPraiseDesc = Utils.findRequiredViewAsType(source, R.id.user_praise_desc, "field 'mPraiseDesc'", TextView.class);
        target.mPraiseRight = Utils.findRequiredViewAsType(source, R.id.user_praise_right, "field 'mPraiseRight'", ImageView.class);
        target.mPraiseRewLl = Utils.findRequiredViewAsType(source, R.id.user_praise_rew_ll, "field 'mPraiseRewLl'", LinearLayout.class);
        // Container with the id user_mission_day_layout. The rows bound after it use the prefixes
        // income, reading, video, market, listener, red, luck, download and play.
        target.dayMissionLayout = Utils.findRequiredViewAsType(source, R.id.user_mission_day_layout, "field 'dayMissionLayout'", LinearLayout.class);
        // Income row: outer layout, button text, finish image, inner layout, right image and
        // reward layout, with no title or description view.
        target.mIncomeLayout = Utils.findRequiredViewAsType(source, R.id.user_income_layout, "field 'mIncomeLayout'", RelativeLayout.class);
        target.mIncomBtn = Utils.findRequiredViewAsType(source, R.id.user_income_btn, "field 'mIncomBtn'", TextView.class);
        target.mIncomeFinishIv = Utils.findRequiredViewAsType(source, R.id.user_income_finish, "field 'mIncomeFinishIv'", ImageView.class);
        target.mInComeRl = Utils.findRequiredViewAsType(source, R.id.user_income_rl, "field 'mInComeRl'", RelativeLayout.class);
        target.mInComeRight = Utils.findRequiredViewAsType(source, R.id.user_income_right, "field 'mInComeRight'", ImageView.class);
        target.mInComeRewLl = Utils.findRequiredViewAsType(source, R.id.user_income_rew_ll, "field 'mInComeRewLl'", LinearLayout.class);
        // Reading row; the seven views include a description text, and the button text is kept in
        // mReadTimeTv.
        target.mReadLayout = Utils.findRequiredViewAsType(source, R.id.user_reading_layout, "field 'mReadLayout'", RelativeLayout.class);
        target.mReadingFinishIv = Utils.findRequiredViewAsType(source, R.id.user_reading_finish, "field 'mReadingFinishIv'", ImageView.class);
        target.mReadTimeTv = Utils.findRequiredViewAsType(source, R.id.user_reading_btn, "field 'mReadTimeTv'", TextView.class);
        target.mReadingRl = Utils.findRequiredViewAsType(source, R.id.user_reading_rl, "field 'mReadingRl'", RelativeLayout.class);
        target.mReadDesc = Utils.findRequiredViewAsType(source, R.id.user_reading_desc, "field 'mReadDesc'", TextView.class);
        target.mReadingRight = Utils.findRequiredViewAsType(source, R.id.user_reading_right, "field 'mReadingRight'", ImageView.class);
        target.mReadingRewLl = Utils.findRequiredViewAsType(source, R.id.user_reading_rew_ll, "field 'mReadingRewLl'", LinearLayout.class);
        // Video row, with the same seven roles as the reading row: layout, finish image, button,
        // inner layout, description, right image and reward layout.
        target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.user_video_layout, "field 'mVideoLayout'", RelativeLayout.class);
        target.mVideoFinishIv = Utils.findRequiredViewAsType(source, R.id.user_video_finish, "field 'mVideoFinishIv'", ImageView.class);
        target.mVideoBtn = Utils.findRequiredViewAsType(source, R.id.user_video_btn, "field 'mVideoBtn'", TextView.class);
        target.mVideoRl = Utils.findRequiredViewAsType(source, R.id.user_video_rl, "field 'mVideoRl'", RelativeLayout.class);
        target.mVideoDesc = Utils.findRequiredViewAsType(source, R.id.user_video_desc, "field 'mVideoDesc'", TextView.class);
        target.mVideoRight = Utils.findRequiredViewAsType(source, R.id.user_video_right, "field 'mVideoRight'", ImageView.class);
        target.mVideoRewLl = Utils.findRequiredViewAsType(source, R.id.user_video_rew_ll, "field 'mVideoRewLl'", LinearLayout.class);
        // Market row, which binds only three views: layout, button text and finish image.
        target.mMarketLayout = Utils.findRequiredViewAsType(source, R.id.user_market_layout, "field 'mMarketLayout'", RelativeLayout.class);
        target.mMarketBtn = Utils.findRequiredViewAsType(source, R.id.user_market_btn, "field 'mMarketBtn'", TextView.class);
        target.mMarketFinish = Utils.findRequiredViewAsType(source, R.id.user_market_finish, "field 'mMarketFinish'", ImageView.class);
        // Listener row. Its right image and reward layout use the shorter user_listen_ prefix,
        // while the other four views use user_listener_.
        target.mListenerLayout = Utils.findRequiredViewAsType(source, R.id.user_listener_layout, "field 'mListenerLayout'", RelativeLayout.class);
        target.mListenerTv = Utils.findRequiredViewAsType(source, R.id.user_listener_btn, "field 'mListenerTv'", TextView.class);
        target.mListenerFinish = Utils.findRequiredViewAsType(source, R.id.user_listener_finish, "field 'mListenerFinish'", ImageView.class);
        target.mListenerRl = Utils.findRequiredViewAsType(source, R.id.user_listener_rl, "field 'mListenerRl'", RelativeLayout.class);
        target.mListenerRight = Utils.findRequiredViewAsType(source, R.id.user_listen_right, "field 'mListenerRight'", ImageView.class);
        target.mListenerRewLl = Utils.findRequiredViewAsType(source, R.id.user_listen_rew_ll, "field 'mListenerRewLl'", LinearLayout.class);
        // Red row: layout, inner layout, description, right image and reward layout, with no
        // button or finish image bound.
        target.mRedLayout = Utils.findRequiredViewAsType(source, R.id.user_red_layout, "field 'mRedLayout'", RelativeLayout.class);
        target.mRedRl = Utils.findRequiredViewAsType(source, R.id.user_red_rl, "field 'mRedRl'", RelativeLayout.class);
        target.mRedDes = Utils.findRequiredViewAsType(source, R.id.user_red_des, "field 'mRedDes'", TextView.class);
        target.mRedRight = Utils.findRequiredViewAsType(source, R.id.user_red_right, "field 'mRedRight'", ImageView.class);
        target.mRedRewLL = Utils.findRequiredViewAsType(source, R.id.user_red_rew_ll, "field 'mRedRewLL'", LinearLayout.class);
        // Luck row: layout, button text and finish image only.
        target.mLuckLayout = Utils.findRequiredViewAsType(source, R.id.user_luck_layout, "field 'mLuckLayout'", RelativeLayout.class);
        target.mLuckTv = Utils.findRequiredViewAsType(source, R.id.user_luck_btn, "field 'mLuckTv'", TextView.class);
        target.mLuckFinishIv = Utils.findRequiredViewAsType(source, R.id.user_luck_finish, "field 'mLuckFinishIv'", ImageView.class);
        // The download row binds just its outer layout, and nothing inside it is kept on the
        // fragment.
        target.mDownloadLayout = Utils.findRequiredViewAsType(source, R.id.user_download_layout, "field 'mDownloadLayout'", RelativeLayout.class);
        // Play row: outer layout, finish image and button text.
        target.mPlayout = Utils.findRequiredViewAsType(source, R.id.user_play_layout, "field 'mPlayout'", RelativeLayout.class);
        target.mPlayFinish = Utils.findRequiredViewAsType(source, R.id.user_play_finish, "field 'mPlayFinish'", ImageView.class);
        target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.user_play_btn, "field 'mPlayBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so that the null check and the clearing below all act on the same
        // fragment, even though the field is nulled in between.
        UserFragment target = this.target;
        // A repeated call finds null and throws, so a double unbind fails loudly rather than
        // passing unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so every later call fails the check above whatever happens
        // below.
        this.target = null;

        // Nulls the same 97 fields in the same order the constructor assigned them. A field added
        // to the constructor needs a matching line here, or the fragment would keep that view
        // after unbinding.
        target.mSystemStatus = null;
        target.mRefresh = null;
        target.scrollView = null;
        target.loginArea = null;
        target.headPic = null;
        target.username = null;
        target.runTime = null;
        target.totalCoin = null;
        target.readcoupons = null;
        target.userData = null;
        target.userMoneyLayout = null;
        target.userTimeLayout = null;
        target.mMoneyTv = null;
        target.mTimeTv = null;
        target.mBonusTv = null;
        target.mTomorrowReward = null;
        target.mProgress = null;
        target.mProgressTv = null;
        target.mSignStateTv = null;
        target.mSignLayout = null;
        target.iconLayout = null;
        target.mCrashChangeTv = null;
        target.mCrashReordTv = null;
        target.mInvitateTv = null;
        target.mWalletTv = null;
        target.onceMissionLayout = null;
        target.mArrrenticeTitle = null;
        target.mArrrenticeLayout = null;
        target.mArrrenticeRewLl = null;
        target.mArrrenticeTv = null;
        target.mApprenticeRl = null;
        target.mApprenticeFinishIv = null;
        target.mApprenticeRight = null;
        target.mInvitateLayout = null;
        target.mInvitateTitle = null;
        target.mInvateteCodeTv = null;
        target.mInvateteRewLl = null;
        target.mInvitateFinishIv = null;
        target.mInvaiteteCodeRl = null;
        target.mInvaiteteRight = null;
        target.mCashLayout = null;
        target.mCashTitle = null;
        target.mCrashBtn = null;
        target.mCrashFinishIv = null;
        target.mCrashRl = null;
        target.mCashRight = null;
        target.mCashRewLL = null;
        target.mPraiseLayout = null;
        target.mPraiseTitle = null;
        target.mPraiseBtn = null;
        target.mPraiseFinishIv = null;
        target.mPraiseRl = null;
        target.mPraiseDesc = null;
        target.mPraiseRight = null;
        target.mPraiseRewLl = null;
        target.dayMissionLayout = null;
        target.mIncomeLayout = null;
        target.mIncomBtn = null;
        target.mIncomeFinishIv = null;
        target.mInComeRl = null;
        target.mInComeRight = null;
        target.mInComeRewLl = null;
        target.mReadLayout = null;
        target.mReadingFinishIv = null;
        target.mReadTimeTv = null;
        target.mReadingRl = null;
        target.mReadDesc = null;
        target.mReadingRight = null;
        target.mReadingRewLl = null;
        target.mVideoLayout = null;
        target.mVideoFinishIv = null;
        target.mVideoBtn = null;
        target.mVideoRl = null;
        target.mVideoDesc = null;
        target.mVideoRight = null;
        target.mVideoRewLl = null;
        target.mMarketLayout = null;
        target.mMarketBtn = null;
        target.mMarketFinish = null;
        target.mListenerLayout = null;
        target.mListenerTv = null;
        target.mListenerFinish = null;
        target.mListenerRl = null;
        target.mListenerRight = null;
        target.mListenerRewLl = null;
        target.mRedLayout = null;
        target.mRedRl = null;
        target.mRedDes = null;
        target.mRedRight = null;
        target.mRedRewLL = null;
        target.mLuckLayout = null;
        target.mLuckTv = null;
        target.mLuckFinishIv = null;
        target.mDownloadLayout = null;
        target.mPlayout = null;
        target.mPlayFinish = null;
        target.mPlayBtn = null;
    }
}
