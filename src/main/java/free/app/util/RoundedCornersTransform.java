/*
 * The pixel radius is fixed at construction and is the only state. The disk cache key, equals and
 * hashCode all derive from it, so two instances with the same pixel radius count as the same
 * transformation to Glide.
 */
package free.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Glide transformation that rounds an image's corners by a radius given in dp. */
public class RoundedCornersTransform extends BitmapTransformation {
    private final int radiusPx;

    public RoundedCornersTransform(Context context, int radiusDp) {
        // The radius is rounded to whole pixels: 5 dp at density 2.75 is 13.75, which becomes 14.
        this.radiusPx = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Two dp radii that round to the same pixel count share cache entries.
        messageDigest.update(("RoundedCornersTransform" + radiusPx).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ("RoundedCornersTransform" + radiusPx).hashCode();
    }
}
