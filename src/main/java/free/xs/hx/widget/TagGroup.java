/*
 * Hooks each TextView child as it is added, whether by layout inflation or by addView, so tags
 * added later also report taps. Other children are left alone.
 */
package free.xs.hx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of word tags (TextView children); a tap on one reports its text. */
public class TagGroup extends LinearLayout {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    private OnTagClickListener listener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Buttons and other TextView subclasses count too, and any click listener they already had
        // is replaced.
        if (child instanceof TextView) {
            child.setOnClickListener(v -> {
                if (listener != null) {
                    // The text is read at tap time, so a tag renamed after being added reports its
                    // new text. With no listener set, the tap is dropped.
                    listener.onTagClick(((TextView) v).getText().toString());
                }
            });
        }
    }
}
