/*
 * Builds the profile screen from the login values kept in SharedPrefs and lets the user change the
 * avatar or log out. Tapping the avatar row opens the system image picker; onActivityResult turns
 * the returned Uri into a file path, keeps it in pickedPath and asks the presenter to upload it.
 * When the presenter reports completion, the same pickedPath is loaded into the avatar view.
 * Logout goes through a confirm dialog whose buttons call back into onLogoutConfirm and
 * onLogoutCancel.
 */
package free.xs.hx.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import free.app.util.GlideImageTransform;
import free.app.util.SharedPrefs;
import free.app.util.ToastUtil;
import free.app.util.UriPathUtils;
import free.reading.book.contract.PasswordContract;
import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.presenter.AvatarPresenter;
import free.xs.hx.ui.base.BaseMVPActivity;

/**
 * The logged-in user's page: avatar (tap to pick a new one, uploaded by AvatarPresenter), nickname
 * and phone, and logout after a confirm dialog.
 */
public class PersonalCenterActivity extends BaseMVPActivity<PasswordContract.Presenter> implements PasswordContract.View {
    /**
     * Request code that ties the picker's answer in onActivityResult to the avatar tap.
     */
    static final int REQUEST_PICK_AVATAR = 1;

    private ImageView headPic;
    /**
     * Path of the last picked image; onComplete shows it, so it must still hold the path sent to
     * uploadAvatar.
     */
    private String pickedPath;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalCenterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected PasswordContract.Presenter createPresenter() {
        return new AvatarPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        SharedPrefs prefs = SharedPrefs.getInstance();
        headPic = findViewById(R.id.personal_head_pic);
        ((TextView) findViewById(R.id.personal_nickname)).setText(prefs.getString("NickName"));
        ((TextView) findViewById(R.id.personal_phone)).setText(prefs.getString("UserTel"));
        showHead(prefs.getString("HeadPic"));
        findViewById(R.id.personal_back).setOnClickListener(v -> finish());
        findViewById(R.id.personal_avatar_layout).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_AVATAR));
        findViewById(R.id.personal_logout).setOnClickListener(this::showLogoutDialog);
    }

    /**
     * Accepts a URL string or a local path alike; while loading and on any failure, including a
     * null model, the default guide portrait is shown.
     */
    private void showHead(Object model) {
        Glide.with(this).load(model)
                .dontAnimate().placeholder(R.drawable.ic_guide1_male)
                .error(R.drawable.ic_guide1_male)
                .transform(new GlideImageTransform(this, 2))
                .into(headPic);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives RESULT_CANCELED or null data, and both leave the avatar
        // untouched.
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            pickedPath = UriPathUtils.getPath(this, uri);
            // UriPathUtils may find no file path for the Uri, and then nothing is uploaded.
            if (pickedPath != null) {
                presenter.uploadAvatar(pickedPath);
            }
        }
    }

    void showLogoutDialog(View view) {
        new AlertDialog.Builder(this)
                .setMessage("确定退出登录？")
                .setPositiveButton("退出", PersonalCenterLogoutClickListener.create(this))
                .setNegativeButton("取消", PersonalCenterLogoutCancelClickListener.getInstance())
                .show();
    }

    /** Logout: the login prefs go, the user tab refreshes to its logged-out look. */
    void onLogoutConfirm(DialogInterface dialog, int which) {
        SharedPrefs prefs = SharedPrefs.getInstance();
        prefs.putBoolean("is_login", false);
        // Every stored user value is removed, so reading any of these keys after logout gets the
        // prefs default rather than the old user's data.
        for (String key : new String[]{"ID", "NickName", "LoginType", "HeadPic", "TotalCoin", "BookCoin", "UserTel"}) {
            prefs.remove(key);
        }
        // The bean is posted on RxBus for screens elsewhere to act on; dismissing and finishing
        // follow it.
        TaskJumpBean bean = new TaskJumpBean();
        bean.setId(10);
        RxBus.getInstance().post(bean);
        dialog.dismiss();
        finish();
    }

    static void onLogoutCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onComplete() {
        ToastUtil.show("头像上传成功");
        showHead(pickedPath);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
