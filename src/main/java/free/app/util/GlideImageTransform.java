/*
 * Glide passes a decoded bitmap to transform. The code cuts the centred square, paints it through
 * a shader as a filled circle onto a bitmap from the pool, and then strokes the border over it.
 * The disk cache key, equals and hashCode all derive from the border width, so Glide reuses
 * results only for the same width.
 */
package free.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Glide transformation for avatars: a centre-cropped circle with a white border given in dp. */
public class GlideImageTransform extends BitmapTransformation {
    /**
     * Border width in pixels, fixed at construction from the context's density.
     */
    private final float borderPx;

    public GlideImageTransform(Context context, int borderDp) {
        // Example: at density 3, a 2 dp border becomes 6 px.
        this.borderPx = borderDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The square's side is the shorter edge: a 400x300 image gives a side of 300, cut from x
        // 50, y 0.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(toTransform, x, y, size, size);
        // ARGB_8888 keeps an alpha channel, so the area outside the circle can stay transparent.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP is enough because the circle never reaches past the square's edges.
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is half the side, so the circle touches all four edges.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderPx > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(Color.WHITE);
            border.setStrokeWidth(borderPx);
            // A stroke is centred on its path, so the radius is cut by half the width to keep the
            // whole border inside the bitmap. With a side of 300 and a 6 px border, the ring
            // covers radii 144 to 150.
            canvas.drawCircle(r, r, r - borderPx / 2, border);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The width is part of the key, so images with different borders get separate disk cache
        // entries.
        messageDigest.update(("GlideImageTransform" + borderPx).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideImageTransform && ((GlideImageTransform) o).borderPx == borderPx;
    }

    @Override
    public int hashCode() {
        return ("GlideImageTransform" + borderPx).hashCode();
    }
}
