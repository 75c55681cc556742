/*
 * Pull-to-refresh layout that gives up a gesture once it turns mostly sideways, so a horizontally
 * scrolling child keeps it. Down, up and cancel reset the per-gesture state, and every other case
 * falls through to the normal pull-to-refresh interception.
 */
package free.xs.hx.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * description ：下拉刷新控件解决和ViewPager的冲突
 */

public class BookStoreSwipeRefresh extends SwipeRefreshLayout {
    private Context context;
    private float downX;
    private float downY;
    private final int touchSlop;
    /**
     * True once the current gesture has been judged horizontal. From then on every move is left to
     * the children until up or cancel.
     */
    private boolean dragging;

    public BookStoreSwipeRefresh(Context context) {
        this(context, null);
    }

    public BookStoreSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    //避免swiperefreshlayout和viewpager滑动冲突------当有左右滑动时，不让swiperefreshlayout拦截透传事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float y = ev.getY();
                    float xDiff = Math.abs(ev.getX() - downX);
                    float yDiff = Math.abs(y - downY);
                    // Example: down at x 100, y 100 and a move to 130, 110 gives 30 across against
                    // 10 down, so with any slop under 30 the gesture counts as horizontal.
                    if (xDiff > touchSlop && xDiff > yDiff) {
                        dragging = true;
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
