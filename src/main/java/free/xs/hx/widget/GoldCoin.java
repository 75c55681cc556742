/*
 * Holds one coin's public position and motion fields, which the drawing view reads and changes;
 * only randomOffset and recycle act on the coin itself. A coin starts above the top edge at a
 * random column, with random fall and spin speeds scaled by the factors given.
 */
package free.xs.hx.widget;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Random;

/**
 * One coin of GoldRainView: where it is, how fast it falls (px per second) and turns (degrees per
 * second). Each time it starts again at the top it sways sideways by a new random offset.
 */
public class GoldCoin {
    private static final Random RANDOM = new Random();

    public float x;
    public float y;
    public int width;
    public int height;
    public float speedY;
    public float rotation;
    public float rotationSpeed;
    public float offset;
    public Bitmap bitmap;

    private final int spread;
    private final int viewWidth;

    public GoldCoin(Context context, Bitmap bitmap, int spread, float fall, float spin, int width) {
        this.bitmap = bitmap;
        this.spread = spread;
        this.viewWidth = width;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        // The width argument is the view's width. For a 1080 px view and a 60 px coin, x falls
        // between 0 and 1019. max(1, …) keeps nextInt's bound positive when the coin is as wide as
        // the view. y puts the coin one to five heights above the top.
        x = RANDOM.nextInt(Math.max(1, width - this.width));
        y = -this.height - RANDOM.nextInt(Math.max(1, this.height * 4));
        speedY = fall * (150 + RANDOM.nextInt(200));
        rotation = RANDOM.nextInt(360);
        rotationSpeed = spin * (RANDOM.nextInt(360) - 180);
        offset = randomOffset();
    }

    /** A new sideways offset within the spread; the coin moves by it, staying inside the view. */
    public float randomOffset() {
        // For spread 20 the offset runs from -20 to 20. The call also moves x by it, clamped to 0
        // through viewWidth minus width, so near an edge the returned value can differ from the
        // distance actually moved.
        float newOffset = RANDOM.nextInt(2 * spread + 1) - spread;
        x = Math.max(0, Math.min(x + newOffset, Math.max(0, viewWidth - width)));
        return newOffset;
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
