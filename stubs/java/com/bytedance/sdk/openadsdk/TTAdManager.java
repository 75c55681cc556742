// Stand-in for the Pangle ad SDK: asks for no permission and makes ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    /**
     * Does nothing in this stub, whereas the Pangle SDK asks the user for the runtime permissions
     * it needs.
     */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
