// Stand-in for the Pangle ad SDK: "showing" the video reports it as shown, completed and the reward verified.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    private final AdSlot adSlot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays nothing, whereas the Pangle SDK opens a full-screen video. Here four callbacks are
     * simply queued on the main looper in order, and the reward is always verified.
     */
    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(l::onAdShow);
        handler.post(l::onVideoComplete);
        handler.post(() -> l.onRewardVerify(true, adSlot.getRewardAmount(), adSlot.getRewardName()));
        handler.post(l::onAdClose);
    }
}
