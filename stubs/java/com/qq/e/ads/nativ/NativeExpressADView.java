// Stand-in for the GDT ad SDK: no ad is ever served, so no such view is ever handed out.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
    }

    /**
     * Always null here, while the real view returns the data of the ad bound to it.
     */
    public AdData getBoundData() {
        return null;
    }
}
