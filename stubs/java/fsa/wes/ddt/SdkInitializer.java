// Stand-in for the offer-wall SDK: initialising does nothing.
package fsa.wes.ddt;

import android.content.Context;

public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();

    private SdkInitializer() {
    }

    public static SdkInitializer getInstance(Context context) {
        return INSTANCE;
    }

    public void init(String appId, String appKey, boolean debug) {
    }
}
