// Stand-in for the Pangle ad SDK: a rewarded video always loads, on the main looper.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    TTAdNative() {
    }

    /**
     * Never fetches and never fails here, unlike the Pangle SDK, which loads over the network and
     * can report onError.
     */
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot)));
        handler.post(listener::onRewardVideoCached);
    }
}
