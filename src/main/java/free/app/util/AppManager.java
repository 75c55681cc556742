/*
 * A singleton registry of live activities: activities add and remove themselves, and exitApp
 * finishes every one still open and then empties the registry.
 */
package free.app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/** Keeps the open activities so that the app can close them all at once. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exitApp() {
        // The loop walks a copy, so the stack can change while activities are being finished
        // without breaking the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // An activity that is already finishing is skipped instead of being finished twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
