/*
 * Drives a task center: it loads the user's task list, reports a task as completed and claims a
 * new-user reward, all through signed, encrypted requests. Each request uses the user id stored
 * under "ID" in SharedPrefs (0 when absent) and the current Unix time in seconds, both passed
 * through CryptoUtil.encrypt. Replies are decrypted, parsed as JSON and handed to the handler,
 * which runs on the thread that created the presenter: code 1 shows taskList, and code 2 shows a
 * reward title and coin amount taken from the message Bundle. A successful completion or claim
 * posts the reward first and then calls loadTasks again, so the refreshed list follows the reward
 * message.
 */
package free.xs.hx.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.app.util.SharedPrefs;
import free.reading.book.contract.TaskCenterContract;
import free.xs.hx.ApiUrls;
import free.xs.hx.model.bean.TaskCenterBean;
import free.xs.hx.ui.base.BasePresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskCenterPresenter extends BasePresenter<TaskCenterContract.View> implements TaskCenterContract.Presenter {
    // Each response fills a new list, which replaces this one whole: the view never reads a list
    // that a network thread is still filling.
    private volatile List<TaskCenterBean> taskList = new ArrayList<>();
    private HttpHelper httpClient;
    private SharedPrefs preferences;

    /**
     * Network callbacks reach the view only through these message codes, and only while the view
     * is attached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showTasks(taskList);
                }
                if (msg.what == 2) {
                    // submitTask and claimReward fill this Bundle under the keys title and
                    // bookcoin.
                    Bundle data = msg.getData();
                    String title = data.getString("title");
                    int bookcoin = data.getInt("bookcoin");
                    Log.e("1111", "title:" + title + "\tbookcoin:" + bookcoin);
                    view.showReward(title, bookcoin);
                }
                if (msg.what == 3) {
                    view.showLoading();
                }
            }
        }
    };

    @Override
    public void loadTasks() {
        // httpClient and preferences are fetched again on every entry call; the callbacks below
        // read the preferences field as well.
        httpClient = HttpHelper.getInstance();
        preferences = SharedPrefs.getInstance();
        int userId = preferences.getInt("ID", 0);
        String sign = System.currentTimeMillis() / 1000 + "";
        try {
            String id = CryptoUtil.encrypt(userId + "");
            sign = CryptoUtil.encrypt(sign);
            String url = ApiUrls.buildUserMissionListUrl(id, sign);
            // Failures are ignored, so the view keeps whatever list it last showed.
            httpClient.enqueue(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    List<TaskCenterBean> tasks = new ArrayList<>();
                    try {
                        String str = CryptoUtil.decrypt(result);
                        JSONObject json = new JSONObject(str);
                        // getString throws when today is absent, which skips the whole update.
                        String today = json.getString("today");
                        boolean isLogin = preferences.getBoolean("is_login", false);
                        // For a logged-in user with ID 42, the stored 42_read_date is compared
                        // with today, and on a mismatch the key 42end_read_time is removed; both
                        // keys are built exactly as written.
                        if (isLogin) {
                            int loinID = preferences.getInt("ID", 0);
                            String date = preferences.getString(loinID + "_read_date");
                            if (!date.equals(today)) {
                                preferences.remove(loinID + "end_read_time");
                            }
                        }
                        // optJSONArray returns null when the key is absent, so a missing array
                        // throws at length(), is caught below, and no list is posted.
                        JSONArray mission = json.optJSONArray("welfareMission");
                        // Every welfare task is kept, and all of them are placed before the daily
                        // tasks.
                        for (int i = 0; i < mission.length(); i++) {
                            JSONObject item = mission.getJSONObject(i);
                            TaskCenterBean task = new TaskCenterBean();
                            task.setId(item.optInt("ID"));
                            task.setType(item.optInt("Type"));
                            task.setMissionName(item.optString("MissionName"));
                            task.setMissionDesc(item.optString("MissionDesc"));
                            task.setIsComplete(item.optInt("IsComplete"));
                            task.setDirect(item.optInt("Direct"));
                            task.setReward(item.optInt("Reward"));
                            tasks.add(task);
                        }
                        JSONArray todayMission = json.optJSONArray("todayMission");
                        for (int i = 0; i < todayMission.length(); i++) {
                            TaskCenterBean task = new TaskCenterBean();
                            JSONObject item = todayMission.getJSONObject(i);
                            task.setId(item.optInt("ID"));
                            task.setType(item.optInt("Type"));
                            task.setMissionName(item.optString("MissionName"));
                            task.setMissionDesc(item.optString("MissionDesc"));
                            task.setIsComplete(item.optInt("IsComplete"));
                            task.setDirect(item.optInt("Direct"));
                            task.setReward(item.optInt("Reward"));
                            // Daily tasks with ID 6 are left out of the list.
                            if (task.getId() != 6) {
                                tasks.add(task);
                            }

                        }
                        // The list is published only after both loops finish.
                        taskList = tasks;
                        handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Reached when encrypting the id or sign fails; no request is sent in that case.
            e.printStackTrace();
        }
    }

    @Override
    public void submitTask(final int missionId, final String title, final int bookCoin) {
        httpClient = HttpHelper.getInstance();
        preferences = SharedPrefs.getInstance();
        int userId = preferences.getInt("ID", 0);
        String id = userId + "";
        String missionid = missionId + "";
        String sign = System.currentTimeMillis() / 1000 + "";
        Map<String, String> params = new HashMap<>();
        // If an encryption call throws, the keys put before it stay in params, and the request
        // below is still sent with them.
        try {
            id = CryptoUtil.encrypt(id);
            missionid = CryptoUtil.encrypt(missionid);
            sign = CryptoUtil.encrypt(sign);
            params.put("userid", id);
            params.put("missionid", missionid);
            params.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpClient.enqueueWithParams(ApiUrls.MISSION_COMPLETED_URL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    String str = CryptoUtil.decrypt(result);
                    JSONObject json = new JSONObject(str);
                    int code = json.optInt("code");
                    // The title and coin amount shown come from the caller's arguments, not from
                    // the reply.
                    if (code == 200) {
                        Bundle data = new Bundle();
                        data.putString("title", title);
                        data.putInt("bookcoin", bookCoin);
                        Message message = new Message();
                        message.setData(data);
                        message.what = 2;
                        handler.sendMessage(message);
                        // Reloads so the completed task's status updates; loadTasks queues a new
                        // request, so the list arrives after the reward message.
                        loadTasks();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 领取新用户礼包
     */
    @Override
    public void claimReward() {
        httpClient = HttpHelper.getInstance();
        preferences = SharedPrefs.getInstance();
        String id = preferences.getInt("ID", 0) + "";
        String sign = System.currentTimeMillis() / 1000 + "";
        try {
            id = CryptoUtil.encrypt(id);
            sign = CryptoUtil.encrypt(sign);
            Map<String, String> params = new HashMap<>();
            params.put("userid", id);
            params.put("sign", sign);
            String url = "http://api.novelapi.example/novel/newuserreward";
            httpClient.enqueueWithParams(url, params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    try {
                        String str = CryptoUtil.decrypt(result);
                        JSONObject json = new JSONObject(str);
                        // getInt throws when totalBookCoin is absent; that exception is caught and
                        // nothing is shown. Any nonzero total counts as success.
                        int coin = json.getInt("totalBookCoin");
                        if (coin != 0) {
                            Bundle data = new Bundle();
                            data.putString("title", "领取成功");
                            // The amount shown is fixed, whatever total the reply carries.
                            data.putInt("bookcoin", 3000);
                            Message message = new Message();
                            message.setData(data);
                            message.what = 2;
                            handler.sendMessage(message);
                            // Marks the user as no longer new in SharedPrefs before the tasks are
                            // reloaded.
                            preferences.putInt("IsNewUser", 0);
                            loadTasks();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Reached when encrypting the id or sign fails; no request is sent in that case.
            e.printStackTrace();
        }
    }

}
