/*
 * Fetches a remote set of ad, share, popup and channel settings and answers feature-switch queries
 * from it. fetchAdConfig starts one asynchronous request. Its callback writes integer switches and
 * GDT ids into SharedPrefs and keeps the popup, traffic and per-channel version strings in static
 * fields. Most is...Enabled getters need a stored switch equal to 1 and also hasXiaomiChannel.
 * Until a fetch has succeeded, every such getter returns false.
 */
package free.app.util;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import free.xs.hx.ApiUrls;

/**
 * 传网络数据
 *
 */

public class AdConfig {

    private final String tag = "OnlineParameterRequest";
    private HttpHelper http;
    private SharedPrefs prefs;

    private String shareText;
    private int guideMode;

    /**
     * Trimmed popup setting. It stays "" until a fetch succeeds, which is what isPopupEnabled,
     * getPopupValue and hasPopupChannels test.
     */
    private static String popupConfig = "";
    private static String extraConfig = "";
    private static String unusedConfig = "";
    /**
     * Holds only the version string of the last channel entry handled by the loop in
     * fetchAdConfig.
     */
    private static String channelVersion = "";
    /**
     * Trimmed traffic setting. isGuideEnabled treats exactly "1" as on, and before a fetch it is
     * "".
     */
    private static String trafficSetting = "";

    /**
     * popupConfig split on "|". It stays null until a fetch assigns it.
     */
    private static String[] popupChannels;
    private static String[] xiaomiChannels;
    private static String[] xiaomiTags;
    private static String[] xiaomiVersions;

    //渠道 -> 版本号
    private static Map<String,String> channelVersions = new HashMap();

    //单例
    private static volatile AdConfig instance;

    /**
     * Takes the shared HttpHelper and SharedPrefs singletons that the fetch and every getter use.
     */
    private AdConfig(){
        http = HttpHelper.getInstance();
        prefs = SharedPrefs.getInstance();
    }

    /**
     * Double-checked locking. The volatile instance lets the unlocked first check see a fully
     * built object. The second check inside the lock stops two threads that both saw null from
     * building two instances.
     */
    public static AdConfig getInstance(){
       if(instance == null){
           synchronized (AdConfig.class){
               if(instance == null){
                   instance = new AdConfig();
               }
           }
       }
        return instance;
    }

