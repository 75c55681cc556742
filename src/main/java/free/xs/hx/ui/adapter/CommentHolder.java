/*
 * Shows one book comment (avatar, star grade, name, text and like count) and handles two taps. A
 * tap on the text toggles it between 2 and 10 lines and swaps the more/less icon, which is
 * resolved from the theme. The like area either shows the liked state, or on a tap by a logged-in
 * user it marks the comment liked, saves it through BookDatabase and calls likeComment; a
 * logged-out user is sent to LoginActivity instead.
 */
package free.xs.hx.ui.adapter;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.makeramen.roundedimageview.RoundedImageView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import free.xs.hx.R;
import free.xs.hx.model.bean.CommentBookBean;
import free.xs.hx.model.local.BookDatabase;
import free.xs.hx.ui.activity.LoginActivity;
import free.xs.hx.ui.base.BaseItemHolder;
import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.app.util.SharedPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CommentHolder extends BaseItemHolder<CommentBookBean> {

    private RoundedImageView avatarImage;

    private TextView usernameText;

    private TextView contentText;

    private TextView likeCountText;

    private RatingBar ratingBar;

    /**
     * The flag belongs to this holder, not to the bean, so it carries over when the holder is
     * rebound to another comment.
     */
    private boolean expanded = false;

    /**
     * 展开
     */

    private ImageView moreIcon;

    /**
     * 收起
     */

    private TypedValue lessIconRes;

    private TypedValue moreIconRes;

    private RelativeLayout likeLayout;

    private ImageView likeIcon;

    private SharedPrefs spHelper;

    @Override
    public void initViews() {
        avatarImage = (RoundedImageView) findViewById(R.id.item_comment_icon);
        usernameText = (TextView) findViewById(R.id.item_comment_username);
        contentText = (TextView) findViewById(R.id.item_comment_content_tv);
        likeCountText = (TextView) findViewById(R.id.item_comment_fablous);
        ratingBar = (RatingBar) findViewById(R.id.book_comment_stars);
        moreIcon = (ImageView) findViewById(R.id.item_comment_iv_more);

        likeLayout = (RelativeLayout) findViewById(R.id.item_comment_fablous_rl);
        likeIcon = (ImageView) findViewById(R.id.item_comment_fablous_iv);

        // Theme attributes are resolved to drawable resource ids once, here, and bindData reads
        // resourceId, so this has to run before binding.
        moreIconRes = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.bookdetail_more_text_ic, moreIconRes, true);

        lessIconRes = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.bookdetail_less_text_ic, lessIconRes, true);
    }

    @Override
    public void bindData(final CommentBookBean bean, int pos) {
        // Kept in a field because the like listener reads the login flag later, when the tap
        // happens.
        spHelper = SharedPrefs.getInstance();
        Glide.with(getContext()).load(bean.getUserPic())
                .centerCrop()
                .dontAnimate()
                .into(avatarImage);
        ratingBar.setStar((float) bean.getGrade());
        usernameText.setText(bean.getUserName());
        contentText.setText(bean.getContent());
        // Adding an empty string turns the int into text. Passing a bare int to setText would be
        // taken as a string resource id.
        likeCountText.setText("" + bean.getGoodCount());

        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    contentText.setMaxLines(2);
                    expanded = false;
                    moreIcon.setImageResource(moreIconRes.resourceId);
                } else {
                    contentText.setMaxLines(10);
                    expanded = true;
                    moreIcon.setImageResource(lessIconRes.resourceId);
                }
            }
        });

        // For a liked comment the count set above stays unless it is 0, in which case 1 is shown
        // so the user's own like counts. For example, 5 stays 5 and 0 becomes 1.
        if (bean.isThumpUp()) {
            //如果当前书点过赞
            if (bean.getGoodCount() == 0) {
                //如果没有点过赞
                int num = bean.getGoodCount() + 1;
                likeCountText.setText("" + num);
            }
            likeIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.book_detial_fabulous_day_check));
            // a recycled row drops the listener of the comment it showed before
            likeLayout.setOnClickListener(null);
            // The liked bean is written to BookDatabase on every bind of a liked comment, not only
            // when the like happens.
            BookDatabase.getInstance().saveComment(bean);
        } else {
            //符合条件，之间取服务器返回的点赞数
            likeCountText.setText("" + bean.getGoodCount());
            likeIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.book_detial_fabulous_day));
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if (spHelper.getBoolean("is_login", false)) {
                            //如果已登录
                            //点赞数＋1
                            int likes = bean.getGoodCount() + 1;
                            // Only the shown text goes up: 7 is displayed as 8, while
                            // bean.getGoodCount still returns 7.
                            likeCountText.setText("" + likes);
                            likeIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.book_detial_fabulous_day_check));
                            bean.setIsThumpUp(true);
                            // Removing the listener after the first accepted tap keeps a second
                            // tap from counting the like twice or sending a second request.
                            likeLayout.setOnClickListener(null);
                            //将已点过赞的数据保存到数据库
                            BookDatabase.getInstance().saveComment(bean);
                            //请求后台点赞接口
                            likeComment(bean.getBookId(), bean.getId());
                        } else {
                            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                }
            });
        }
    }

    //点赞
    private void likeComment(String bookid, String commentid) {
        // The user id comes from SharedPrefs key "ID", with 0 when none is stored.
        int userid = SharedPrefs.getInstance().getInt("ID", 0);
        HttpHelper httpClient = HttpHelper.getInstance();
        String ts = System.currentTimeMillis() / 1000 + "";
        try {
            // Every value, including the seconds timestamp used as sign, goes through
            // CryptoUtil.encrypt. If any call throws, the catch prints it and nothing is sent,
            // because the enqueue is inside the try.
            String sign = CryptoUtil.encrypt(ts);
            String encryptedUserId = CryptoUtil.encrypt(userid + "");
            String encryptedBookId = CryptoUtil.encrypt(bookid);
            String encryptedCommentId = CryptoUtil.encrypt(commentid);

            Map<String, String> prams = new HashMap<>();
            prams.put("userid", encryptedUserId);
            prams.put("bookid", encryptedBookId);
            prams.put("commentid", encryptedCommentId);
            prams.put("sign", sign);
            // Both callbacks are empty, so the server's answer and any network failure are
            // ignored; the row already shows the like.
            httpClient.enqueueWithParams("http://api.example/novel/commentdigg", prams, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int pos) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_comment;
    }

}
