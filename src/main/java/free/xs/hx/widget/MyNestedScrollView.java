/*
 * NestedScrollView that reports each scroll change to one optional listener. It takes over a
 * gesture as soon as the finger has travelled vertically more than the touch slop from where it
 * went down, using raw screen coordinates.
 */
package free.xs.hx.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MyNestedScrollView extends NestedScrollView{

    private int downRawX;
    private int downRawY;
    private int touchSlop;

    public interface OnScrollListener{
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public MyNestedScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     *
     * 外部使用的话需要设置此监听，然后在回调方法中进行相应的处理
     */
    private OnScrollListener scrollListener;

    /**
     * Only one listener is kept; a later call replaces it and null removes it.
     */
    public void setOnObservableScrollViewListener(OnScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(null!=scrollListener){
            scrollListener.onScrolled(l,t,oldl,oldt);
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) ev.getRawX();
                downRawY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Horizontal travel is not compared. A move from raw y 500 to 490 gives 10, and
                // with a slop under 10 the view intercepts, so children stop getting the moves
                // even if the finger went mostly sideways.
                int yDistance = (int) ev.getRawY() - downRawY;
                if (Math.abs(yDistance) > touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
