/*
 * Shows the activity_user_protocol layout. Its only behaviour is in loadData, which makes the
 * bound back row finish the activity.
 */
package free.xs.hx.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import free.xs.hx.R;
import free.xs.hx.ui.base.BaseActivity;

public class UserProtocolActivity extends BaseActivity{

  @BindView(R.id.user_protpcol_ll_back) LinearLayout backBtn;

  @Override protected int getLayoutId() {
    return R.layout.activity_user_protocol;
  }

  @Override protected void initViews() {
    super.initViews();
  }

  @Override protected void loadData() {
    super.loadData();
    backBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

}
