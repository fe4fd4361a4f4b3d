/*
 * Static helpers that turn app assets or drawable resources into Bitmaps and resize them. Both
 * loaders share decodeOptions, so every bitmap is decoded as ARGB_8888. Failures come back as
 * null, and callers must check the result.
 */
package com.google.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bitmaps from the assets or from drawable resources, and scales them.
 */
public final class BitmapLoader {

	/**
	 * A fresh Options object per call, since BitmapFactory writes output fields into it while
	 * decoding.
	 */
	private static BitmapFactory.Options decodeOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		return options;
	}

	/**
	 * Decodes an asset such as "images/cards/card1.webp". Returns null if the asset is missing or
	 * can't be decoded.
	 */
	public static Bitmap loadBitmap(Context context, String assetPath) {
		InputStream in = null;
		try {
			in = context.getAssets().open(assetPath);
			// decodeStream returns null for data that isn't an image; that null reaches the caller
			// without a log entry.
			return BitmapFactory.decodeStream(in, null, decodeOptions());
		} catch (IOException e) {
			Logger.error("BitmapLoader", "asset " + assetPath + ": " + e);
			return null;
		} finally {
			// in stays null when open fails, so only an opened stream is closed; a failing close
			// is ignored because the result is already decided.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Decodes a drawable resource. Returns null if it can't be decoded; a missing id throws
	 * Resources.NotFoundException.
	 */
	public static Bitmap loadBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId, decodeOptions());
	}

	/**
	 * Returns the bitmap scaled by factor in both directions (0.5F halves it). A null bitmap gives
	 * null.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float factor) {
		if (bitmap == null) {
			return null;
		}
		// Rounded and kept at 1 pixel or more, since createScaledBitmap rejects a zero size: a
		// 3-pixel-wide bitmap at 0.1F gives round(0.3) = 0, raised to 1.
		int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
		int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
		// The true flag asks for filtering, which smooths the result when shrinking.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
