// Stand-in for the WeChat open SDK: the WeChat app is never installed here.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        // Every API made here reports WeChat as not installed, whatever the device has, unlike the
        // real API, which checks.
        return () -> false;
    }
}
