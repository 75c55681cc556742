/*
 * Uploads a picture file as the user's head image in a multipart POST and reports the outcome to
 * the attached view. The stored user ID and the current Unix second are each passed through
 * CryptoUtil.encrypt and sent beside the file. The encrypted response is decrypted and parsed as
 * JSON. The network callback only sets errorMessage and posts a what code; the handler then calls
 * onComplete for 1 or showMessage for 2, and calls neither once the view is null.
 */
package free.xs.hx.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import free.reading.book.contract.PasswordContract;
import free.xs.hx.ui.base.BasePresenter;
import free.app.util.CryptoUtil;
import free.app.util.SharedPrefs;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class AvatarPresenter extends BasePresenter<PasswordContract.View> implements PasswordContract.Presenter {
    /**
     * Written on the OkHttp thread just before what 2 is posted, then read by the handler on its
     * own thread.
     */
    private String errorMessage;
    private SharedPrefs settings;
    /**
     * A Handler built with no Looper binds to the Looper of the thread that creates the presenter,
     * so construction must happen on a thread that has one, normally the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view != null) {
                if (msg.what == 1) {
                    view.onComplete();
                }
                if (msg.what == 2) {
                    view.showMessage(errorMessage);
                }
            }
        }
    };

    @Override
    public void uploadAvatar(String imagePath) {
        settings = SharedPrefs.getInstance();
        try{
            File file = new File(imagePath);
            RequestBody imageBody;
            imageBody = RequestBody.create(MediaType.parse("image/png"), file);
            // Without a stored ID, 0 is used, so the string "0" is encrypted and sent.
            String userid = ""+settings.getInt("ID", 0);
            // Whole seconds, for example 12345678 ms becomes "12345"; encrypted, this becomes the
            // sign part.
            String time = ""+System. currentTimeMillis() / 1000;
            userid = CryptoUtil.encrypt(""+userid);
            String sign = CryptoUtil.encrypt(time);
            // The image part always carries the file name "head_image" and the image/png type,
            // whatever format the file really has.
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "head_image", imageBody).addFormDataPart("userid", userid).addFormDataPart("sign", sign).build();
            Request request = new Request.Builder().url("http://books.example/Novel/UploadHeadPic").post(body).build();
            OkHttpClient client = new OkHttpClient();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    errorMessage="网络请求失败，请稍后再试"+e.toString();
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any HTTP status reaches the decrypt and parse below; only a JSON code of 200
                    // counts as success.
                    String result = response.body().string();
                    //解码并解密
                    try{
                        String decodeResult = CryptoUtil.decrypt(result);
                        JSONObject object = new JSONObject(decodeResult);
                        if (object.optInt("code") == 200) {
                            handler.sendEmptyMessage(1);
                        } else {
                            // getString throws when "message" is missing, so that case ends in the
                            // catch and no message is posted.
                            errorMessage = object.getString("message");
                            handler.sendEmptyMessage(2);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
