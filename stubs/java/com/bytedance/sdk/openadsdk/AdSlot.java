// Stand-in for the Pangle ad SDK: what an ad request asks for; the reward is handed back on "completion".
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String rewardName;
    private int rewardAmount;

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        /**
         * The code id that picks the ad placement in the Pangle SDK is dropped here, as are the
         * deep-link, size, user and orientation settings below.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
