/*
 * ViewPager that can swallow swipes in one direction. With scrollable off, moves where the finger
 * travels right are consumed; with canRightScroll off, moves to the left are. The direction is
 * judged per step, since lastX advances on each move that is let through. With both flags on,
 * events pass straight through.
 */
package free.xs.hx.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GuideNoScrollViewPager extends ViewPager {
    private boolean scrollable = true;
    private float lastX;
    private boolean canRightScroll=true;
    public GuideNoScrollViewPager(Context context) {
        super(context);
    }

    public GuideNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (!scrollable||!canRightScroll) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float diff = ev.getX() - lastX;
                    // Returning true without calling super consumes the move, so the pager never
                    // sees it.
                    if ((!scrollable && diff > 0)||(!canRightScroll&&diff<0)) {
                        return true;
                    } else {
                        lastX = ev.getX();
                    }
                    break;
            }
            return super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * return false , 不能向右滑动
     */
    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }
    public void setCanRightScroll(boolean canRightScroll){
        this.canRightScroll=canRightScroll;
    }
}
