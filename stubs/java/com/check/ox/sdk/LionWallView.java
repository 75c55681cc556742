// Stand-in for the TuiA ad SDK: the wall view never receives an ad.
package com.check.ox.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LionWallView extends FrameLayout {
    private LionListener listener;

    public LionWallView(Context context) {
        super(context);
    }

    public LionWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(LionListener listener) {
        this.listener = listener;
    }

    /** Reports later on the main looper that no ad was received. */
    public void loadAd(int slotId) {
        final LionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(l::onFailedToReceiveAd);
        }
    }
}
