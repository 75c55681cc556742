/*
 * Renders one task-center mission row and decides what its button shows and does. bindData first
 * styles the button from getIsComplete. For a mission not yet done, it then switches the button to
 * 领取 when local values in SharedPrefs meet that mission's rule: reading time, share date, phone
 * number or app-store visit time. The click listener repeats those checks, chosen by getDirect.
 * When a check is met, reportReward sends a completion request and, on code 200, posts a
 * TaskJumpBean with id 4 on RxBus. When it is not met, the listener logs a MobclickAgent event and
 * then either opens a screen or posts a TaskJumpBean for another part of the app.
 */
package free.xs.hx.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import free.xs.hx.ApiUrls;
import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.TaskCenterBean;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.ui.activity.ReachergeActivity;
import free.xs.hx.ui.activity.SignInActivity;
import free.xs.hx.ui.base.BaseItemHolder;
import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.app.util.SharedPrefs;
import free.app.util.ToastUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TaskCenterHolder extends BaseItemHolder<TaskCenterBean> {

    private TextView titleText;

    private TextView descText;

    private TextView btnText;

    private LinearLayout btnLayout;

    /**
     * Four resource ids resolved from the theme: a background and a text color for the open state
     * (shared by 去完成 and 领取), and a pair for the done state.
     */
    private TypedValue uncompleteBg;

    private TypedValue uncompleteText;

    private TypedValue completeBg;

    private TypedValue completeText;

    /**
     * httpClient and spHelper are refreshed from their singletons in bindData and reportReward.
     * The click listener reads spHelper later through this field.
     */
    private HttpHelper httpClient;

    private SharedPrefs spHelper;

    @Override
    public void initViews() {
        titleText = (TextView) findViewById(R.id.task_center_title);
        descText = (TextView) findViewById(R.id.task_center_desc);
        btnText = (TextView) findViewById(R.id.task_center_btn_text);
        btnLayout = (LinearLayout) findViewById(R.id.task_center_btn);
        uncompleteBg = new TypedValue();
        // Resolving against the current theme lets the button colors follow the theme. bindData
        // reads resourceId, so this has to run first.
        getContext().getTheme().resolveAttribute(R.attr.task_center_uncomplete_bg, uncompleteBg, true);

        uncompleteText = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.task_center_uncomplete_text, uncompleteText, true);

        completeBg = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.task_center_complete_bg, completeBg, true);

        completeText = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.task_center_complete_text, completeText, true);
    }

    @Override
    public void bindData(final TaskCenterBean task, int pos) {
        // 0 shows 去完成 and 2 shows 领取, both with the open colors. Any other value, such as 1, gets
        // the done style and is made unclickable.
        if (task.getIsComplete() == 0) {
            btnLayout.setBackgroundResource(uncompleteBg.resourceId);
            btnText.setTextColor(getContext().getResources().getColor(uncompleteText.resourceId));
            btnText.setText("去完成");
        } else if (task.getIsComplete() == 2) {
            btnLayout.setBackgroundResource(uncompleteBg.resourceId);
            btnText.setTextColor(getContext().getResources().getColor(uncompleteText.resourceId));
            btnText.setText("领取");
        } else {
            btnLayout.setBackgroundResource(completeBg.resourceId);
            btnText.setTextColor(getContext().getResources().getColor(completeText.resourceId));
            btnLayout.setClickable(false);
            btnText.setText("已完成");
        }


        spHelper = SharedPrefs.getInstance();
        // The user id prefixes the per-user SharedPrefs keys read below, such as id +
        // "end_read_time" and id + "_share_date". It is 0 when no id is stored.
        final int id = spHelper.getInt("ID", 0);

        // Integer division by 60 truncates. A stored 1850 becomes 30, which still fails the strict
        // > 30 test for mission 3, while 1860 gives 31 and passes.
        final int readMinutes = (int) (spHelper.getLong(id + "end_read_time", 0L) / 60);

        // a completed mission keeps its "已完成"
        if (task.getIsComplete() != 1)
        switch (task.getId()) {
            // Missions 3, 4 and 5 differ only in their threshold (30, 60 and 120). Each shows 领取
            // once readMinutes is strictly greater than it.
            case 3:
                //累计阅读30分钟
                if (readMinutes > 30) {
                    btnLayout.setBackgroundResource(uncompleteBg.resourceId);
                    btnText.setTextColor(getContext().getResources().getColor(uncompleteText.resourceId));
                    btnText.setText("领取");
                }
                break;
            case 4:
                //累计阅读60分钟
                if (readMinutes > 60) {
                    btnLayout.setBackgroundResource(uncompleteBg.resourceId);
                    btnText.setTextColor(getContext().getResources().getColor(uncompleteText.resourceId));
                    btnText.setText("领取");
                }
                break;
            case 5:
                //累计阅读120分钟
                if (readMinutes > 120) {
                    btnLayout.setBackgroundResource(uncompleteBg.resourceId);
                    btnText.setTextColor(getContext().getResources().getColor(uncompleteText.resourceId));
                    btnText.setText("领取");
                }
                break;
            case 6:
                //分享好友
                if (task.getIsComplete() != 1) {
                    // Today's date as yyyy-MM-dd in the device's default time zone. A share counts
                    // only if the stored date string equals it exactly, so yesterday's share does
                    // not.
                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String today = sdf.format(date);
                    String shareDate = spHelper.getString(id + "_share_date");
                    if (shareDate.equals(today)) {
                        btnLayout.setBackgroundResource(uncompleteBg.resourceId);
                        btnText.setTextColor(getContext().getResources().getColor(uncompleteText.resourceId));
                        btnText.setText("领取");
                    }
                }
                break;
            case 7:
                //完善资料
                String tel = spHelper.getString("UserTel");

                // A phone number longer than 10 characters, such as an 11-digit one, counts as a
                // completed profile. Null or shorter values leave the button as it was.
                if (tel != null && tel.length() > 10) {
                    btnLayout.setBackgroundResource(uncompleteBg.resourceId);
                    btnText.setTextColor(getContext().getResources().getColor(uncompleteText.resourceId));
                    btnText.setText("领取");
                }
                break;
            case 8:
                //好评得代币
                long waitTime = 1000 * 80;
                // Adding waitTime lets one value test two rules. shareTime > waitTime holds only
                // when a time was stored, since the default 0 gives exactly 80000. shareTime <
                // nowTime holds once 80 seconds have passed. For example, a stored 1,000,000 gives
                // 1,080,000, which becomes claimable once now exceeds it.
                long shareTime = spHelper.getLong(id + "_is_share", 0L) + waitTime;
                long nowTime = System.currentTimeMillis();

                //如果分享时间与当前时间的差值大于80秒
                if (shareTime > waitTime && shareTime < nowTime) {
                    btnLayout.setBackgroundResource(uncompleteBg.resourceId);
                    btnText.setTextColor(getContext().getResources().getColor(uncompleteText.resourceId));
                    btnText.setText("领取");
                }
                break;
        }

        // Title and description are set in every state, after the button is styled.
        titleText.setText(task.getMissionName());
        descText.setText(task.getMissionDesc());

        // A done mission gets no listener. An open one gets a new listener on every bind, which
        // replaces the one left by the mission this row showed before.
        if (task.getIsComplete() != 1)
            btnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen by getDirect, while the label above is chosen by getId.
                    // The claim tests here repeat the label tests, so a mission's direct and id
                    // must match for the tap to fit the label. An unknown direct, or an id other
                    // than 3-5 under direct 2, does nothing.
                    switch (task.getDirect()) {
                        case 0:
                            HashMap<String, String> map0 = new HashMap<String, String>();
                            map0.put("type", "点击每日签到去完成次数");
                            MobclickAgent.onEvent(getContext(), "任务中心", map0);
                            // Direct 0 always opens SignInActivity with 0; this row makes no
                            // claim.
                            SignInActivity.start(getContext(), 0);
                            break;
                        case 1:
                            // Depends only on getIsComplete: 2 claims the reward, 0 opens the
                            // recharge screen, and any other value does nothing.
                            if (task.getIsComplete() == 2) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("type", "点击充值满30元领取次数");
                                MobclickAgent.onEvent(getContext(), "任务中心", map);
                                reportReward(task.getId(), "充值奖励", task.getReward());
                            } else if (task.getIsComplete() == 0) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("type", "点击充值满30元去完成次数");
                                MobclickAgent.onEvent(getContext(), "任务中心", map);
                                getContext().startActivity(new Intent(getContext(), ReachergeActivity.class));
                            }
                            break;
                        // readMinutes was captured when the row was bound, so reading time gained
                        // afterwards counts only after the next bind.
                        case 2:
                            if (task.getId() == 3) {
                                if (readMinutes > 30) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("type", "点击阅读满30分钟领取次数");
                                    MobclickAgent.onEvent(getContext(), "任务中心", map);
                                    reportReward(task.getId(), "阅读奖励", task.getReward());
                                } else {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("type", "点击阅读满30分钟去完成次数");
                                    MobclickAgent.onEvent(getContext(), "任务中心", map);
                                    // Not enough reading yet, so a TaskJumpBean with id 1 is
                                    // posted on RxBus for a subscriber elsewhere to act on.
                                    TaskJumpBean tb = new TaskJumpBean();
                                    tb.setId(1);
                                    RxBus.getInstance().post(tb);
                                }
                            } else if (task.getId() == 4) {
                                if (readMinutes > 60) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("type", "点击阅读满60分钟领取次数");
                                    MobclickAgent.onEvent(getContext(), "任务中心", map);
                                    reportReward(task.getId(), "阅读奖励", task.getReward());
                                } else {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("type", "点击阅读满60分钟去完成次数");
                                    MobclickAgent.onEvent(getContext(), "任务中心", map);
                                    TaskJumpBean tb = new TaskJumpBean();
                                    tb.setId(1);
                                    RxBus.getInstance().post(tb);
                                }
                            } else if (task.getId() == 5) {
                                if (readMinutes > 120) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("type", "点击阅读满120分钟领取次数");
                                    MobclickAgent.onEvent(getContext(), "任务中心", map);
                                    reportReward(task.getId(), "阅读奖励", task.getReward());
                                } else {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("type", "点击阅读满120分钟去完成次数");
                                    MobclickAgent.onEvent(getContext(), "任务中心", map);
                                    TaskJumpBean tb = new TaskJumpBean();
                                    tb.setId(1);
                                    RxBus.getInstance().post(tb);
                                }
                            }
                            break;
                        case 3:
                            //分享好友
                            Date date = new Date(System.currentTimeMillis());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String today = sdf.format(date);
                            String shareDate = spHelper.getString(id + "_share_date");

                            if (shareDate.equals(today)) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("type", "点击分享好友领取次数");
                                MobclickAgent.onEvent(getContext(), "任务中心", map);
                                reportReward(task.getId(), "分享奖励", task.getReward());
                            } else {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("type", "点击分享好友去完成次数");
                                MobclickAgent.onEvent(getContext(), "任务中心", map);
                                // No share today, so TaskJumpBean id 3 is posted instead of a
                                // claim.
                                TaskJumpBean tb = new TaskJumpBean();
                                tb.setId(3);
                                RxBus.getInstance().post(tb);
                            }
                            break;
                        case 4:
                            // Same phone-length rule as in the label switch. When it fails,
                            // TaskJumpBean id 7 is posted.
                            String tel = spHelper.getString("UserTel");
                            if (tel != null && tel.length() > 10) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("type", "点击完善资料去领取次数");
                                MobclickAgent.onEvent(getContext(), "任务中心", map);
                                reportReward(task.getId(), "完善奖励", task.getReward());
                            } else {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("type", "点击完善资料去完成次数");
                                MobclickAgent.onEvent(getContext(), "任务中心", map);
                                TaskJumpBean tb = new TaskJumpBean();
                                tb.setId(7);
                                RxBus.getInstance().post(tb);
                            }
                            break;
                        case 5:
                            //好评得代币
                            String userid = spHelper.getInt("ID", 0) + "";
                            long waitTime = 1000 * 80;
                            long shareTime = spHelper.getLong(userid + "_is_share", 0L) + waitTime;
                            long nowTime = System.currentTimeMillis();

                            //如果分享时间与当前时间的差值大于80秒
                            if (shareTime > waitTime && shareTime < nowTime) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("type", "点击好评奖励领取次数");
                                MobclickAgent.onEvent(getContext(), "任务中心", map);
                                reportReward(task.getId(), "好评奖励", task.getReward());
                            } else {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("type", "点击好评奖励去完成次数");
                                MobclickAgent.onEvent(getContext(), "任务中心", map);
                                try {
                                    // Opens this app's own page through a market: URI.
                                    // FLAG_ACTIVITY_NEW_TASK allows the start from a context that
                                    // may not be an Activity.
                                    String str = "market://details?id=" + getContext().getPackageName();
                                    Uri uri = Uri.parse(str);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getContext().startActivity(intent);
                                    // The time is saved only after startActivity returns. If no
                                    // app handles the URI, the exception skips this line and the
                                    // 80-second wait never starts.
                                    spHelper.putLong(userid + "_is_share", System.currentTimeMillis());
                                } catch (Exception e) {
                                    ToastUtil.show("您的手机没有安装应用市场");
                                    e.printStackTrace();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
    }

    /**
     * Sends the mission completion to ApiUrls.MISSION_COMPLETED_URL with the user id, the mission
     * id and a seconds timestamp as sign, each passed through CryptoUtil.encrypt. title and
     * bookcoin are not sent; they only go into the TaskJumpBean posted on success.
     */
    private void reportReward(int missionid, final String title, final int bookcoin) {
        httpClient = HttpHelper.getInstance();
        spHelper = SharedPrefs.getInstance();
        Map<String, String> prams = new HashMap<>();
        // If an encrypt call throws, the exception is printed and the enqueue below still runs
        // with whatever entries were put before it.
        try {
            String userid = CryptoUtil.encrypt(spHelper.getInt("ID", 0) + "");
            String encryptedMissionId = CryptoUtil.encrypt(missionid + "");
            String sign = CryptoUtil.encrypt(System.currentTimeMillis() / 1000 + "");
            prams.put("userid", userid);
            prams.put("missionid", encryptedMissionId);
            prams.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpClient.enqueueWithParams(ApiUrls.MISSION_COMPLETED_URL, prams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as a string and decrypted before JSON parsing. A failure in
                // either step is printed, and no event is posted.
                ResponseBody body = response.body();
                String result = body.string();

                try {
                    String plainRes = CryptoUtil.decrypt(result);
                    JSONObject object = new JSONObject(plainRes);
                    Log.e("1111", object.toString());
                    // Only code 200 posts TaskJumpBean id 4 with the mission's title and reward.
                    // Other codes and network failures give no feedback, and the row's label is
                    // not changed here.
                    if (object.optInt("code") == 200) {
                        TaskJumpBean tb = new TaskJumpBean();
                        tb.setId(4);
                        tb.setTitle(title);
                        tb.setBookcoin(bookcoin);
                        RxBus.getInstance().post(tb);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(int pos) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_task_center_mission;
    }

}
