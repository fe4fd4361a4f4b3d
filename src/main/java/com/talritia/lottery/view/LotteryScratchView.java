/*
 * Lets the user scratch away an overlay: a copy of a mask bitmap sits over the image, and finger
 * strokes erase it through a destination-out paint. initScratchLayer must run first; until the
 * mask is copied, isReady is false, so touches and drawing of the layer are skipped. Each gesture
 * builds one smoothed path that onDraw burns into the layer every frame and ACTION_UP commits.
 * Each move also posts a counted message to the handler.
 */
package com.talritia.lottery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class LotteryScratchView extends ImageView {

	private Path scratchPath;
	private Paint erasePaint;
	private float lastX, lastY;
	private float touchTolerance;
	Bitmap scratchBitmap;
	public ScratchHandler handler = null;
	boolean completed = false;
	private Canvas bitmapCanvas;

	private boolean isReady = false;

	public LotteryScratchView(Context context) {
		super(context);
	}

	public LotteryScratchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LotteryScratchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	int moveCount = 0;

	public final void initScratchLayer(Bitmap mask, int width, int height) {
		handler = new ScratchHandler(this);
		moveCount = 0;
		completed = false;
		touchTolerance = 5;

		erasePaint = new Paint();
		erasePaint.setColor(0xff000000);
		// With DST_OUT, an opaque color clears the layer's alpha under the stroke, so the image
		// drawn by super.onDraw shows through; the color itself never appears.
		erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		erasePaint.setAntiAlias(true);
		erasePaint.setDither(true);
		erasePaint.setStyle(Paint.Style.STROKE);
		erasePaint.setStrokeJoin(Paint.Join.ROUND);
		erasePaint.setStrokeCap(Paint.Cap.ROUND);
		erasePaint.setStrokeWidth(80);

		scratchPath = new Path();

		if (scratchBitmap != null && !scratchBitmap.isRecycled()) {
			scratchBitmap.recycle();
			scratchBitmap = null;
		}
		try {
			scratchBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmapCanvas = new Canvas(scratchBitmap);
			bitmapCanvas.drawBitmap(mask, 0, 0, null);

			isReady = true;

		} catch (Exception ex) {
		}

	}

	/**
	 * Scratched far enough: the rest of the layer goes at once and the ticket counts as done, so
	 * ScratchHandler asks for the result only once.
	 */
	public final void clear() {
		completed = true;
		if (isReady) {
			synchronized (scratchBitmap) {
				bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			}
			scratchPath.reset();
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (isReady) {
			bitmapCanvas.drawPath(scratchPath, erasePaint);
			canvas.drawBitmap(scratchBitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!isReady) {
			return true;
		}

		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scratchPath.reset();
			scratchPath.moveTo(x, y);
			lastX = x;
			lastY = y;
			invalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			float diffX = Math.abs(x - lastX);
			float diffY = Math.abs(y - lastY);

			// Moves under the tolerance on both axes add nothing to the path but are still counted
			// below. Example: last point (100,100), new point (103,106): dy 6 reaches 5, so a
			// curve is added that ends at the midpoint (101.5,103).
			if (diffX >= touchTolerance || diffY >= touchTolerance) {
				scratchPath.quadTo(lastX, lastY, (x + lastX) / 2,
						(y + lastY) / 2);
				lastX = x;
				lastY = y;

			}
			// what is overwritten to 1, and obj is the running total since initScratchLayer, e.g.
			// 1, 2, 3 for the first three moves.
			Message moveMsg = handler.obtainMessage(0);
			// scratch move message
			moveMsg.what = 1;
			moveMsg.obj = ++moveCount;

			handler.sendMessage(moveMsg);
			invalidate();

			break;

		case MotionEvent.ACTION_UP:
			scratchPath.lineTo(x, y);
			// Commits the finished stroke, then resets so the next gesture starts from an empty
			// path.
			bitmapCanvas.drawPath(scratchPath, erasePaint);
			scratchPath.reset();

			invalidate();
			break;

		}
		return true;
	}

}
