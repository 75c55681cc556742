// Stand-in for the WeChat open SDK: the WeChat app is never installed here.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean isWXAppInstalled();
}
