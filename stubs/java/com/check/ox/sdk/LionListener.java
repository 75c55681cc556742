// Stand-in for the TuiA ad SDK: what a wall ad reports.
package com.check.ox.sdk;

public interface LionListener {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onLoadFailed();

    void onCloseClick();

    void onAdExposure();

    void onAdClick();
}
