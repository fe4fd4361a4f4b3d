/*
 * Renders the pot through GameUtils into a scratch bitmap that initialize allocates once. The
 * bitmap is ten chip widths wide and 33 pixels taller than a chip, both taken from BitmapCache's
 * chip image 1, so that image must be loaded before this view is built outside edit mode.
 */
package com.talritia.lottery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.google.app.GameUtils;
import com.google.cache.BitmapCache;
import com.google.cache.TableState;

/**
 * Draws the current chip count from TableState (the pot), centred in the view.
 */
public class ChipView extends View {

	private Bitmap buffer;
	private TableState chipSet;

	public ChipView(Context context) {
		super(context);
		initialize();
	}

	public ChipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	/**
	 * After this the buffer stays null, so onDraw draws no chips for the rest of the view's life.
	 */
	public final void recycleBuffer() {
		if (buffer != null && !buffer.isRecycled()) {
			buffer.recycle();
			buffer = null;
		}
	}

	private void initialize() {
		if (!isInEditMode()) {
			chipSet = TableState.getInstance();
			buffer = Bitmap.createBitmap(
					10 * BitmapCache.getInstance().chips[1].getWidth(),
					33 + BitmapCache.getInstance().chips[1].getHeight(),
					Bitmap.Config.ARGB_4444);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isInEditMode()) {
			if (chipSet.getPot() > 0 && buffer != null) {
				Bitmap bitmap = GameUtils.drawChipsOnBitmap(chipSet.getPot(), buffer);
				canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2,
						(getHeight() - bitmap.getHeight()) / 2, null);
			}
			super.onDraw(canvas);
		}
	}

}
