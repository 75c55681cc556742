/*
 * Builds the book-store screen: a ViewPager holding store, category and ranking pages under a
 * sliding tab strip, plus a new-user guide overlay. A click on the guide background sends an
 * encrypted user id and timestamp to a reward request. The response is decrypted inside the
 * network callback. When it reports coins, it posts message 1 to the Handler, and the Handler
 * shows the animated guide. The Handler is the only path from that callback to the views. prefs is
 * read by the click listener, so initParams must have run before any click.
 */
package free.xs.hx.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import free.xs.hx.R;
import free.xs.hx.ui.base.BaseFragment;
import free.xs.hx.ui.base.FragmentTabAdapter;
import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.app.util.SharedPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BookStoreFragment extends BaseFragment {
    @BindView(R.id.bookshelf_guide_bg)
    RelativeLayout mGuideBg;
    @BindView(R.id.bookshelf_guide_img)
    ImageView mGuideImg;
    @BindView(R.id.bookshelf_guide_text)
    TextView mGuideTv;
    @BindView(R.id.bookshelf_guide_close)
    ImageView mGuideClose;
    @BindView(R.id.bookstore_sex_tv)
    TextView sexTv;
    @BindView(R.id.bookstore_system_status)
    LinearLayout mSystemStatus;
    @BindView(R.id.selected_search_bar)
    LinearLayout searchBar;
    @BindView(R.id.vp_bookstore_content)
    ViewPager mViewPager;
    @BindView(R.id.bookstore_switch_sex)
    SlidingTabLayout switchSexTab;
    @BindView(R.id.bookstore_gender_select_ll)
    RelativeLayout mSelectGender;
    @BindView(R.id.bookstore_man_tv)
    TextView mManTv;
    @BindView(R.id.bookstore_woman_tv)
    TextView mWomanTv;

    private StoreFragment storeFragment;
    private ClassifyFragment classifyFragment;
    private RankingFragment rankingFragment;

    private List<String> titles;
    /**
     * Pages in display order; the adapter pairs index i here with entry i of titles, so both lists
     * must keep the same order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private SharedPrefs prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookstore;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // prefs is shared by the reward click, which reads the stored user id, and by
        // showNewUserGuide, which writes the new-user flag.
        prefs = SharedPrefs.getInstance();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The spacer is sized to the status bar height so the content below it is not drawn under
        // the status bar.
        mSystemStatus.getLayoutParams().height = getStatusBarHeight();
        // The guide starts hidden and is only made visible again through showNewUserGuide.
        mGuideBg.setVisibility(View.GONE);
        mGuideTv.setVisibility(View.GONE);

        titles = new ArrayList<>();
        titles.add("书城");
        titles.add("分类");
        titles.add("榜单");

        storeFragment = new StoreFragment();
        classifyFragment = new ClassifyFragment();
        rankingFragment = new RankingFragment();

        fragments.add(storeFragment);
        fragments.add(classifyFragment);
        fragments.add(rankingFragment);

        // The child fragment manager ties the three pages to this fragment's lifecycle rather than
        // the activity's.
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        fragmentTabAdapter.setTitles(titles);
        mViewPager.setAdapter(fragmentTabAdapter);
        switchSexTab.setViewPager(mViewPager);

        // With three pages, a limit of 3 keeps every page alive, so switching tabs never recreates
        // one.
        mViewPager.setOffscreenPageLimit(3);

    }

    @Override
    protected void initListener() {
        super.initListener();

        mGuideBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("type", "点击新用户红包奖励次数");
                MobclickAgent.onEvent(getContext(), "书城", hashMap);
                HttpHelper instance = HttpHelper.getInstance();
                // The id defaults to 0 when none is stored; for example, 123 becomes "123" before
                // encryption.
                String userId = prefs.getInt("ID", 0) + "";
                // Seconds as a string; for example, 1234567 ms gives "1234", which is encrypted
                // and sent as the sign value.
                String time = System.currentTimeMillis() / 1000 + "";
                try {
                    String userid = CryptoUtil.encrypt(userId);
                    String sign = CryptoUtil.encrypt(time);
                    Map<String, String> map = new HashMap<>();
                    map.put("userid", userid);
                    map.put("sign", sign);
                    // Ask for the new-user reward; the guide is shown only when coins were granted
                    instance.enqueueWithParams("http://api.novel-service.example/novel/newuserreward", map, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The whole body is read as one string and must be the encrypted
                            // payload for the decrypt below to succeed.
                            String body = response.body().string();
                            try {
                                String decrypt = CryptoUtil.decrypt(body);
                                JSONObject json = new JSONObject(decrypt);
                                Log.e("1111", "新用户红包：" + json.toString());
                                // getInt throws when the field is missing, which lands in the
                                // catch below and shows nothing; a value of 0 also shows nothing,
                                // while 50 posts message 1.
                                int totalBookCoin = json.getInt("totalBookCoin");
                                if (totalBookCoin != 0) {
                                    // This callback may run off the view thread, so it touches no
                                    // views and only posts message 1.
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // If encryption fails, the error is printed and no request is sent.
                    e.printStackTrace();
                }
            }
        });

        mGuideClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the background is hidden; mGuideTv keeps whatever visibility it had.
                mGuideBg.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Runs on the main thread so the reward response can update the guide views
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Only message 1 is handled. Disabling the background and text afterwards stops
                // touches on them from firing the reward click again.
                showNewUserGuide(3000);
                mGuideBg.setEnabled(false);
                mGuideTv.setEnabled(false);
            }
        }
    };

    /**
     * Marks the user as no longer new by writing 0 to IsNewUser, then shows the text and starts
     * the guide image's frame animation; the cast requires guide_bookshelf_new_user to be an
     * AnimationDrawable, otherwise it throws ClassCastException.
     */
    public void showNewUserGuide(int time) {
        prefs.putInt("IsNewUser", 0);

        mGuideImg.setBackgroundResource(R.drawable.guide_bookshelf_new_user);
        mGuideTv.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mGuideImg.getBackground();
        animationDrawable.start();

    }
}
