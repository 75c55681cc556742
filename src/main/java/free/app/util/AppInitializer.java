/*
 * Gives callers the ad SDK's manager through TTAdSdk.getAdManager and keeps no state of its own.
 */
package free.app.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Hands out the ad SDK's manager, which the SDK itself keeps once initialised. */
public class AppInitializer {

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
