/*
 * Turns the view once around its vertical axis in 800 ms at even speed, using a 3D camera to build
 * each frame's matrix. initialize stores the view's centre, which every frame needs.
 */
package free.xs.hx.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/** Spins a coin about its vertical axis (the new-user red packet's gold coin). */
public class GoldRotateAnimation extends Animation {
    private final Camera camera = new Camera();
    private float centerX;
    private float centerY;

    public GoldRotateAnimation() {
        setDuration(800);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        // At interpolatedTime 0.5 the view has turned 180 degrees and shows its back.
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // The camera rotates around the origin. Moving the centre to the origin first and back
        // afterwards makes the turn happen around the view's middle.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
