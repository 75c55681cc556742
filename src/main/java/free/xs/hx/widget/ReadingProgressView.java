/*
 * Draws a horizontal reading-progress bar with three milestones at a quarter, half and three
 * quarters of the width, labelled 30, 60 and 120 minutes. The progress value given at construction
 * lengthens a green line over the gray base, and turns each reached milestone's dot green and
 * swaps its icon. A tap's release x goes to exactly one of the three ProgressListener callbacks.
 */
package free.xs.hx.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import free.xs.hx.R;
import free.app.util.DisplayUtil;

public class ReadingProgressView extends View {

    private Paint grayPaint;
    private Paint greenPaint;
    private Paint textPaint;
    private ProgressListener listener;


    /**
     * This constructor takes no AttributeSet, so the view is built in code with its progress
     * rather than inflated from XML.
     */
    public ReadingProgressView(Context context, int progress) {
        super(context);
        this.progress = progress;

        /* 灰色画笔 */
        grayPaint = new Paint();
        grayPaint.setColor(getContext().getResources().getColor(R.color.common_bg_h1_day));
        grayPaint.setStrokeWidth(6);

        /* 绿色画笔 */
        greenPaint = new Paint();
        greenPaint.setColor(getContext().getResources().getColor(R.color.color_task_center_green));
        greenPaint.setStrokeWidth(6);


        /* 文字画笔 */
        textPaint = new Paint();
        textPaint.setColor(getContext().getResources().getColor(R.color.common_main_textcolor_day));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DisplayUtil.spToPx(12));
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);

    }

    private int progress = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画底部边框
        drawBase(canvas);
        // At 0 the green line would have no length and no milestone is reached, so only the gray
        // base is drawn.
        if (progress != 0) {
            drawProgress(canvas, progress);
        }
    }

    /**
     * Draws the gray base: a line from a tenth of the width to the right edge at mid-height, then
     * for each milestone an icon 60 px left of its x and an eighth of the height down, a radius-10
     * dot on the line, and a label centered at three quarters of the height.
     */
    private void drawBase(Canvas canvas) {

        //绘制init时间底线（灰）
        canvas.drawLine(getWidth() / 10, getHeight() / 2, getWidth(), getHeight() / 2, grayPaint);
        Bitmap unreadBitmap30 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_tc_unread_30);
        Bitmap unreadBitmap60 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_tc_unread_60);
        Bitmap unreadBitmap120 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_tc_unread_120);
        canvas.drawBitmap(unreadBitmap30, getWidth() / 4 - 60, getHeight() / 8, null);
        canvas.drawBitmap(unreadBitmap60, getWidth() / 2 - 60, getHeight() / 8, null);
        canvas.drawBitmap(unreadBitmap120, getWidth()  * 3/4 - 60, getHeight() / 8, null);
        canvas.drawCircle(getWidth()/4, getHeight() / 2, 10, grayPaint);
        canvas.drawCircle(getWidth()/2, getHeight() / 2, 10, grayPaint);
        canvas.drawCircle(getWidth()  *3/4, getHeight() / 2, 10, grayPaint);
        canvas.drawText("30分钟", getWidth() / 4, getHeight() * 3 / 4, textPaint);
        canvas.drawText("60分钟", getWidth() / 2, getHeight() * 3 / 4, textPaint);
        canvas.drawText("120分钟",  getWidth()  *3/4 , getHeight() * 3 / 4, textPaint);
    }

    private void drawProgress(Canvas canvas, int progress) {

        // The green line starts where the gray one does and covers progress/150 of the remaining
        // nine tenths, so 150 reaches the right edge; for width 1000 and progress 60 it ends at
        // 100 + 0.4 * 900 = 460.
        canvas.drawLine(getWidth() / 10, getHeight() / 2, getWidth() / 10 + progress / 150.0f * ((getWidth() * 9) / 10), getHeight() / 2, greenPaint);
        //绘制progress绿色环，绿线
        if (progress >= 30){
            canvas.drawCircle(getWidth()/4, getHeight() / 2, 10, greenPaint);
            Bitmap bitmap30 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_tc_hasread_30);
            canvas.drawBitmap(bitmap30, getWidth() / 4 - 60, getHeight() / 8, null);
        }

        if (progress >= 60) {
            canvas.drawCircle(getWidth()/2, getHeight() / 2, 10, greenPaint);
            Bitmap bitmap60 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_tc_hasread_60);
            canvas.drawBitmap(bitmap60, getWidth() / 2 - 60, getHeight() / 8, null);
        }

        if (progress >= 120) {
            canvas.drawCircle(getWidth() * 3/4, getHeight() / 2, 10, greenPaint);
            Bitmap bitmap120 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_tc_hasread_120);
            canvas.drawBitmap(bitmap120, getWidth() * 3/4 - 60, getHeight() / 8, null);
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taken within this view, so they compare with the width-based limits below.
        double x = event.getX();
        double y = event.getY();
        //单位是像素px
        double thirtyMinutesRight = getWidth() / 4 + 160;
        double sixtyMinutesRight = getWidth() / 2 + 160;
        double oneTwentyMinutesX = getWidth()  * 3/4;

        // Only the release acts; returning true for every action, the down included, keeps the
        // gesture's later events coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The three ranges split x with no gap or overlap; for width 1000 the bounds are
                // 410 and 660, so a release at 500 calls onSixtyMinutes. listener must be set
                // before any tap, as it is called without a null check.
                if (x <= thirtyMinutesRight) {
                    listener.onThirtyMinutes();
                }
                if (x > thirtyMinutesRight && x <= sixtyMinutesRight) {
                    listener.onSixtyMinutes();

                }
                if (x > sixtyMinutesRight) {
                    listener.onOneTwentyMinutes();
                }
                break;
        }

        return true;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public interface ProgressListener {
        void onThirtyMinutes();
        void onSixtyMinutes();
        void onOneTwentyMinutes();
    }

}
