package free.xs.hx.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import free.reading.book.contract.BookSettingContract;
import free.xs.hx.ui.base.BasePresenter;
import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.app.util.SharedPrefs;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MasterRewardPresenter extends BasePresenter<BookSettingContract.View> implements BookSettingContract.Presenter{
    private String message;
    private HttpHelper httpClient;
    private SharedPrefs userSettings;
    // what 1: request succeeded, what 2: show the error message
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(view!=null){
                if(msg.what==1){
                    view.showApprenticeSuccess();
                }
                if(msg.what==2){
                    view.showMessage(message);
                }
            }
        }
    };

    @Override
    public void submitShareCode(String text) {
        userSettings=SharedPrefs.getInstance();
        httpClient=HttpHelper.getInstance();
        String userId=userSettings.getInt("ID",0)+"";
        String unixTime=null;
        String sharecode=null;
        try {
            userId=CryptoUtil.encrypt(userId);
            unixTime=System.currentTimeMillis()/1000+"";
            unixTime=CryptoUtil.encrypt(unixTime);
            sharecode=CryptoUtil.encrypt(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String,String> params=new HashMap<>();
        params.put("userid",userId);
        params.put("sign",unixTime);
        params.put("sharecode",sharecode);
        httpClient.enqueueWithParams("http://books.example/novel/HaveMasterReward", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message="网络错误";
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result=response.body().string();
                try {
                    JSONObject json=new JSONObject(CryptoUtil.decrypt(result));
                    Log.d("2222:","拜师："+CryptoUtil.decrypt(result));
                    if(json.optInt("code")==200&&json.optBoolean("result")){
                        handler.sendEmptyMessage(1);
                    }else{
                        message=json.optString("message");
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void initServices() {
        userSettings=SharedPrefs.getInstance();
        httpClient=HttpHelper.getInstance();
    }
}
