/*
 * Drives the search screen. Enter in the search field, a hot-word tag, a grid word or a saved
 * record each open SearchResultActivity with the text. The word clicks and Enter presses also send
 * an analytics event. The presenter supplies hot words and stored records back through
 * showHotWords and showSearchRecords. initViews first fills the grid with eight fixed words, and
 * onResume reloads the records each time the screen returns. showLoading puts the fixed words
 * back, and hideLoading reloads the records, for example after the clear button asks the presenter
 * to clear them.
 */
package free.xs.hx.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import free.xs.hx.AppApplication;
import free.xs.hx.R;
import free.xs.hx.model.bean.SearchRecordBean;
import free.xs.hx.presenter.HotWordsPresenter;
import free.reading.book.contract.SearchContract;
import free.xs.hx.ui.adapter.HotWordAdapter;
import free.xs.hx.ui.adapter.SearchRecordAdapter;
import free.xs.hx.ui.adapter.WordAdapterBase;
import free.xs.hx.ui.base.BaseMVPActivity;
import free.xs.hx.ui.base.BaseRecyclerAdapter;
import free.xs.hx.ui.base.MvpContract;
import free.app.util.DisplayUtil;
import free.app.util.SharedPrefs;
import free.app.util.StatusBarUtil;
import free.xs.hx.widget.TagGroup;
import free.xs.hx.widget.refresh.ScrollRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseMVPActivity implements SearchContract.View{

    @BindView(R.id.search_et_bar)
    EditText searchET;
    @BindView(R.id.search_ll_back)
    LinearLayout backBtn;
    @BindView(R.id.search_system_status)
    LinearLayout mSystemStatus;
    @BindView(R.id.search_clean_record)
    LinearLayout cleanRecord;
    @BindView(R.id.search_init_ll)
    LinearLayout initLayout;
    @BindView(R.id.search_tg_hot)
    TagGroup mTgHot;
    @BindView(R.id.search_hot_list)
    RecyclerView mHotList;
    @BindView(R.id.search_record)
    ScrollRefreshRecyclerView mRvContent;

    /**
     * Holds the sex value for the hot-word adapter: the stored "is_store_enter_sex", else
     * "UserSex", else 2.
     */
    private final String tag="SearchActivity";
    private int storeEnterSex;
    private HotWordAdapter hotAdapter;
    private SearchRecordAdapter recordAdapter;
    private SharedPrefs prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected MvpContract.Presenter createPresenter(){
        return createHotWordsPresenter();
    }
    protected SearchContract.Presenter createHotWordsPresenter(){
        return new HotWordsPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        prefs = SharedPrefs.getInstance();
        // The nested default means a missing store setting falls back to the user's sex, and when
        // both are missing the value is 2.
        storeEnterSex = prefs.getInt("is_store_enter_sex", prefs.getInt("UserSex", 2));
        StatusBarUtil.setNavigationBarBlack(this);
        ViewGroup.LayoutParams params = mSystemStatus.getLayoutParams();
        // Sizes the top spacer to the status bar height so the content starts below the status
        // bar.
        params.height = DisplayUtil.getStatusBarHeight();
        mRvContent.setupRefresh();

        //加载本地的搜索记录
        ((SearchContract.Presenter) presenter).fetchHotWords();

        //为随机的搜索词设置adapter
        hotAdapter = new HotWordAdapter();
        //设置性别
        hotAdapter.setSex(storeEnterSex);
        // Two columns, so the fixed list's eight words fill four rows.
        mHotList.setLayoutManager(new GridLayoutManager(this,2));
        mHotList.setAdapter(hotAdapter);

        //静态词库
        loadHotWords();

        //为搜索记录设置adapter
        recordAdapter = new SearchRecordAdapter();
        // Uses the application context instead of the activity for the record list's layout
        // manager.
        mRvContent.setLayoutManager(new LinearLayoutManager(AppApplication.getAppContext()));
        mRvContent.setAdapter(recordAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        //返回按钮监听
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //回车键监听
        searchET.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The analytics event is sent for every key event, before the Enter check, so one
                // key press reports both its down and its up events.
                HashMap<String,String> map = new HashMap<>();
                map.put("type", "点击开始搜索");
                MobclickAgent.onEvent(AppApplication.getAppContext(),"搜索", map);
                // Only the release of Enter starts a search, so holding or pressing Enter opens
                // one results screen per release.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
                    String search;
                    search = searchET.getText().toString().trim();
                    if (TextUtils.isEmpty(search)){
                        Toast.makeText(SearchActivity.this, "输入框为空，请输入",Toast.LENGTH_LONG).show();
                    }else{
                        SearchResultActivity.start(SearchActivity.this,search);
                    }
                }
                // Returning false lets the EditText go on handling the key, so typing still works.
                return false;
            }
        });

        //热词标签点击
        mTgHot.setOnTagClickListener(SearchTagClickListener.create(this));

        //随机搜索词点击事件
        hotAdapter.setOnItemClickListener(new WordAdapterBase.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HashMap map = new HashMap<>();
                // The event type is "点击" plus the clicked word; the cast assumes the adapter holds
                // strings.
                map.put("type", "点击" + (String) hotAdapter.getItem(position));
                MobclickAgent.onEvent(AppApplication.getAppContext(),"搜索", map);
                SearchResultActivity.start(SearchActivity.this, (String) hotAdapter.getItem(position));
            }
        });

        //清空本地搜索记录
        cleanRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchContract.Presenter)presenter).clearSearchRecords();
            }
        });

        //搜索记录点击事件
        recordAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens results for the stored text of the tapped record.
                SearchResultActivity.start(SearchActivity.this, ((SearchRecordBean) recordAdapter.getItem(position)).getSearchContent());
            }
        });
    }

    /**
     * Reached from the tag group's listener; it sends the same event as a grid-word click, then
     * searches for the word.
     */
    void onSearchTagClick(String word) {
        HashMap map = new HashMap<>();
        map.put("type", "点击" + word);
        MobclickAgent.onEvent(AppApplication.getAppContext(),"搜索", map);
        SearchResultActivity.start(SearchActivity.this, word);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        searchET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Counts every touch on the search field, not just the first, and returning false
                // keeps focus and the cursor working.
                MobclickAgent.onEvent(AppApplication.getAppContext(), "search_enter_times");
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //回到当前页面时数据更新
        ((SearchContract.Presenter)presenter).loadSearchRecords();
    }

    @Override
    public void showLoading() {
        // Restores the fixed hot words, replacing whatever showHotWords last put in the adapter.
        loadHotWords();
    }

    @Override
    public void hideLoading() {
        ((SearchContract.Presenter) presenter).loadSearchRecords();
    }

    @Override
    public void showHotWords(List<String> storeSearchTags) {
        // Clearing first replaces the grid's words instead of appending to them.
        hotAdapter.clear();
        hotAdapter.addAll(storeSearchTags);
    }

    @Override
    public void showSearchRecords(List<SearchRecordBean> dbSearchRecords) {
        // Replaces the record list with what the presenter read.
        recordAdapter.setData(dbSearchRecords);
    }


    private void loadHotWords(){
        String[] hot = new String[]{"撩爱三千招", "修仙之重回都市", "爱你在雷霆之间", "迷失的裙摆", "绝世兵王", "桃运透视", "医道天下", "捉鬼人"};
        List<String> hotSearchTags = new ArrayList<>();
        hotSearchTags.add("撩爱三千招");
        hotSearchTags.add("修仙之重回都市");
        hotSearchTags.add("爱你在雷霆之间");
        hotSearchTags.add("迷失的裙摆");
        hotSearchTags.add("绝世兵王");
        hotSearchTags.add("桃运透视");
        hotSearchTags.add("医道天下");
        hotSearchTags.add("捉鬼人");
        // clear plus addAll makes repeated calls idempotent: the grid always ends with exactly
        // these eight words.
        hotAdapter.clear();
        hotAdapter.addAll(hotSearchTags);
    }

}
