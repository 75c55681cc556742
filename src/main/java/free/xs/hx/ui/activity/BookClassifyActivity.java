/*
 * Shows BookClassyFragment for one sex, which comes in as an int extra, inside a bare activity
 * with only a back button. The fragment is added once into the book_classify_fg container and is
 * left to the fragment manager after that.
 */
package free.xs.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import free.xs.hx.R;
import free.xs.hx.ui.base.BaseActivity;
import free.xs.hx.ui.fragment.BookClassyFragment;

/**
 * Description: 分类, the store's categories of one sex on a screen of their own.
 */
public class BookClassifyActivity extends BaseActivity {
    public static final String EXTRA_SEX = "extra_sex";

    public static void start(Context context, int sex) {
        Intent starter = new Intent(context, BookClassifyActivity.class);
        starter.putExtra(EXTRA_SEX, sex);
        // NEW_TASK lets start be called with a non-activity context, such as the application.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_classify;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // only on a fresh start avoids a second copy; a missing extra gives sex 2.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.book_classify_fg, BookClassyFragment.newInstance(getIntent().getIntExtra(EXTRA_SEX, 2)))
                    .commitAllowingStateLoss();
        }
        findViewById(R.id.book_classify_back).setOnClickListener(view -> finish());
    }
}
