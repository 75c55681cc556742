/*
 * Built on Android's CountDownTimer, so onTick and onFinish run on the thread that started it. The
 * caller constructs it with the span and the tick interval, optionally calls bindViews or
 * setTarget, and then starts it. Calling neither one still updates the text view.
 */
package free.app.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Countdown of an SMS code's resend: the text view shows the seconds left. With bindViews the wait
 * row is shown instead of the resend row until the end; with setTarget the target view is disabled
 * while counting and the text becomes "重新获取" at the end.
 */
public class CodeCountDownTimer extends CountDownTimer {
    private final Context context;
    private final TextView textView;
    /**
     * bindViews sets all three views together; a non-null waitLayout selects the row-switching
     * mode in both callbacks.
     */
    private LinearLayout resendLayout;
    private LinearLayout waitLayout;
    private TextView resendTv;
    private View target;
    /**
     * This flag only controls the disabling in onTick; onFinish re-enables target whatever the
     * flag says.
     */
    private boolean disableTarget;

    public CodeCountDownTimer(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
    }

    public void bindViews(LinearLayout resendLayout, LinearLayout waitLayout, TextView resendTv) {
        this.resendLayout = resendLayout;
        this.waitLayout = waitLayout;
        this.resendTv = resendTv;
    }

    /**
     * The Boolean is unboxed on assignment, so a null argument throws NullPointerException.
     */
    public void setTarget(View target, Boolean disableTarget) {
        this.target = target;
        this.disableTarget = disableTarget;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded up, so the first tick of 180000 ms shows 180.
        long seconds = (millisUntilFinished + 999) / 1000;
        // resendLayout is used without its own null check, so it has to be bound together with
        // waitLayout, which bindViews does.
        if (waitLayout != null) {
            waitLayout.setVisibility(View.VISIBLE);
            resendLayout.setVisibility(View.GONE);
            textView.setText(seconds + "s");
        } else {
            textView.setText(seconds + "秒后重新获取");
        }
        // The target is disabled again on every tick, so it stays off for the whole count even if
        // other code enables it in between.
        if (target != null && disableTarget) {
            target.setEnabled(false);
        }
    }

    @Override
    public void onFinish() {
        if (waitLayout != null) {
            waitLayout.setVisibility(View.GONE);
            resendLayout.setVisibility(View.VISIBLE);
            resendTv.setText("重新发送");
        } else {
            textView.setText("重新获取");
        }
        // The target is re-enabled even when disableTarget was false, so a target set without
        // disabling still ends up enabled.
        if (target != null) {
            target.setEnabled(true);
        }
    }
}