    /**
     * Starts the request and returns at once. The settings change later on an OkHttp worker
     * thread, so getters read right after this call still see the old values.
     */
    public void fetchAdConfig(){
        http.enqueue("http://api.example/params/free.xs.hx", new Callback() {
            // A network failure is ignored: nothing is stored and every earlier value stays as it
            // was.
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resData = response.body().string();
                JSONObject data;
                JSONObject adConfigBottomObject;
                try {
                    // The body goes through CryptoUtil.decode before it is parsed. A decode or
                    // parse failure lands in the catch below, and nothing is stored.
                    resData = CryptoUtil.decode(resData);
                    JSONObject rootJsonObject = new JSONObject(resData);
                    data = rootJsonObject.getJSONObject("data");
                    // The ad settings arrive as a JSON string inside data, so they are parsed a
                    // second time. optString gives "" for a missing key, which makes this
                    // constructor throw and skips every later step.
                    adConfigBottomObject = new JSONObject(data.optString("广点通模版广告设置"));
                    //广告类型
                    prefs.putInt("AdType",adConfigBottomObject.optInt("adType"));
                    // optInt yields 0 for a missing key, so an absent switch is stored as off.
                    prefs.putInt("SplashAD",adConfigBottomObject.optInt("splashAd"));
                    prefs.putInt("bookstoreAD",adConfigBottomObject.optInt("kbookstore"));
                    prefs.putInt("bookdetailAD",adConfigBottomObject.optInt("kbookdetail"));
                    prefs.putInt("bookRecommAD",adConfigBottomObject.optInt("kbookrecommed"));
                    prefs.putInt("bookSearchAD",adConfigBottomObject.optInt("kbooksearch"));
                    prefs.putInt("bookReadAD",adConfigBottomObject.optInt("kbookread"));
                    //分享开关 1表示开，0为关
                    prefs.putInt("ShareBtn",data.optInt("ShareBtn"));
                    prefs.putInt("TabRecomBtn",data.optInt("底部推荐按钮开关"));
                    //渠道参数
                    ApiUrls.SOURCE_TYPE = data.optString("应用渠道参数");

                    popupConfig = data.optString("弹窗开");
                    popupConfig = popupConfig.trim();
                    // For example "a|b|c" gives three entries, which is the count hasPopupChannels
                    // tests for.
                    popupChannels = popupConfig.split("\\|");

                    trafficSetting = data.optString("导量设置");
                    trafficSetting = trafficSetting.trim();

                    // Each element carries a channel name and a "|"-separated version list. A
                    // later element with the same name replaces the earlier map entry.
                    JSONArray channelArray = new JSONArray(data.optString("广告渠道"));
                    for (int i = 0;i < channelArray.length();i++){
                        //单个渠道
                        JSONObject channelObject = channelArray.optJSONObject(i);
                        String channel = channelObject.optString("channel");
                        channel = channel.trim();

                        channelVersion = channelObject.optString("version");
                        channelVersion = channelVersion.trim();
                        channelVersions.put(channel,channelVersion);
                        //小米渠道
                        if("XiaoMiMarket".equals(channel)){
                            xiaomiVersions = channelVersion.split("\\|");
                        }
                    }
                    ///////////////////////广点通设置////////////////////////
                    JSONObject gdtObject = new JSONObject(data.optString("广点通ID配置"));
                    // These ids are written only if every step above succeeded. An exception
                    // earlier keeps the switches already written above but leaves the previously
                    // stored ids in place.
                    prefs.putString("GDT_APP_ID",gdtObject.optString("ID"));//appid
                    // A missing KEY object gives null here, and the next line then throws into the
                    // catch, so none of the per-screen keys are written.
                    JSONObject gdtKeyObject = gdtObject.optJSONObject("KEY");
                    prefs.putString("GDT_SPLASH_KEY",gdtKeyObject.optString("splash"));
                    prefs.putString("GDT_BOOKSTORE_KEY",gdtKeyObject.optString("bookstore"));
                    prefs.putString("GDT_BOOKRECOMMEND_KEY",gdtKeyObject.optString("bookrecommend"));
                    prefs.putString("GDT_READ_KEY",gdtKeyObject.optString("read"));
                    prefs.putString("GDT_BOOKDETIAL_KEY",gdtKeyObject.optString("bookdetial"));
                    Log.d("2222","databottom:"+data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取GDT广告类型
    public int getAdType(){
        // Any stored value other than 1 or 2 maps to 0, including the default before a fetch. For
        // example, a stored 3 yields 0.
        int adType = 0;
        int type = prefs.getInt("AdType", 0);
        if(type == 1){
            adType = 1;
        }else if(type == 2){
            adType = 2;
        }
        return adType;
    }

    //分割数组判断渠道存在
    public boolean hasXiaomiChannel(){
        // True only when the channel map holds the literal channel key and its version list, split
        // on "|", contains exactly "2.1". "2.0|2.1" passes. "2.10" and "2.0| 2.1" do not, because
        // only the whole field was trimmed.
        boolean flag = false;
        for (Map.Entry<String,String> entry : channelVersions.entrySet()){
            if(entry.getKey().equals("XiaoMiMarket")){
                String[] versions = entry.getValue().split("\\|");
                if(versions.length > 0){
                    for (int i = 0;i < versions.length;i++){
                        if("2.1".equals(versions[i])){
                            flag = true;
                        }
                    }
                }
            }
        }
        return flag;
    }
    //导量设置开关
    public Boolean isGuideEnabled() {
        if (trafficSetting.equals("1")) {
            return hasXiaomiChannel();
        }
        return false;
    }

    //开屏广告是否开启
    public Boolean isSplashAdEnabled(){
        // This is the pattern all the ad switches below follow: the stored flag must be exactly 1
        // and hasXiaomiChannel must also hold.
        if(prefs.getInt("SplashAD",0) == 1){
            return hasXiaomiChannel();
        }
        return false;
    }

    //书籍推荐广告开关
    public Boolean isBookRecommAdEnabled(){
        if(prefs.getInt("bookRecommAD",0) == 1){
            return hasXiaomiChannel();
        }
        return false;
    }
    //书籍搜索广告开关
    public Boolean isBookSearchAdEnabled(){
        if(prefs.getInt("bookSearchAD",0) == 1){
            return hasXiaomiChannel();
        }
        return false;
    }
    //书籍详情广告开关
    public Boolean isBookDetailAdEnabled(){
        if(prefs.getInt("bookdetailAD",0) == 1){
            return hasXiaomiChannel();
        }
        return false;
    }
    //书库广告开关
    public Boolean isBookStoreAdEnabled(){
        if(prefs.getInt("bookstoreAD",0) == 1){
            return hasXiaomiChannel();
        }
        return false;
    }
    //阅读广告开关
    public Boolean isBookReadAdEnabled(){
        if(prefs.getInt("bookReadAD",0) == 1){
            return hasXiaomiChannel();
        }
        return false;
    }
    //书架广告开关
    public Boolean isBookShelfAdEnabled(){
        if(prefs.getInt("bookShelfAD",0) == 1){
            return hasXiaomiChannel();
        }
        return false;
    }
    //分类广告开关
    public Boolean isBookListAdEnabled(){
        if(prefs.getInt("bookListAD",0) == 1){
            return hasXiaomiChannel();
        }
        return false;
    }

    //分享按钮开关
    public Boolean isShareBtnEnabled(){
        // Unlike the ad switches, the share button depends only on the stored flag, not on the
        // channel check.
        if(prefs.getInt("ShareBtn",0) == 1){
            return true;
        }
        return false;
    }

    //获取GDT广告key
    public String getGdtAppId(){
        // These getters return the ids stored by fetchAdConfig. Each key name, including
        // GDT_BOOKDETIAL_KEY, must match the one written there.
        return prefs.getString("GDT_APP_ID");
    }
    public String getGdtSplashKey(){
        return prefs.getString("GDT_SPLASH_KEY");
    }
    public String getGdtBookstoreKey(){
        return prefs.getString("GDT_BOOKSTORE_KEY");
    }
    public String getGdtBookRecommendKey(){
        return prefs.getString("GDT_BOOKRECOMMEND_KEY");
    }
    public String getGdtReadKey(){
        return prefs.getString("GDT_READ_KEY");
    }
    public String getGdtBookDetailKey(){
        return prefs.getString("GDT_BOOKDETIAL_KEY");
    }

    /**
     * popupConfig starts as "" and only ever receives optString's result, so in practice the empty
     * test decides.
     */
    public boolean isPopupEnabled() {
        if(popupConfig == null || "".equals(popupConfig)){
            return false;
        }else{
            return hasXiaomiChannel();
        }

    }


    /**
     * Returns null rather than "" when no popup setting has arrived, so callers must check for
     * null.
     */
    public String getPopupValue(){
        if(!"".equals(popupConfig)){
            return  popupConfig;
        }
        return null;
    }

    /**
     * True only for exactly three "|"-separated parts: "a|b|c" passes, while "a|b" and "a|b|c|d"
     * do not.
     */
    public boolean hasPopupChannels(){
        if("".equals(popupConfig)){
            return false;
        }else{
            if(popupChannels.length == 3){
                return true;
            }
            return false;
        }
    }

    /**
     * Uses the same flag-plus-channel pattern as the ad getters, reading the TabRecomBtn flag.
     */
    public Boolean isTabRecomBtnEnabled() {
        if(prefs.getInt("TabRecomBtn",0) == 1){
            return hasXiaomiChannel();
        }
        return false;
    }


    /**
     * True only when guideMode is 1 and xiaomiChannels holds the literal channel key. The empty
     * branches fall through to false.
     */
    public boolean isXiaomiChannelEnabled(){
        boolean result = false;
        if (guideMode != 1) {
        } else if (xiaomiChannels == null || xiaomiChannels.length <= 0) {
        } else {
            for (int i = 0; i < xiaomiChannels.length; i++) {
                if ("XiaoMiMarket".equals(xiaomiChannels[i])) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Returns the first "|"-separated part, for example "a" for "a|b|c". popupChannels is set only
     * by a successful fetch, so call this only after isPopupEnabled or hasPopupChannels returns
     * true.
     */
    public String getPopupFirst() {
        return popupChannels[0];
    }

}
