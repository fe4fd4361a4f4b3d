/*
 * Progress bar that paints its current percentage as text, centered over the bar.
 */
package com.talritia.lottery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgressBar extends ProgressBar {
	private Paint textPaint;
	private String progressText;

	public MyProgressBar(Context context) {
		super(context);
		initPaint();
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public MyProgressBar(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		initPaint();
	}

	@Override
	public void setProgress(int progress) {
		super.setProgress(progress);
		// Truncated percentage of max: progress 1 with max 3 gives 33.33, shown as "33%".
		progressText = String.valueOf((int) ((progress * 1.f / getMax()) * 100))
				+ "%";
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		textPaint.getTextBounds(progressText, 0, progressText.length(), rect);
		// Text bounds are measured from the baseline origin, so subtracting their center centers
		// the glyphs. Example: bounds from -20 to 0 in a 60 px bar give baseline y = 30 + 10 = 40.
		int x = (getWidth() / 2) - rect.centerX() ;
		int y = (getHeight() / 2) - rect.centerY() ;
		canvas.drawText(progressText, x, y, textPaint);
	}

	private void initPaint() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xff000000);
	}

}
