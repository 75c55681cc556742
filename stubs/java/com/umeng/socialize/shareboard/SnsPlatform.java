// Stand-in for the Umeng share SDK: one entry of the share board.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public final SHARE_MEDIA mPlatform;

    public SnsPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
    }
}
