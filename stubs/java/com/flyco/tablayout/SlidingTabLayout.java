// Stand-in for the FlycoTabLayout library: a row of text tabs bound to a ViewPager, the current one underlined.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView {
    private static final int SELECTED_COLOR = 0xFFFF5A3C;
    private static final int UNSELECTED_COLOR = 0xFF666666;

    private final LinearLayout tabs;
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Styling from layout XML is not read, so colours and sizes stay fixed, unlike FlycoTabLayout,
     * which takes them from its tl_ attributes.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /** Makes one tab per page, titled by the pager adapter, and follows the pager's page. */
    public void setViewPager(ViewPager vp) {
        viewPager = vp;
        // A pager with no adapter fails here with NullPointerException at getCount, whereas
        // FlycoTabLayout checks for it and throws IllegalStateException.
        PagerAdapter adapter = vp.getAdapter();
        tabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(16);
            int pad = dp(12);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(v -> onTabClick(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        showTab(vp.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void onTabClick(int position) {
        if (position == viewPager.getCurrentItem()) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
        } else {
            viewPager.setCurrentItem(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        }
    }

    private void showTab(int position) {
        currentTab = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(currentTab);
        if (tab != null) {
            int inset = tab.getWidth() / 4;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - dp(3), tab.getRight() - inset, getHeight(), indicatorPaint);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
