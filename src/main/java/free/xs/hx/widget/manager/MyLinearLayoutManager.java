/*
 * Adds nothing to LinearLayoutManager: the same vertical list, scrolling itself, under the app's
 * own name.
 */
package free.xs.hx.widget.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** The app's vertical list layout. */
public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
