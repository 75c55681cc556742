/*
 * Lets the user rate a book and write a comment, then submits both through a PostCommentContract
 * presenter. The book id comes from the launching intent or, after recreation, from saved state.
 * The rating bar keeps a whole-number rating field, and the publish button checks the rating and
 * the text length before calling submitComment. showCommentPosted clears the input and shows a
 * toast. A Timer opens the soft keyboard shortly after setup and is cancelled in onStop.
 */
package free.xs.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.hedgehog.ratingbar.RatingBar;

import free.xs.hx.R;
import free.xs.hx.presenter.PostCommentPresenter;
import free.reading.book.contract.PostCommentContract;
import free.xs.hx.ui.base.BaseMVPActivity;
import free.xs.hx.ui.base.MvpContract;
import free.app.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class UserCommentActivity extends BaseMVPActivity implements PostCommentContract.View{

  @BindView(R.id.user_comment_back) LinearLayout back;
  @BindView(R.id.user_comment_publish_tv) TextView publisTv;
  @BindView(R.id.user_comment_content_et) EditText contentEt;
  @BindView(R.id.tv_toolbar_title) RatingBar stars;
  private Timer timer;

  protected PostCommentContract.Presenter newPresenter() {
    return new PostCommentPresenter();
  }

  private int rating;

  private String bookId;

  private String pid;
  public static final String BOOK_ID_EXTRA = "EXTRA_BOOK_ID";
  public static final String PID_EXTRA = "EXTRA_PID";

  @Override protected MvpContract.Presenter createPresenter() {
    return newPresenter();
  }

  /**
   * Puts the book id under BOOK_ID_EXTRA, the key initData reads back.
   */
  public static void start(Context context, String bookId) {
    Intent intent = new Intent(context, UserCommentActivity.class);
    intent.putExtra(BOOK_ID_EXTRA, bookId);
    context.startActivity(intent);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_user_comment;
  }

  @Override protected void initData(Bundle bundle) {
    super.initData(bundle);
    // A non-null bundle means the activity was recreated, and onSaveInstanceState stored the id
    // under the same key; otherwise the id comes from the intent.
    if (bundle != null) {
      bookId = bundle.getString(BOOK_ID_EXTRA);
    } else {
      bookId = getIntent().getStringExtra(BOOK_ID_EXTRA);
    }
    contentEt.setFocusable(true);
    contentEt.setFocusableInTouchMode(true);
    contentEt.requestFocus();
    timer = new Timer();
    // After focus is requested, the keyboard is asked for 998 ms later, on the Timer's own thread
    // rather than the main thread.
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        InputMethodManager inputManager = (InputMethodManager)contentEt.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(contentEt, 0);
      }
    },998);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(BOOK_ID_EXTRA, bookId);
  }

  @Override protected void loadData() {
    super.loadData();
    back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    stars.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
      @Override public void onRatingChange(float RatingCount) {
        // The cast truncates, so 3.5 stars becomes 3, and 0.5 becomes 0, which the publish check
        // treats as no rating.
        rating = (int) RatingCount;
      }
    });
    publisTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Needs a rating above 0 and more than five characters, so six is the minimum: "abcde" (5)
        // is refused and "abcdef" (6) is sent. Spaces count as characters.
        if (rating > 0) {
          if (contentEt.getText().length() > 5) {
            ((PostCommentContract.Presenter) presenter).submitComment(bookId,rating,contentEt.getText().toString());
          }else {
            ToastUtil.show("评论不能少于6个字!");
          }
        }else {
          ToastUtil.show("请给本书打分!");
        }
      }
    });
  }

  @Override public void showCommentPosted() {
    if (contentEt.getText().length() != 0) {
      contentEt.setText("");
    }
    Toast.makeText(UserCommentActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
  }

  @Override public void showLoading() {
    Toast.makeText(UserCommentActivity.this, "提交失败！请稍后再试！", Toast.LENGTH_SHORT).show();
  }

  @Override public void hideLoading() {

  }

  /**
   * Cancelling and dropping the Timer keeps a pending keyboard request from firing after the
   * screen has stopped.
   */
  @Override protected void onStop() {
    if (timer != null) {
      timer.cancel();
      timer.purge();
      timer = null;
    }
    super.onStop();
  }
}
