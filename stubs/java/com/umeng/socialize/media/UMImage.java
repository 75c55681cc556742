// Stand-in for the Umeng share SDK: an image to share, as encoded bytes.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final byte[] data;

    public UMImage(Context context, byte[] data) {
        this.data = data;
    }
}
