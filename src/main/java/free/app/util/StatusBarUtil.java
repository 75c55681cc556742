/*
 * Window setup for activities. Before Lollipop these calls do nothing. From Lollipop on, the
 * status bar becomes transparent with the layout drawn beneath it, and the navigation bar can be
 * set to black.
 */
package free.app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Lets the content draw under a transparent status bar. */
public class StatusBarUtil {

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared because it would override the colour set below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This flag is required for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The new flags are ORed into the existing ones, so other visibility settings are
            // kept. LAYOUT_FULLSCREEN lets the content extend under the bar, and LAYOUT_STABLE
            // keeps the insets steady.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void setTransparent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setNavigationBarBlack(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(Color.BLACK);
        }
    }
}
