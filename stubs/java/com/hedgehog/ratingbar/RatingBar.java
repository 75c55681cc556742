// Stand-in for the hedgehog RatingBar library: five stars (drawn as plain dots); a tap sets the rating when clickable.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int FILLED = 0xFFFFB300;
    private static final int EMPTY = 0xFFDDDDDD;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    /**
     * Always five fixed dots: layout attributes for star count and star images are not read,
     * unlike the hedgehog RatingBar.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = Math.round(18 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int star = i + 1;
            ImageView view = new ImageView(context);
            view.setOnClickListener(v -> {
                if (isClickable()) {
                    setStar(star);
                    if (listener != null) {
                        listener.onRatingChange(star);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = size / 4;
            addView(view, lp);
        }
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /** Fills whole stars up to the rating; a fraction of half or more shows a half star. */
    public void setStar(float starCount) {
        for (int i = 0; i < STAR_COUNT; i++) {
            float part = starCount - i;
            ((ImageView) getChildAt(i)).setImageDrawable(part >= 1 ? dot(FILLED)
                    : part >= 0.5f ? halfDot() : dot(EMPTY));
        }
    }

    private static Drawable dot(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    private static Drawable halfDot() {
        ClipDrawable half = new ClipDrawable(dot(FILLED), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        half.setLevel(5000);
        return new LayerDrawable(new Drawable[]{dot(EMPTY), half});
    }
}
