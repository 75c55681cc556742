/*
 * Makes a ViewPager take over a gesture once it has moved more sideways than vertically from its
 * down point, in raw screen coordinates; other moves are left to ViewPager's own check.
 */
package free.xs.hx.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SlideViewPager extends ViewPager {

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int downX;
    private int downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int moveX;
        int moveY;
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:

                //获得x轴、y轴的偏移量 横向偏移量大时拦截事件
                moveY = y - downY;
                moveX = Math.abs(x - downX);
                // Equal offsets do not intercept; the tie goes to the children.
                if (moveX > Math.abs(moveY)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // The down still reaches ViewPager below, so it can track the gesture it may later
                // claim.
                downY = y;
                downX = x;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
