package free.xs.hx.widget.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** A list inside a scrolling page: the page scrolls, not the list. */
public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
