/*
 * Rotates a view about its vertical axis with a Camera-built 3D matrix and swaps which of two
 * views is visible once the turn reaches edge-on. The constructor fixes a 400 ms eased duration,
 * initialize records the pivot and creates the Camera, and applyTransformation reuses both on
 * every frame, so initialize must run before any frame is drawn.
 */
package hr.renrivel.danijelamilos.tarothr;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a card container about its vertical axis. At the half-way point, when the card stands
 * edge-on, fromView is hidden (GONE) and toView is shown, so the turn ends on the other side.
 */
public class FlipAnimation extends Animation {
    private Camera camera;
    private View fromView;
    private View toView;
    private float centerX;
    private float centerY;

    public FlipAnimation(View fromView, View toView) {
        this.fromView = fromView;
        this.toView = toView;
        // One flip fits within Draw's 400 ms steps.
        setDuration(400);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    // Swaps the two views, so the flip turns toView back into fromView.
    public void reverse() {
        View swap = fromView;
        fromView = toView;
        toView = swap;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // 0 to 90 degrees shows the first side, then -90 to 0 degrees the second.
        float degrees = 180f * interpolatedTime;
        // Example: an interpolated time of 0.75 gives 135 degrees, shifted to -45, so the second
        // side tilts back toward flat; past the half, the visibility swap repeats on every frame.
        if (interpolatedTime >= 0.5f) {
            degrees -= 180f;
            fromView.setVisibility(View.GONE);
            toView.setVisibility(View.VISIBLE);
        }
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Camera rotates about the origin, so the centre is moved to the origin first and back
        // afterwards; for a 200 px wide view the pivot is x = 100.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
