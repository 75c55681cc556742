/*
 * Stores the pixel width and height of an activity's display in static fields, so any code can
 * read them after init has run.
 */
package free.app.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Keeps the screen size of the activity it was last given. */
public class ActivityUtils {
    /**
     * Both fields read 0 until init has been called once.
     */
    public static int screenWidth;
    public static int screenHeight;

    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
