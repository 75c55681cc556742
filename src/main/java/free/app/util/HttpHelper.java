/*
 * Wraps one OkHttpClient with 5-second connect, write and read timeouts and uses it for every
 * request made here. Callers either take an unstarted GET from newCall, or have enqueue,
 * enqueueWithParams, upload or download start a request asynchronously. Results arrive in
 * callbacks on OkHttp worker threads. getInstance shares one client, though the public constructor
 * can also build separate ones.
 */
package free.app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHelper {

    /**
     * 设置连接超时的时间 单位是秒
     */
    public static final int CONNECT_TIMEOUT = 5;
    /**
     * 设置写操作超时的时间 单位是秒
     */
    public static final int WRITE_TIMEOUT = 5;
    /**
     * 设置读操作超时的时间 单位是秒
     */
    public static final int READ_TIMEOUT = 5;


    /**
     * Built once in the constructor, so its timeouts and interceptor apply to every call below.
     */
    private OkHttpClient client;

    private static HttpHelper instance;

    /**
     * Overwritten by every request method, so it refers only to the most recently started call.
     */
    private Call call;

    public HttpHelper(){
        //设置连接超时 写入超时 读数据超时
        client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    // Passes each request on unchanged.
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        return chain.proceed(chain.request());
                    }
                })
                .build();
    }

    /**
     * Lazily builds the shared instance. The second check inside the lock keeps two threads that
     * both saw null from creating two clients.
     */
    public static HttpHelper getInstance(){
        if(instance == null){
            synchronized (HttpHelper.class){
                if(instance == null){
                    instance = new HttpHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the call without starting it, so the caller must execute or enqueue it.
     */
    public Call newCall(String url){
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        return client.newCall(request);
    }

    /**
     * 取消所有的请求
     */
    public void cancelAll(){
        // Cancels queued and running calls alike, including those that other classes started
        // through this client.
        client.dispatcher().cancelAll();
    }

    /** Sends the request and returns its call, so a caller can cancel just this one. */
    public Call enqueue(String url, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }

    /** Posts params as a form and returns the call, so a caller can cancel just this one. */
    public Call enqueueWithParams(String url, Map<String,String> params, Callback callback) {
        // Each map entry becomes one form field, and an empty map sends an empty form body.
        FormBody.Builder formBuilder = new FormBody.Builder();
        for(String key : params.keySet()){
            formBuilder.add(key,params.get(key));
        }
        Request request = new Request.Builder()
                .url(url)
                .post(formBuilder.build())
                .build();

        call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }

    public void upload(String url, String path,String fileField, Callback callback) {
        // The media type is guessed from the file name by getMimeType.
        MediaType mediaType = MediaType.parse(getMimeType(path));

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                        mediaType.type(), fileField,
                        RequestBody.create(mediaType, new File(path)));

        Request request = new Request.Builder()
                .addHeader("Authorization","Client-ID YOUR_CLIENT_ID")
                .url(url)
                .post(builder.build())
                .build();

        // No Call is returned here, so a caller can stop this upload only through cancelAll.
        call = client.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Looks up the content type from the name's extension in the platform's file-name map. An
     * unknown extension such as ".xyz" falls back to application/octet-stream.
     */
    private static String getMimeType(String url) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(
                url);
        if (type == null)
            type = "application/octet-stream";
        return type;
    }


    public void download(String url,final String fileDir,final String fileName){
        Request request = new Request.Builder()
                .url(url)
                .build();

        call = client.newCall(request);
        call.enqueue(new Callback() {
            // A failed request is ignored and nothing is created on disk.
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // Copies in 2048-byte chunks. For example, a 5000-byte body takes reads of 2048,
                // 2048 and 904 bytes before read returns -1.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                File file = new File(fileDir, fileName);

                try{
                    is = response.body().byteStream();
                    // An error status brings an error page, not the file: nothing is written.
                    if (!response.isSuccessful()) {
                        return;
                    }
                    // The file is opened only after the status check, so an error status leaves
                    // any existing file of that name untouched. Opening it here truncates that
                    // file.
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                }catch (IOException e){
                    e.printStackTrace();
                    // A download broken off midway leaves no partial file behind.
                    if (fos != null) {
                        file.delete();
                    }
                }finally {
                    // Both streams are closed on every path, including the early return for an
                    // error status.
                    if(is!=null){
                        is.close();
                    }
                    if(fos!=null){
                        fos.close();
                    }
                }
            }
        });
    }

}
