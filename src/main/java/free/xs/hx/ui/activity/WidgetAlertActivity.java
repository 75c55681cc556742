/*
 * Shows a two-button alert whose texts arrive as one "|"-separated string in the AlertText extra:
 * message, cancel label, confirm label, and an optional link. The number of parts decides what
 * each button does. With exactly three parts, cancel increments the startTime preference;
 * otherwise cancel stores the message in the AlertText preference. With four parts, confirm stores
 * the message and opens the link; otherwise it opens this app's store page.
 */
package free.xs.hx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import free.xs.hx.R;
import free.app.util.SharedPrefs;

public class WidgetAlertActivity extends Activity{

  private TextView alertText;
  private TextView confirmText;
  private TextView cancelText;
  private String[] alertParts;
  private LinearLayout confirmLayout;
  private LinearLayout cancelLayout;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_alert);
    Bundle bundle = getIntent().getExtras();
    cancelLayout = (LinearLayout)findViewById(R.id.cancel_ll);
    cancelText = (TextView)findViewById(R.id.cancel_tv);
    confirmLayout = (LinearLayout)findViewById(R.id.confirm_ll);
    confirmText = (TextView)findViewById(R.id.confirm_tv);
    // The extras and the AlertText string must be present with at least three parts, or onCreate
    // throws; "Hello|Later|OK" gives message Hello, cancel Later and confirm OK.
    String alertVal = bundle.getString("AlertText");
    // The pipe is escaped because split takes a regex, where a bare pipe means alternation.
    // Trailing empty parts are dropped, so "A|B|" yields only two parts.
    alertParts = alertVal.split("\\|");
    alertText = (TextView)findViewById(R.id.alert_tv);
    alertText.setText(alertParts[0]);
    cancelText.setText(alertParts[1]);
    confirmText.setText(alertParts[2]);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Set in onStart, so each restart sets them again, and each new listener replaces the old one.
    cancelLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (alertParts.length == 3) {
          // startTime defaults to 0, so the first cancel stores 1.
          int startTime = SharedPrefs.getInstance().getInt("startTime",0);
          startTime++;
          SharedPrefs.getInstance().putInt("startTime",startTime);
          finish();
        }else {
          SharedPrefs.getInstance().putString("AlertText",alertParts[0]);
          finish();
        }
      }
    });
    confirmLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (alertParts.length == 4) {
          SharedPrefs.getInstance().putString("AlertText",alertParts[0]);
          Intent intent = new Intent();
          intent.setData(Uri.parse(alertParts[3]));//Url 就是你要打开的网址
          intent.setAction("android.intent.action.VIEW");
          startActivity(intent); //启动浏览器
          finish();
        } else {
          try {
            // The market: URI needs an installed store app; with none, startActivity throws, the
            // catch shows a toast, and the alert stays open.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
          } catch (Exception e) {
            Toast.makeText(WidgetAlertActivity.this, "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
          }
        }
      }
    });
  }

}
