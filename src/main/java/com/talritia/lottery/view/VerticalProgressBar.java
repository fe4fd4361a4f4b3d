/*
 * Makes a standard ProgressBar vertical by swapping width and height for measuring and sizing, and
 * by rotating the canvas for drawing.
 */
package com.talritia.lottery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/***
 * ProgressBar drawn and measured rotated by 90 degrees, filling upwards.
 */
public class VerticalProgressBar extends ProgressBar {
	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalProgressBar(Context context) {
		super(context);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// Rotating by -90 and then translating by -height maps the bar's point (x, y) to (y,
		// height − x). So x = 0 lands at the bottom, and the full bar length reaches the top.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);

		super.onDraw(canvas);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldw, oldh);
	}
}
