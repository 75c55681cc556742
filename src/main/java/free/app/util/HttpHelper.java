package free.app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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


    private e.y client;

    private static HttpHelper instance;

    private e.e_2 call;

    public HttpHelper(){
        //设置连接超时 写入超时 读数据超时
        client = new e.y.a_2()
                .b(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .c(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .a(READ_TIMEOUT, TimeUnit.SECONDS)
                .b(new e.v() {
                    @Override
                    public e.ad a(e.v.a_2 chain) throws IOException {
                        return chain.a(chain.a());
                    }
                })
                .c();
    }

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

    public e.e_2 newCall(String url){
        e.ab request = new e.ab.a_2()
                .a(url)
                .a()
                .d();
        return client.a(request);
    }

    /**
     * 取消所有的请求
     */
    public void cancelAll(){
        client.u().d();
    }

    public void enqueue(String url, e.f_2 callback) {
        e.ab request = new e.ab.a_2()
                .a(url)
                .d();
        call = client.a(request);
        call.a(callback);
    }

    public void enqueueWithParams(String url, Map<String,String> params, e.f_2 callback) {
        e.r.a_2 formBuilder = new e.r.a_2();
        for(String key : params.keySet()){
            formBuilder.a(key,params.get(key));
        }
        e.ab request = new e.ab.a_2()
                .a(url)
                .a(formBuilder.a())
                .d();

        call = client.a(request);
        call.a(callback);
    }

    public void upload(String url, String path,String fileField, e.f_2 callback) {
        e.w MEDIA_TYPE_PNG = e.w.a(getMimeType(path));

        e.x.a_2 builder = new e.x.a_2()
                .a(e.x.e_4)
                .a(
                        MEDIA_TYPE_PNG.a(), fileField,
                        e.ac.create(MEDIA_TYPE_PNG, new File(path)));

        e.ab request = new e.ab.a_2()
                .a("Authorization","Client-ID YOUR_CLIENT_ID")
                .a(url)
                .a(builder.a())
                .d();

        call = client.a(request);
        call.a(callback);
    }

    private static String getMimeType(String url) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(
                url);
        if (type == null)
            type = "application/octet-stream";
        return type;
    }


    public void download(String url,final String fileDir,final String fileName){
        e.ab request = new e.ab.a_2()
                .a(url)
                .d();

        call = client.a(request);
        call.a(new e.f_2() {
            @Override
            public void onFailure(e.e_2 call, IOException e) {

            }
            @Override
            public void onResponse(e.e_2 call, e.ad response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try{
                    is = response.h().byteStream();
                    File file = new File(fileDir, fileName);
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                }catch (IOException e){
                    e.printStackTrace();
                }finally {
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
