/*
 * Converts dp and sp to pixels with the system resources' density and reads the status bar height.
 * dp2px and toPx are the same dp conversion under other names.
 */
package free.app.util;

import android.content.res.Resources;

/** Sizes in pixels for the current screen. */
public class DisplayUtil {

    public static int dpToPx(int dp) {
        // The result is rounded to the nearest pixel: at density 2.75, 10 dp is 27.5 and becomes
        // 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    public static int toPx(int dp) {
        return dpToPx(dp);
    }

    public static int spToPx(int sp) {
        return Math.round(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // When the system has no such dimension, the height falls back to 24 dp.
        return id > 0 ? res.getDimensionPixelSize(id) : dpToPx(24);
    }
}
