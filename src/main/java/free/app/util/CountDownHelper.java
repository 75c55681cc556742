/*
 * Holds one span, and each start restarts the count from the full span. The text shows the full
 * span at once, then each tick's remainder, then all zeros when the count finishes.
 */
package free.app.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts a span down and writes what is left into a bound TextView once a second, as
 * "N天HH:mm:ss" (the days only while there are some).
 */
public class CountDownHelper {
    private final long millis;
    private TextView textView;
    private CountDownTimer timer;

    public CountDownHelper(Context context, long millis) {
        this.millis = millis;
    }

    public void bindTextView(TextView textView) {
        this.textView = textView;
    }

    public void start() {
        // Cancelling the previous timer keeps two timers from writing into the same view.
        if (timer != null) {
            timer.cancel();
        }
        // Writes the full span right away instead of waiting for the timer's first callback.
        show(millis);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        };
        timer.start();
    }

    /**
     * Example: 90061000 ms is 90061 s, which is 1 day with 3661 s left over, so the text is
     * 1天01:01:01; 59000 ms gives 00:00:59.
     */
    private static String format(long millis) {
        // A negative span is clamped to zero.
        long seconds = Math.max(0, millis / 1000);
        long days = seconds / 86400;
        String time = String.format(Locale.ROOT, "%02d:%02d:%02d",
                seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + time : time;
    }

    private void show(long left) {
        // Before bindTextView is called the timer still runs, but nothing is shown.
        if (textView != null) {
            textView.setText(format(left));
        }
    }
}
