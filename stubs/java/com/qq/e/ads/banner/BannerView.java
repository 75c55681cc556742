// Stand-in for the GDT ad SDK: banner ad view (no ad is ever served).
package com.qq.e.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    public BannerView(Context context) {
        super(context);
    }
}
