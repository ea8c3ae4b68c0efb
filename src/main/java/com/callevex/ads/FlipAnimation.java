package com.callevex.ads;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates the view about the X axis over 500 ms. Camera depth is 0 at both ends and 25 at progress
 * 0.5.
 */
public class FlipAnimation extends Animation {
	private final float pivotX;
	private final float pivotY;
	private final boolean reverse;
	private Camera camera;
	private ProgressListener listener;

	public FlipAnimation(float pivotX, float pivotY, boolean reverse) {
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.reverse = reverse;
		this.setDuration(500);
	}

	@Override
	protected void applyTransformation(float progress, Transformation transformation) {
		if (listener != null)
			listener.onProgress(progress);

		float startDegrees = reverse ? 0 : 360;
		float endDegrees = 180;
		float degrees = startDegrees + ((endDegrees - startDegrees) * progress);

		// Past halfway, subtracting 180 shows the front face again. Forward at 0.75: 360 - 135 =
		// 225, minus 180 gives 45.
		if ( progress > 0.5f)
			degrees -= 180;

		float depth = 50 * (0.5f - Math.abs(progress - 0.5f));

		Matrix matrix = transformation.getMatrix();
		// camera is created in initialize, which must run before the first frame.
		camera.save();
		camera.translate(0, 0, depth);
		camera.rotateX(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Moves the rotation centre to (pivotX, pivotY).
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

}
