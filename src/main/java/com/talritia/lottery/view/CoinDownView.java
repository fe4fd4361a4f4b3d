/*
 * A transparent surface drawn above other views that shows coins falling. initCoins loads six coin
 * images at 1.5 times size and places coinTotal coins at random x positions just above the top
 * edge. drawFrame clears the surface and draws each coin at its xPositions and yPositions entry.
 * start launches a single CoinDownThread given this view; reset stops it through running, joins it
 * and re-randomizes the coins. Once the fall has ended, drawFrame dismisses MainActivity's popup
 * and posts message 43.
 */
package com.talritia.lottery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.app.BitmapLoader;
import com.google.app.Logger;
import com.talritia.ggg.R;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.data.DataManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class CoinDownView extends SurfaceView implements
		android.view.SurfaceHolder.Callback {

	private final Context context;
	private Bitmap[] coinBitmaps;
	public int[] xPositions;
	public int[] yPositions;
	public int[] coinTypes;
	private int screenWidth;
	private int screenHeight;
	int groundY;
	int fallenCount;
	public Random random = new Random(System.currentTimeMillis());
	public int spawnRate = 8;
	private final int coinSpacing = 40;
	int frameIndex = 0;
	private int elapsed = 0;
	private SurfaceHolder surfaceHolder = null;
	private Canvas canvas = null;
	/**
	 * Volatile, so a false written by reset or drawFrame is seen by the animation thread.
	 */
	public volatile boolean running = true;
	public boolean started = false;
	private Thread animThread;
	public int coinTotal = 100;
	public int maxSpeed = 3;

	public CoinDownView(Context context) {
		super(context);
		this.context = context;
		this.setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		initCoins();
	}

	public CoinDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		initCoins();
	}

	private void initCoins() {
		screenWidth = DataManager.getInstance().getScreenWidth();
		screenHeight = DataManager.getInstance().getScreenHeight();
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		coinBitmaps = new Bitmap[6];
		coinBitmaps[0] = BitmapLoader.scaleBitmap(
				decodeBitmap(context, R.drawable.coindown_1), 1.5f);
		coinBitmaps[1] = BitmapLoader.scaleBitmap(
				decodeBitmap(context, R.drawable.coindown_2), 1.5f);
		coinBitmaps[2] = BitmapLoader.scaleBitmap(
				decodeBitmap(context, R.drawable.coindown_3), 1.5f);
		coinBitmaps[3] = BitmapLoader.scaleBitmap(
				decodeBitmap(context, R.drawable.coindown_4), 1.5f);
		coinBitmaps[4] = BitmapLoader.scaleBitmap(
				decodeBitmap(context, R.drawable.coindown_5), 1.5f);
		coinBitmaps[5] = BitmapLoader.scaleBitmap(
				decodeBitmap(context, R.drawable.coindown_6), 1.5f);

		groundY = screenHeight - coinBitmaps[0].getHeight();

		if (screenWidth > 960) {
			// On a screen 1280 pixels wide with 64-pixel coins this adds (1280 - 960) / 64 = 5
			// coins, giving 105.
			coinTotal += (screenWidth - 960) / coinBitmaps[0].getWidth();
		}

		xPositions = new int[coinTotal];
		yPositions = new int[coinTotal];
		coinTypes = new int[coinTotal];

		// Keeps each coin's whole width on screen; Random.nextInt throws if this is not positive,
		// that is, when the screen is no wider than a coin.
		int sw = screenWidth - coinBitmaps[0].getWidth();

		for (int i = 0; i < coinTotal; i++) {
			xPositions[i] = random.nextInt(sw);
			// For a coin height of 60 this gives y from -60 to -119, so each coin starts fully
			// above the top edge.
			yPositions[i] = 0 - coinBitmaps[0].getHeight()
					- random.nextInt(coinBitmaps[0].getHeight());
			coinTypes[i] = random.nextInt(6);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public final void drawFrame() {
		try {
			canvas = surfaceHolder.lockCanvas();
			if (canvas != null) {

				// 清除画面
				Canvas c = canvas;
				c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

				// 绘制硬币
				for (int i = 0; i < coinTotal; i++) {
					// The modulo keeps the index within the six images.
					c.drawBitmap(coinBitmaps[coinTypes[i] % 6],
							xPositions[i], yPositions[i],
							null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null)
				surfaceHolder.unlockCanvasAndPost(canvas);

		}
		// Counts elapsed up by 50 per call and acts on the call where it has reached 500: the
		// eleventh call once this condition holds (0, 50, ..., 500).
		if (fallenCount >= coinTotal && yPositions[coinTotal - 1] >= groundY) {
			// 硬币落完后 延迟500毫秒 再奖励
			if (elapsed >= 500) {
				started = false;
				running = false;
				MainActivity.getInstance().popupDialog.dismiss();
				MainActivity.instance.handler.sendEmptyMessageDelayed(43, 300);
			}
			Logger.error("等50毫秒", "" + (elapsed / 50));
			elapsed += 50;
		}
	}

	public final void reset() {
		running = false;
		Thread old = animThread;
		// Joining from the animation thread itself would never return, so that case is skipped; an
		// interrupt during the wait is re-flagged on this thread.
		if (old != null && old != Thread.currentThread()) {
			try {
				old.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		frameIndex = 0;
		elapsed = 0;
		started = false;
		fallenCount = 0;
		animThread = null;
		canvas = null;
		surfaceHolder = null;
		initCoins();
	}

	public final void start() {
		coinTotal = 100;
		started = true;
		running = true;
		// Only one thread is created; later calls while it exists just set the flags.
		if (animThread == null) {
			animThread = new CoinDownThread(this);
			animThread.start();
		}
	}

	/**
	 * Decodes a raw resource as ARGB_8888 and returns null if reading throws IOException.
	 */
	private static Bitmap decodeBitmap(Context context, int resourceId) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inDither = true;
		options.inInputShareable = true;

		try {
			InputStream inputStream = context.getResources().openRawResource(
					resourceId);
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
