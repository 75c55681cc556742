// Stand-in for the offer-wall SDK: starting and releasing do nothing.
package fsa.wes.ddt.core;

import android.content.Context;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private SdkManager() {
    }

    public static SdkManager getInstance(Context context) {
        return INSTANCE;
    }

    public void start() {
    }

    public void release() {
    }
}
