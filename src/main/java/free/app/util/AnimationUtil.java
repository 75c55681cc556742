/*
 * Builds 200 ms vertical slide animations measured in the view's own height: one moves the view
 * down out of place, and the other brings it back.
 */
package free.app.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slides a bottom bar out of sight and back. */
public class AnimationUtil {
    private static final long DURATION = 200;

    public static Animation createHideAnimation() {
        // Y runs from 0 to 1 own height, so a view 120 px tall ends 120 px lower; the X values
        // stay 0.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(DURATION);
        return animation;
    }

    public static Animation createShowAnimation() {
        // The reverse slide: it starts one own height below and ends where the view was laid out.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(DURATION);
        return animation;
    }
}
