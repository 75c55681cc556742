/*
 * Square circular progress view that draws, on each pass, a background ring, a filled inner disc,
 * a gradient arc from twelve o'clock swept by progress over maxProgress, a glow arc with the same
 * sweep, and a centred label. The constructor reads the styled attributes and builds the paints
 * once, and drawing resets the shader and colour it needs each time. The setters store a value and
 * invalidate, while the animated setter drives progress up from 0 through a ValueAnimator.
 */
package free.xs.hx.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import free.xs.hx.R;
import free.app.util.DisplayUtil;

public class CircleProgressBar extends View {
    // 画圆弧的画笔
    private Paint arcPaint;
    /**
     * Paints a second arc with the same sweep over the progress arc, giving it a white shadow.
     */
    private Paint glowPaint;
    private Paint innerPaint;
    // 画字体的画笔
    private Paint textPaint;
    // 圆弧的宽度
    private int circleWidth;
    // 内圆的颜色
    private int innerColor;
    // 圆弧的颜色
    private int firstColor;
    // 圆环变化渐变色
    private int secondColor;
    // 最大进度, 默认60
    private int maxProgress = 60;
    // 当前进度
    private int progress = 0;
    private int pendingValue;
    /**
     * Computed in drawRing and reused there for the glow arc, so both arcs match.
     */
    private float sweepAngle;
    // 颜色渐变
    private int[] gradientColors = {Color.parseColor("#FF6E58"), Color.parseColor("#FF6E58")};

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获得自定义参数
        TypedArray progressAttr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.circleProgressBar, defStyleAttr, 0);

        // 获得参数数量
        int n = progressAttr.getIndexCount();
        // 默认5dp, also when the layout does not set the width; the colours' defaults likewise
        circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        firstColor = getResources().getColor(R.color.read_progress_bg);
        secondColor = getResources().getColor(R.color.read_progress_tv);
        innerColor = Color.WHITE;

        // 获取参数样式
        for (int i = 0; i < n; i++) {
            // Only attributes actually set in the layout are visited, so an unset one keeps the
            // default given above.
            int attr = progressAttr.getIndex(i);
            switch (attr) {
                // 圆弧宽度
                case R.styleable.circleProgressBar_circleWidth:
                    // 默认5dp
                    circleWidth = progressAttr.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
                    break;
                // 第一颜色
                case R.styleable.circleProgressBar_circleFirstColor:
                    firstColor = progressAttr.getColor(attr, getResources().getColor(R.color.read_progress_bg));
                    break;
                // 渐变颜色
                case R.styleable.circleProgressBar_circleSecondColor:
                    secondColor = progressAttr.getColor(attr, getResources().getColor(R.color.read_progress_tv));
                    break;
                // 内圆颜色
                case R.styleable.circleProgressBar_circleInnerColor:
                    innerColor = progressAttr.getColor(attr, Color.WHITE);
                    break;
            }
        }
        // 回收
        progressAttr.recycle();
        // 创建一个画笔
        arcPaint = new Paint();
        // 设置抗锯齿
        arcPaint.setAntiAlias(true);
        // 设置抖动
        arcPaint.setDither(true);
        // 设置线段粗细
        arcPaint.setStrokeWidth(circleWidth);
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setDither(true);
        glowPaint = new Paint();
        glowPaint.setAntiAlias(true);
        glowPaint.setDither(true);
        // 画笔
        textPaint = new Paint();
        // 抗锯齿
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
    }

    /**
     * Both dimensions become the smaller spec size, whatever the mode. A 300 by 200 offer yields
     * 200 by 200, and wrap_content gets the full size the parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 调用父类方法进行测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取控件的长宽高
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        //设置为正方形
        setMeasuredDimension(Math.min(width, height), Math.min(width, height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获取X,Y的坐标
        int center = getWidth() / 2;
        // 设置半径（减去绘制的圆弧的一半）
        int radius = center - circleWidth / 2;
        // The centre serves as both x and y because onMeasure makes the view square. The radius
        // keeps half the stroke inside the edge: width 200 and circleWidth 14 give centre 100 and
        // radius 93, so the stroke reaches exactly 100.
        drawRing(canvas, center, radius);
        drawText(canvas, center, radius);
    }

    private void drawRing(Canvas canvas, int centre, int radius) {
        // The paint still holds the gradient from the previous draw, so it is cleared before the
        // plain background ring is drawn in firstColor.
        arcPaint.setShader(null);
        arcPaint.setColor(firstColor);
        // 设置空心
        arcPaint.setStyle(Paint.Style.STROKE);
        // 画一个圆环
        canvas.drawCircle(centre, centre, radius, arcPaint);
        // 用于定义的圆弧的形状和大小的界限
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);

        innerPaint.setShader(null);
        innerPaint.setColor(innerColor);
        // Drawn after the ring with the default fill style, this disc of radius minus 3 px covers
        // the inner part of the ring's stroke, leaving the ring visible from radius minus 3
        // outward.
        canvas.drawCircle(centre, centre, radius - 3, innerPaint);

        // Diagonal gradient from (circleWidth, circleWidth) to the opposite inset corner, mirrored
        // beyond its ends. The two default colours are equal, so the arc is one solid colour until
        // setColorArray changes them.
        LinearGradient sGradient = new LinearGradient(circleWidth, circleWidth, getMeasuredWidth() - circleWidth, getMeasuredHeight() - circleWidth, gradientColors, null, Shader.TileMode.MIRROR);
        arcPaint.setShader(sGradient); //设置着色器
        // 进度&圆环变化设置,外形变化样式
        arcPaint.setShadowLayer(10, 10, 10, Color.RED);
        // With a shader set, only the alpha of this colour affects the arc.
        arcPaint.setColor(secondColor);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        // The sweep is progress scaled to 360 degrees, drawn clockwise from -90, the top. 15 of 60
        // gives 90 degrees and 60 of 60 a full ring. Past the maximum it wraps: 75 gives 15 % 60 =
        // 15, again 90 degrees, and 120 gives 0 and no arc.
        if (maxProgress - progress >= 0) {
            sweepAngle = progress * 360f / maxProgress * 1f;
            canvas.drawArc(oval, -90, sweepAngle, false, arcPaint);    //第一个参数是确定圆弧的宽度和高度
        } else {
            sweepAngle =  (progress % maxProgress) * 360f / maxProgress * 1f;
            canvas.drawArc(oval, -90, sweepAngle, false, arcPaint);
        }

        // The glow reuses the sweep just computed, with its own stroke width and round caps, and
        // is drawn last so it sits on top.
        LinearGradient glowGradient = new LinearGradient(circleWidth, circleWidth, getMeasuredWidth() - circleWidth, getMeasuredHeight() - circleWidth, gradientColors, null, Shader.TileMode.MIRROR);
        glowPaint.setShader(glowGradient); //设置着色器
        // 发光效果
        glowPaint.setShadowLayer(12, 10, 10, Color.WHITE);
        glowPaint.setColor(Color.WHITE);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeWidth(circleWidth);
        canvas.drawArc(oval, -90, sweepAngle, false, glowPaint);
    }

    private void drawText(Canvas canvas, int centre, int radius) {
        //当前进度所占的百分比
        float progressNotInTime = progress * 100 * 1f / maxProgress * 1f;
        // 绘制文字
        String text = "";
        // Below the maximum the label shows seconds, so 45 gives "+45S". At or past it the label
        // shows whole minutes by integer division, so 60 gives "+1分" and 130 gives "+2分".
        if (maxProgress - progress > 0) {
            text = "+" + progress + "S";
        } else if (maxProgress - progress == 0) {
            text = "+" + progress / maxProgress + "分";
        } else {
            text = "+" + progress / maxProgress + "分";
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.read_progress_tv));
        textPaint.setTextSize(DisplayUtil.toPx(12));
        textPaint.setStrokeWidth(0);

        // 测量文字所占的宽度，从正中间减去一半的宽度，注意Y的起始位置是以文字的底部那条线为基准的，
        // 如果要文字居中，就需要加上字体高度的一般
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        // The baseline is shifted so the line box is centred on the view. With top -30 and bottom
        // 8 the baseline goes to centre + 19 - 8 = centre + 11, which puts the box from centre -
        // 19 to centre + 19.
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // 绘制文字
        canvas.drawText(text, centre, centre + (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom, textPaint);
    }

    /**
     * Takes density-independent pixels and converts them, unlike the layout attribute, which
     * arrives already in pixels.
     */
    public void setCircleWidth(int circleWidth) {
        this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleWidth, getResources().getDisplayMetrics());
        arcPaint.setStrokeWidth(this.circleWidth);
        invalidate();
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
        arcPaint.setColor(this.firstColor);
        invalidate();
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
        arcPaint.setColor(this.secondColor);
        invalidate();
    }

    /**
     * The array is kept by reference and used for the gradients on the next draw. LinearGradient
     * needs at least two colours.
     */
    public void setColorArray(int[] colorArray) {
        this.gradientColors = colorArray;
        invalidate();
    }

    /**
     * Progress is in the units of maxProgress, 60 by default, not a percentage, and is not
     * clamped. Values past the maximum wrap the ring and switch the label to minutes.
     */
    public void setProgress(int progress, int pendingValue) {
        // 按比例显示的的进度 (百分比)
        int progressNotInTime = maxProgress * progress / 100;
        this.progress = progress;
        this.pendingValue = pendingValue;
        invalidate();
    }

    public void setProgressWithAnimation(int progress, boolean animation) {
        // The same units as setProgress (seconds of maxProgress), not a percentage.
        int target = progress;
        if (target < 0) target = 0;

        if (animation) {
            // Each call animates up from 0, not from the current progress, writing every
            // intermediate value straight into the field and redrawing.
            ValueAnimator animator = ValueAnimator.ofInt(0, target);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    CircleProgressBar.this.progress = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            // The overshoot briefly carries progress past the target before it settles, so a
            // target just under 60 can flash a wrapped ring and the minute label.
            animator.setInterpolator(new OvershootInterpolator());
            animator.setDuration(1000);
            animator.start();
        } else {
            setProgress(progress, 0);
        }
    }
}
