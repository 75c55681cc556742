/*
 * Shows the reader's extra settings for one book: page-turn mode, per-book auto-buy of the next
 * chapter, and volume-key paging. initData loads the current values into fields. initViews copies
 * them to the label and switches, so it depends on initData having run. loadData wires the back
 * button, the page-mode dialog callback and the row clicks. A toggle flips its field, updates its
 * switch and persists the new value. Each user change also sends an analytics event.
 */
package free.xs.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import free.xs.hx.R;
import free.xs.hx.model.local.AppSettings;
import free.xs.hx.ui.base.BaseActivity;
import free.xs.hx.ui.dialog.ReadPageModelDialog;
import free.app.util.SharedPrefs;

import java.util.HashMap;

public class MoreSettingActivity extends BaseActivity {

    /**
     * Intent extra carrying the book id, which also serves as the preference key for auto-buy.
     */
    private static final String EXTRA_BOOK_ID = "extra_book_id";

    @BindView(R.id.more_setting_back)
    LinearLayout mBack;

    @BindView(R.id.more_setting_rl_page_model)
    RelativeLayout mRlPageMode;

    @BindView(R.id.more_setting_tv_page_mode)
    TextView mTvPageMode;

    @BindView(R.id.more_setting_rl_auto_buy)
    RelativeLayout mRlAutobuy;

    @BindView(R.id.more_setting_rl_volume)
    RelativeLayout mRlVolume;

    @BindView(R.id.more_setting_sc_light)
    SwitchCompat mScLight;
    @BindView(R.id.more_setting_sc_auto_buy)
    SwitchCompat mScAutobuy;
    @BindView(R.id.more_setting_sc_volume)
    SwitchCompat mScVolume;

    /**
     * Only used to set the light switch; nothing on this screen changes it.
     */
    private boolean lightEnabled;
    /**
     * Stored per book, keyed by the raw book id, and false until first toggled.
     */
    boolean autoBuyEnabled;
    boolean volumeKeyPaging;
    AppSettings readSettings;

    String bookId;

    ReadPageModelDialog pageModelDialog;

    SharedPrefs prefs;


    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, MoreSettingActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        // NEW_TASK lets start() be called with a non-Activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        prefs = SharedPrefs.getInstance();
        readSettings = AppSettings.getInstance();
        lightEnabled = readSettings.isLightEnabled();
        autoBuyEnabled = prefs.getBoolean(bookId, false);
        volumeKeyPaging = readSettings.isVolumeKeyPaging();
        pageModelDialog = new ReadPageModelDialog(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        refreshPageMode();
        refreshSwitches();
    }

    private void refreshPageMode() {
        // Only modes 0, 1 and 3 have labels; any other value leaves the text as the layout set it.
        switch (readSettings.getPageMode()) {
            case 0:
                mTvPageMode.setText("仿真");
                break;
            case 1:
                mTvPageMode.setText("覆盖");
                break;
            case 3:
                mTvPageMode.setText("无");
                break;
            default:
                break;
        }
    }

    private void refreshSwitches() {
        mScLight.setChecked(lightEnabled);
        mScAutobuy.setChecked(autoBuyEnabled);
        mScVolume.setChecked(volumeKeyPaging);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pageModelDialog.setOnPageModeSelectedListener(new ReadPageModelDialog.OnPageModeSelectedListener() {
            @Override
            public void onPageModeSelected(int pageMode) {
                // The mode is saved before the switch, so an unlabelled value is still stored, but
                // it shows no text and logs no event.
                readSettings.setPageMode(pageMode);
                switch (pageMode) {
                    case 0: {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "翻页模式-仿真");
                        MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", map);
                        mTvPageMode.setText("仿真");
                        break;
                    }
                    case 1: {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "翻页模式-覆盖");
                        MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", map);
                        mTvPageMode.setText("覆盖");
                        break;
                    }
                    case 3: {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "翻页模式-无");
                        MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", map);
                        mTvPageMode.setText("无");
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        mRlPageMode.setOnClickListener(MoreSettingPageModeClickListener.create(this));

        mRlAutobuy.setOnClickListener(MoreSettingAutoBuyClickListener.create(this));
        mRlVolume.setOnClickListener(MoreSettingVolumeClickListener.create(this));
    }

    void onPageModeClick(View v) {
        pageModelDialog.show();
    }

    void onAutoBuyClick(View v) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "自动购买下一章");
            MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", map);
            // Flips the flag; the switch and the per-book preference are then both set from the
            // new value.
            if (autoBuyEnabled) {
                autoBuyEnabled = false;
            } else {
                autoBuyEnabled = true;
            }
            mScAutobuy.setChecked(autoBuyEnabled);
            // Saved under bookId itself, so each book keeps its own auto-buy choice.
            prefs.putBoolean(bookId, autoBuyEnabled);
    }

    void onVolumeClick(View v) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "点击音量键翻页");
            MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", map);
            if (volumeKeyPaging) {
                volumeKeyPaging = false;
            } else {
                volumeKeyPaging = true;
            }
            mScVolume.setChecked(volumeKeyPaging);
            // Goes to the shared reader settings, not to a per-book key.
            readSettings.setVolumeKeyPaging(volumeKeyPaging);
    }
}
