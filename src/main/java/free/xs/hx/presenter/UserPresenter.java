/*
 * Loads the user's account data and missions, and sends sign-in and time-reward reports, each as
 * an asynchronous request whose reply is mostly encrypted JSON. loadUserData fetches the
 * SharedPrefs instance and then starts three independent requests whose replies may arrive in any
 * order. The bonus pool and user-info replies only write to SharedPrefs, while the missions reply
 * also posts message 1. Each callback stores its results in fields before posting a numbered
 * message, and the handler reads those fields to call the matching view method. Each request
 * builds its own encrypted user id and a sign from the current time in seconds.
 */
package free.xs.hx.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.reading.book.contract.MissionContract;
import free.xs.hx.ui.base.BasePresenter;
import free.xs.hx.model.bean.UserMissionBean;
import free.xs.hx.ApiUrls;
import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.app.util.SharedPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserPresenter extends BasePresenter<MissionContract.View> implements MissionContract.Presenter{

  private HttpHelper httpManager;
  private int retryCount;
  private SharedPrefs prefs;
  private final String tag = "UserPresenter";
  // Each response fills new lists, which replace these whole: the view never reads a list that a
  // network thread is still filling.
  private volatile List<UserMissionBean> onceMissions = new ArrayList<>();
  private volatile List<UserMissionBean> dayMissions = new ArrayList<>();

  /**
   * Written by the sign-in and report callbacks just before they post their message, and read when
   * the handler runs. They keep their last values between calls.
   */
  private String rewardTime = null;
  private String rewardMoney = null, errorMessage, rewardType;
  /**
   * Each case reads the field as it stands when the message is handled. If two replies of the same
   * kind are pending, both messages show the later value.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if(view != null) {

        if (msg.what == 1) {
          view.showMissions(onceMissions, dayMissions);
        }
        if (msg.what == 2) {
          view.showLoadFailed();
        }
        if (msg.what == 3) {
          view.showSignInReward(rewardTime, rewardMoney);
        }

        if (msg.what == 4) {
          view.showSignatureFailed();
        }

        if (msg.what == 5) {
          view.showTimeReward(rewardType);
        }
        if (msg.what == 6) {
          view.showError(errorMessage);
        }
      }
    }
  };

  @Override
  public void loadUserData(){
    // prefs must be set before the loads, because loadUserInfo and loadMissions read the user id
    // from it and every callback writes to it.
    prefs = SharedPrefs.getInstance();
    loadBonusPool();
    loadUserInfo();
    loadMissions();
  }

  private void loadUserInfo(){
    String userId = null;
    String sign = null;

    httpManager = HttpHelper.getInstance();
    try {

      // The sign is the current time in whole seconds, encrypted. The id is the stored ID, or 0
      // when none was saved. If encryption throws, the trace is printed and the request is sent
      // with whatever values were set.
      long millis = System.currentTimeMillis();
      long timeStamp = millis / 1000;

      userId = CryptoUtil.encrypt(prefs.getInt("ID", 0) + "");
      sign = CryptoUtil.encrypt(timeStamp + "");

    } catch (Exception e) {
      e.printStackTrace();
    }

    Map<String, String> params = new HashMap<String, String>();
    params.put("uid", userId);
    params.put("sign", sign);

    httpManager.enqueueWithParams("http://api.novel.example/Novel/UserInfo", params, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        handler.sendEmptyMessage(2);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string();

        try {
          JSONObject json = new JSONObject(CryptoUtil.decrypt(result));
          Log.d("1111", "data user" + CryptoUtil.decrypt(result));

          // On code 200, the account fields are cached in SharedPrefs under the keys shown and no
          // message is sent. Any other code posts message 2.
          int code = json.optInt("code");
          if(code == 200){
            JSONObject data = json.optJSONObject("data");
            prefs.put("TotalCoin", data.optInt("TotalCoin"));
            prefs.put("BookCoin", data.optInt("BookCoin"));
            prefs.put("Uncompleted", data.optInt("Uncompleted"));
            prefs.put("HeadPic", data.optString("HeadPicUrl"));
            prefs.put("MYShareCode", data.optString("ShareCode"));
            prefs.put("HaveMaster", data.optInt("HaveMaster"));

          }else{
            handler.sendEmptyMessage(2);
          }

        } catch (Exception e) {
          // Parse errors are only printed, so the view is not told about them.
          e.printStackTrace();
        }
      }
    });
  }


  private void loadMissions() {
    String userId = null;
    String sign = null;

    httpManager = HttpHelper.getInstance();
    try {

      long millis = System.currentTimeMillis();
      long timeStamp = millis / 1000;

      userId = CryptoUtil.encrypt(prefs.getInt("ID", 0) + "");
      sign = CryptoUtil.encrypt(timeStamp + "");

    } catch (Exception e) {
      e.printStackTrace();
    }

    // The id and sign go into the URL built by ApiUrls rather than into a parameter map.
    httpManager.enqueue(ApiUrls.buildFissionUrl(userId, sign), new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        handler.sendEmptyMessage(2);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string();

        try {
          String data = CryptoUtil.decrypt(result);
          JSONObject json = new JSONObject(data);
          int code = json.optInt("code");
          if(code == 200){
            JSONObject dataJson = json.optJSONObject("result");

            prefs.put("firstWithdrawReward", dataJson.optInt("firstWithdrawReward"));
            prefs.put("alipayShow", dataJson.optBoolean("alipayShow"));

            JSONObject walletJson = dataJson.optJSONObject("wallet");
            float walletMonery = walletJson.optInt("Money") / 1000;
            // The raw integer Money is what gets stored, together with Time and the four sign-in
            // counters below.
            prefs.put("walletMoney", walletJson.optInt("Money"));
            prefs.put("walletTime",walletJson.optInt("Time"));

            JSONObject signatureJsonb = dataJson.optJSONObject("signature");

            prefs.put("SignatureDays",signatureJsonb.optInt("SignatureDays"));
            prefs.put("TodayReward",signatureJsonb.optInt("TodayReward"));
            prefs.put("TomorrowReward",signatureJsonb.optInt("TomorrowReward"));
            prefs.put("TodaySignature", signatureJsonb.optInt("TodaySignature"));

            List<UserMissionBean> once = new ArrayList<>();
            List<UserMissionBean> day = new ArrayList<>();
            JSONObject mission = dataJson.optJSONObject("mission");

            // A missing mission object or array throws a NullPointerException. The catch below
            // only prints the trace, so no message reaches the view.
            JSONArray onceArr = mission.optJSONArray("OnceMission");
            for (int i=0; i<onceArr.length(); i++) {
              JSONObject jsonObject = onceArr.optJSONObject(i);
              UserMissionBean userCouponBean = new UserMissionBean();
              userCouponBean.setName(jsonObject.optString("Name"));
              userCouponBean.setStatus(jsonObject.optInt("Status"));
              userCouponBean.setReward(jsonObject.optString("Reward"));
              userCouponBean.setCompleted(jsonObject.optBoolean("Completed"));
              userCouponBean.setDesc(jsonObject.optString("Desc"));
              once.add(userCouponBean);
            }

            JSONArray dayArr = mission.optJSONArray("DayMission");
            for (int i=0; i<dayArr.length(); i++) {
              JSONObject jsonObject = dayArr.optJSONObject(i);
              UserMissionBean userCouponBean = new UserMissionBean();
              userCouponBean.setName(jsonObject.optString("Name"));
              userCouponBean.setStatus(jsonObject.optInt("Status"));
              userCouponBean.setReward(jsonObject.optString("Reward"));
              userCouponBean.setDesc(jsonObject.optString("Desc"));
              userCouponBean.setCompleted(jsonObject.optBoolean("Completed"));
              day.add(userCouponBean);
            }

            Log.d("2222", "data user" + CryptoUtil.decrypt(result));
            // Both lists are swapped in before message 1, so the handler reads a matching pair.
            onceMissions = once;
            dayMissions = day;
            handler.sendEmptyMessage(1);

          }else{
            handler.sendEmptyMessage(2);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Unlike the other replies, this one is parsed as plain JSON without decryption. Network
   * failures are ignored, and the bonus is cached as a string.
   */
  private void loadBonusPool(){
    httpManager = HttpHelper.getInstance();
    httpManager.enqueue("http://h5.novel.example/activity/GetBonusData.html", new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string();

        try {
          JSONObject json = new JSONObject(result);
           prefs.put("UserBonusPool", json.optString("bonus"));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  public void signIn(){

    httpManager = HttpHelper.getInstance();

    String userId = null;
    String sign = null;

    // signIn fetches prefs itself, so it works whether or not loadUserData has run first.
    prefs = SharedPrefs.getInstance();
    try {

      long millis = System.currentTimeMillis();
      long timeStamp = millis / 1000;

      userId = CryptoUtil.encrypt(prefs.getInt("ID", 0) + "");
      sign = CryptoUtil.encrypt(timeStamp + "");

    } catch (Exception e) {
      e.printStackTrace();
    }

    Map<String, String> params = new HashMap<String, String>();
    params.put("userid", userId);
    params.put("sign", sign);

    httpManager.enqueueWithParams("http://api.novel.example/novel/FreeNovelSignature", params, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        handler.sendEmptyMessage(4);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {

          String result = response.body().string();
          try {

            Log.d("2222", "data user" + CryptoUtil.decrypt(result));
            JSONObject json = new JSONObject(CryptoUtil.decrypt(result));
            int code = json.optInt("code");
            if(code == 200){
              JSONObject dataJson = json.optJSONObject("data");
              // The key is spelled rewaredTime. It is divided by 60 in integer arithmetic, and
              // rewardMoney is divided by 1000 as a float, so 150 and 2500 become "2" and "2.5".
              // Both are stored as strings before message 3 so the handler can read them.
              int rewaredTime = dataJson.optInt("rewaredTime") / 60 ;
              float rewardMoney = dataJson.optInt("rewardMoney") / 1000f;
              rewardTime = rewaredTime + "";
              // The local rewardMoney shadows the field, so the field is reached through
              // UserPresenter.this.
              UserPresenter.this.rewardMoney = rewardMoney + "";
              handler.sendEmptyMessage(3);
            }else if(code == 450){
              handler.sendEmptyMessage(4);
            }

          } catch (Exception e) {
            e.printStackTrace();
          }
      }
    });
  }

  @Override
  public void reportTimeReward(String itemType){

    prefs = SharedPrefs.getInstance();
    // The type is kept in a field because message 5 passes it to showTimeReward. A second call
    // before the first reply changes what that first reply shows.
    rewardType = itemType;

    String userid = prefs.getInt("ID", 0) + "";
    Log.d("2222", "reportTimeReward:" + rewardType);
    String sign = null, type = null;
    try {
      userid = CryptoUtil.encrypt(userid);
      sign = CryptoUtil.encrypt(System.currentTimeMillis()/1000 + "");
      type = CryptoUtil.encrypt(rewardType);
    } catch (Exception e) {
      e.printStackTrace();
    }

    Map<String, String> params = new HashMap<String, String>();
    params.put("userid", userid);
    params.put("sign", sign);
    params.put("type", type);

    httpManager = HttpHelper.getInstance();
    httpManager.enqueueWithParams("http://api.novel.example/novel/ReportTimeReward", params, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        // A network failure uses this fixed text, while a non-200 reply passes the server's
        // message through message 6.
        errorMessage = "网络错误";
        handler.sendEmptyMessage(6);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string();

        try {
          Log.d("2222", ":上报：" + CryptoUtil.decrypt(result));
          JSONObject json = new JSONObject(CryptoUtil.decrypt(result));
          int code = json.optInt("code");
          if(code == 200){
            handler.sendEmptyMessage(5);
          }else{
            errorMessage = json.optString("message");
            handler.sendEmptyMessage(6);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  public void detachView() {
    super.detachView();
    // Messages already queued are dropped, so none of them reaches a view after detaching.
    handler.removeCallbacksAndMessages(null);
  }
}
