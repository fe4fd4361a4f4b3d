/*
 * A Gallery that shifts each item sideways and pushes it back in depth by its distance from the
 * centre, fading it as it goes, and ignores flings. Up to API 15 the effect comes from static
 * child transformations, enabled in every constructor. Above 15, drawChild concatenates the same
 * camera matrix onto the canvas and sets the child's alpha. Both paths use getItemScale's clamped
 * offset.
 */
package com.talritia.lottery.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class CustomGallery extends Gallery {

	public Camera camera = new Camera();
	Matrix matrix = new Matrix();

	public CustomGallery(Context context) {
		super(context);
		if (Build.VERSION.SDK_INT <= 15) {
			this.setStaticTransformationsEnabled(true);
		}
	}

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (Build.VERSION.SDK_INT <= 15) {
			this.setStaticTransformationsEnabled(true);
		}
	}

	public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (Build.VERSION.SDK_INT <= 15) {
			this.setStaticTransformationsEnabled(true);
		}
	}

	@Override
	protected boolean getChildStaticTransformation(View child,
			Transformation transformation) {
		boolean b = false;
		if (Build.VERSION.SDK_INT > 15) {
			b = false;
		} else {
			transformation.clear();
			transformation.setTransformationType(Transformation.TYPE_MATRIX);
			// 开始计算中心偏移位置
			float centreOffset = this.getItemScale(child);
			Camera camera = new Camera();
			camera.save();
			// 取得transformation的矩阵，相机变换写入其中
			final Matrix matrix = transformation.getMatrix();
			// 获取当前item图片的高、宽
			int mChildCentre = child.getMeasuredHeight() >> 1;
			// Child-local pivot: static transformations are applied in the child's own
			// coordinates.
			int mChildMiddle = child.getMeasuredWidth() >> 1;

			// 按中心偏移量在X方向平移，并沿Z轴推远
			camera.translate(-centreOffset * 50, 0.0f,
					200 * (Math.abs(centreOffset)));
			camera.getMatrix(matrix);
			// Moving the pivot to the child's middle centres the camera's perspective on it
			// instead of on its top-left corner.
			matrix.preTranslate(-mChildMiddle, -mChildCentre);
			matrix.postTranslate(mChildMiddle, mChildCentre);

			camera.restore();
			// 透明度
			transformation.setAlpha(1.0f - Math.abs(centreOffset));
			b = true;
		}

		return b;
	}

	private float getItemScale(View child) {
		int mGalleryCentre = (this.getWidth() - this.getPaddingLeft()
				- getPaddingRight() >> 1)
				+ this.getPaddingLeft();
		int mChildCentre = child.getLeft() + (child.getWidth() >> 1);
		// With width 600 and no padding the centre is 300; a child centred at 540 gives 240 / 300
		// = 0.8, so it moves 40 left, 160 back and draws at alpha 0.2.
		float centreOffset = (mChildCentre - mGalleryCentre)
				/ (1.0f * mGalleryCentre);
		// 限制在-0.8到0.8之间
		centreOffset = Math.max(Math.min(centreOffset, 0.8f), -0.8f);
		return centreOffset;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean b = false;
		if (Build.VERSION.SDK_INT > 15) {
			float centreOffset = getItemScale(child);
			// 当前中心点
			int mChildCentre = child.getLeft()
					+ (child.getMeasuredWidth() >> 1);
			int mChildMiddle = child.getMeasuredHeight() >> 1;

			camera.save();
			camera.translate(-centreOffset * 50, 0.0f,
					200 * (Math.abs(centreOffset)));
			camera.getMatrix(matrix);
			camera.restore();

			matrix.preTranslate(-mChildCentre, -mChildMiddle);
			matrix.postTranslate(mChildCentre, mChildMiddle);
			// 透明度
			child.setAlpha(1.0f - Math.abs(centreOffset));
			int saveCount = canvas.save();
			canvas.concat(matrix);
			b = super.drawChild(canvas, child, drawingTime);
			canvas.restoreToCount(saveCount);
		} else {
			b = super.drawChild(canvas, child, drawingTime);
		}
		return b;
	}

	/**
	 * Returning false skips Gallery's fling handling, so a fast swipe starts no fling animation.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// 不处理快速滑动
		return false;
	}

}
