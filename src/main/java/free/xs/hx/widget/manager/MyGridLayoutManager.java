/*
 * Reports that it cannot scroll vertically, so the RecyclerView never scrolls itself up or down
 * and vertical drags are left to the page around it.
 */
package free.xs.hx.widget.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** A grid inside a scrolling page: the page scrolls, not the grid. */
public class MyGridLayoutManager extends GridLayoutManager {
    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
