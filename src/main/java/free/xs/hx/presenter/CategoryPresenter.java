package free.xs.hx.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.xs.hx.model.bean.BookClassifyBean;
import free.reading.book.contract.BookClassifyContract;
import free.xs.hx.ui.base.BasePresenter;
import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryPresenter extends BasePresenter<BookClassifyContract.View> implements BookClassifyContract.Presenter {
    HttpHelper httpClient;
    private List<BookClassifyBean> maleCategories=new ArrayList<>();
    private List<BookClassifyBean> femaleCategories=new ArrayList<>();

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(view!=null){
                if(msg.what==1){
                    view.showClassify(maleCategories,femaleCategories);
                }
                if(msg.what==2){
                    view.showLoading();
                }
            }
        }
    };

    @Override
    public void loadClassify() {
        httpClient=HttpHelper.getInstance();
        httpClient.enqueue("http://books.example/novel/youlanbooksubcategorylist.html", new Callback() {
            @Override
            public void onFailure(Call call, IOException ioe) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String originResult=response.body().string();
                BookClassifyBean classify=null;
                try {
                    String json=CryptoUtil.decrypt(originResult);
                    JSONObject root=new JSONObject(json).optJSONObject("result");
                    femaleCategories.clear();
                    maleCategories.clear();
                    JSONArray female=root.getJSONArray("female");
                    for(int i=0;i<female.length();i++){
                        classify=new BookClassifyBean();
                        JSONObject item=female.getJSONObject(i);
                        classify.setBookCount(item.optInt("BookCount"));
                        classify.setCategoryName(item.optString("CategoryName"));
                        classify.setSubCategoryId(item.optInt("SubCategoryId"));
                        classify.setCoverUrl(item.optString("CoverUrl"));
                        if(classify.getBookCount()>2) {
                            femaleCategories.add(classify);
                        }
                    }
                    JSONArray male=root.getJSONArray("male");
                    for(int i=0;i<male.length();i++){
                        classify=new BookClassifyBean();
                        JSONObject item=male.getJSONObject(i);
                        classify.setBookCount(item.optInt("BookCount"));
                        classify.setCategoryName(item.optString("CategoryName"));
                        classify.setSubCategoryId(item.optInt("SubCategoryId"));
                        classify.setCoverUrl(item.optString("CoverUrl"));
                        if(classify.getBookCount()>=2){
                            maleCategories.add(classify);
                        }
                    }
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }
}
