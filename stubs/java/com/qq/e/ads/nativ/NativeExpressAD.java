// Stand-in for the GDT ad SDK: no ad is ever served.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> adViews);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onADOpenOverlay(NativeExpressADView adView);

        void onADCloseOverlay(NativeExpressADView adView);

        void onNoAD(AdError adError);
    }

    private final NativeExpressADListener listener;

    /**
     * appId and posId are ignored and nothing is requested, unlike the GDT SDK, which loads ads
     * for that placement; here every loadAD ends in onNoAD with a fixed error.
     */
    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main looper that no ad came. */
    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(1, "no ad is served")));
    }
}
