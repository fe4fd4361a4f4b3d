/*
 * Flips its view about the Y axis over 500 ms, turning around a fixed pivot point, and reports
 * each frame's interpolated time to an optional FlipProgressListener. The Camera is created in
 * initialize, which the animation framework calls before it calls applyTransformation.
 */
package com.google.app;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {
	private final boolean forward;
	private final float pivotX;
	private final float pivotY;
	private Camera camera;
	private FlipProgressListener listener;

	public FlipAnimation(float pivotX, float pivotY) {
		this.forward = true;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		setDuration(500L);
	}

	@Override
	public final void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		this.camera = new Camera();
	}

	public final void setListener(FlipProgressListener listener) {
		this.listener = listener;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
		// The listener hears the progress before this frame's matrix is computed.
		if (this.listener != null) {
			this.listener.onProgress(interpolatedTime);
		}

		float startDeg;
		float endDeg;
		if(this.forward) {
			startDeg = 180.0F;
			endDeg = 0.0F;
		} else {
			if(!this.forward) {
				startDeg = 180.0F;
				endDeg = 360.0F;
			} else {
				startDeg = 0.0F;
				endDeg = 0.0F;
			}
		}
		// With forward set, this is degree = 0 + 180 * t; for example, t = 0.25 gives 45 and t =
		// 0.75 gives 135.
		float degree = endDeg + (startDeg - endDeg) * interpolatedTime;
        boolean needReverse = interpolatedTime > 0.5F;
		// Past the halfway point 180 is subtracted, so the angle jumps from 90 to -90 and eases
		// back to 0 (t = 0.75 gives -45), which leaves the view unmirrored at the end.
		if(needReverse) {
			degree -= 180.0F;
		}
        float zFactor = 0.5F - Math.abs(interpolatedTime - 0.5F);
		float depthZ =  0.0F * zFactor;
		Matrix matrix = transformation.getMatrix();
		this.camera.save();
		this.camera.translate(0.0F, 0.0F, depthZ);
		this.camera.rotateY(degree);
		this.camera.getMatrix(matrix);
		this.camera.restore();
		// Shifting by minus the pivot before the camera matrix and by plus the pivot after it
		// makes the rotation turn about (pivotX, pivotY) rather than the view's origin.
		matrix.preTranslate(-this.pivotX, -this.pivotY);
		matrix.postTranslate(this.pivotX, this.pivotY);
	}
}
