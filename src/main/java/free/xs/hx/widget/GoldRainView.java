/*
 * Falling-coin animation. start builds coinCount coins that share one decoded bitmap, then runs an
 * endless animator whose ticks serve only as a clock. Each tick measures the wall time since the
 * last tick, moves every coin down and turns it by its speed times the elapsed seconds, and sends
 * any coin that leaves the bottom back above the top. onDraw draws each bitmap rotated about its
 * own centre. pause and resume stop and restart the ticks, and reset also empties the coins.
 */
package free.xs.hx.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import free.xs.hx.R;

import java.util.ArrayList;

/**
 * description ：转金币和红包控件
 */

public class GoldRainView extends View {
    private ArrayList<GoldCoin> coins = new ArrayList<>();
    private Paint paint;
    // 动画锁帧相关
    private ValueAnimator animator;
    /**
     * Wall-clock millis of the previous tick. start and resume set it just before the animator
     * runs; otherwise the first tick would count all the time since the last run as fall time.
     */
    private long lastFrameTime;

    private int coinCount;//红包或金币个数
    private float fallSpeed;
    private int horizontalSpread; //左右摇摆范围
    private float spinSpeed;   //旋转速度

    /**
     * Last measured width, handed to each new coin.
     */
    private int width;

    public GoldRainView(Context context) {
        this(context, null);
    }

    public GoldRainView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldRainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // RedPacketStyle's count, sway range, fall speed and spin speed, with defaults of 20, 20,
        // 1.2 and 0.5.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RedPacketStyle, defStyleAttr, 0);
        coinCount = array.getInt(R.styleable.RedPacketStyle_coinCount, 20);
        horizontalSpread = array.getInt(R.styleable.RedPacketStyle_coinSpread, 20);
        fallSpeed = array.getFloat(R.styleable.RedPacketStyle_coinFallSpeed, 1.2f);
        spinSpeed = array.getFloat(R.styleable.RedPacketStyle_coinSpinSpeed, 0.5f);
        array.recycle();
        initPaint();
    }

    /**
     * Only the first entry is decoded.
     */
    private int[] drawableIds = new int[]{
            R.drawable.ic_glod_coin,
    };

    private void initPaint() {
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setAntiAlias(true);
        // 初始化帧动画
        animator = ValueAnimator.ofFloat(0, 1);
        // 将该view设为硬件层
        setLayerType(LAYER_TYPE_HARDWARE, null);

        initAnimator();
    }

    private void initAnimator() {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 通过判断两次边框的间隔，将速率均匀
                long nowtime = System.currentTimeMillis();
                // Elapsed seconds since the previous tick, so motion follows real time rather than
                // frame rate. Ticks 16 ms apart give 0.016, and a speedY of 500 then moves the
                // coin 8 px.
                float transformRate = (nowtime - lastFrameTime) / 1000f;
                lastFrameTime = nowtime;

                for (int i = 0; i < coins.size(); i++) {
                    GoldCoin gCoin = coins.get(i);

                    gCoin.y += gCoin.speedY * transformRate;
                    // 落出底部后回到顶部重新下落
                    if (gCoin.y > getHeight()) {
                        // Placing the coin one coin height above the top lets it slide back in
                        // from out of view, with a new horizontal offset.
                        gCoin.y = 0 - gCoin.height;
                        gCoin.offset = gCoin.randomOffset();
                    }
                    gCoin.rotation += gCoin.rotationSpeed * transformRate;
                }
                invalidate();
            }
        });
        // The animated value is never read, so the 3000 ms duration and linear interpolation do
        // not shape the motion. The infinite repeat just keeps ticks coming until cancel.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3000);
    }

    public void reset() {
        clearCoins();
        invalidate();
        animator.cancel();
    }

    /**
     * Clearing first means a repeated start replaces the coins rather than adding to them.
     */
    public void start() {
        clearCoins();
        setRedpacketCount(coinCount);
        lastFrameTime = System.currentTimeMillis();
        animator.start();
        Log.d("2222", "start:rain");
    }


    /**
     * 设置红包个数
     *
     * @param count
     */
    public void setRedpacketCount(int count) {
        // The coins share one bitmap decoded from the first drawable, and a count of 0 or less adds
        // nothing. Coins get the last measured width, which is 0 before the first measure.
        if (drawableIds == null || drawableIds.length == 0) return;
        for (int n = 0; n < count; n++) {
            Bitmap b = n == 0 ? BitmapFactory.decodeResource(getResources(), drawableIds[0]) : coins.get(coins.size() - 1).bitmap;
            GoldCoin coin = new GoldCoin(getContext(), b, horizontalSpread, fallSpeed, spinSpeed, width);
            coins.add(coin);
        }
    }

    /**
     * Coins keep their positions, so resume continues from where they stopped.
     */
    public void pause() {
        animator.cancel();
    }

    public void resume() {
        // The paused time does not count as fall time.
        lastFrameTime = System.currentTimeMillis();
        animator.start();
    }

    /**
     * Each coin is recycled before the list drops it.
     */
    private void clearCoins() {
        for (GoldCoin coin : coins) {
            coin.recycle();
        }
        coins.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < coins.size(); i++) {
            GoldCoin gCoin = coins.get(i);

            // The matrix moves the coin's centre to the origin, rotates it there, then moves the
            // centre to (x + width/2, y + height/2), so the coin spins in place. A 40 by 40 coin
            // at (100, 0) is centred at (120, 20).
            Matrix matrix = new Matrix();
            //平移中心点到(-width/2, -height/2)，
            //这么做的原因是为了使canvas的旋转中心处于红包中心
            matrix.setTranslate(-gCoin.width / 2, -gCoin.height / 2);
            // 以canvas原点(0,0)开始旋转，之前红包的中心点在(0,0)，所以红包转动的
            matrix.postRotate(gCoin.rotation);

            matrix.postTranslate(gCoin.width / 2 + gCoin.x, gCoin.height / 2 + gCoin.y);
            canvas.drawBitmap(gCoin.bitmap, matrix, paint);
        }
    }

}
