/*
 * Shows a short floating message at a screen point in one of three ways, chosen by toastType: 1 is
 * an HTML text toast, 2 is a bitmap toast, and 3 is an animation view added straight to the window
 * manager as an overlay. templateID picks the text view or background; for templates 3 and 4 it
 * also picks a different anchor and shifts x by the view's width. For type 3, the view and
 * animView fields hand the overlay to ToastHandler, which fades it out and later removes it. Any
 * other toastType inflates the view and shows nothing.
 */
package com.google.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talritia.ggg.R;
import com.google.app.GameUtils;

public final class FloatToast {
	private final Context context;
	/**
	 * View from the latest show call; ToastHandler removes it from the window after the fade.
	 */
	View view;
	final ToastHandler handler;
	ImageView animView;

	public FloatToast(final Context context) {
		this.context = context;
		handler = new ToastHandler(this);
	}

	public final void show(final String text, final int templateID,
			final float x, float y, final int toastType, final Bitmap bmp) {
		Toast toast = null;
		view = View.inflate(context, R.layout.float_toast, null);
		if (toastType == 1) {
			toast = new Toast(context);
			TextView textView;
			switch (templateID) {
			case 0:
			case 1:
			case 2:
				textView = (TextView) view.findViewById(R.id.textImage);
				break;

			case 3:
			case 4:
				textView = (TextView) view
						.findViewById(R.id.textImageHalloween);
				break;

			default:
				textView = (TextView) view.findViewById(R.id.msg);
				break;
			}

			textView.setVisibility(View.VISIBLE);
			textView.setText(Html.fromHtml(text));

		} else if (toastType == 2) {
			toast = new Toast(context);
			ImageView imageView = (ImageView) view.findViewById(R.id.bmp);
			// Recycles any bitmap already in the image view before the new one is set.
			final BitmapDrawable drawable = (BitmapDrawable) imageView
					.getDrawable();
			if ((drawable != null) && (drawable.getBitmap() != null)
					&& !drawable.getBitmap().isRecycled()) {
				drawable.getBitmap().recycle();
			}
			switch (templateID) {
			case 0:
			case 1:
			case 2:
				imageView.setBackgroundResource(R.drawable.text_bg_image);
				break;

			case 3:
			case 4:
				imageView
						.setBackgroundResource(R.drawable.text_bg_image_halloween);
				break;
			default:
				imageView.setBackgroundResource(R.drawable.text_bg_image2);
				break;
			}

			imageView.setImageBitmap(bmp);
			imageView.setVisibility(View.VISIBLE);
		} else if (toastType == 3) {
			animView = (ImageView) view.findViewById(R.id.animation);
			GameUtils.recycleView(animView);
			try {
				animView.setBackgroundResource(0);
				animView.setVisibility(View.VISIBLE);
				final AnimationDrawable frame = (AnimationDrawable) animView
						.getBackground();
				// Starting is posted rather than done here, so it runs later on the view's queue.
				if (frame != null)
					animView.post(new AnimationStarter(this, frame));
				final WindowManager windowManager = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
				wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				// The overlay takes neither focus nor touches, so input reaches the screen below,
				// and it keeps the screen on while shown.
				wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
				wmParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
				wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
				wmParams.format = android.graphics.PixelFormat.TRANSLUCENT;
				wmParams.windowAnimations = android.R.style.Animation_Toast;
				if ((templateID == 3) || (templateID == 4)) {
					wmParams.gravity = 53;
					wmParams.x = ((int) x + view.getWidth());
					wmParams.y = (int) y;
				} else {
					wmParams.gravity = 8388659;
					wmParams.x = (int) x;
					wmParams.y = (int) y;
				}

				if (windowManager != null) {
					try {
						windowManager.addView(view, wmParams);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// What 0 with this toast as obj makes ToastHandler start the fade of animView.
				final Message msg = new Message();
				msg.what = 0;
				msg.obj = this;
				handler.sendMessageDelayed(msg, 0L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// toast is only created for types 1 and 2, so only they reach this block.
		if ((toastType == 1) || (toastType == 2)) {
			toast.setView(view);
			toast.setDuration(0);
			// Bitmap toasts are raised a further 20 pixels; the toast's y is y minus the view
			// height, so y 300 and height 40 give 260, or 240 for a bitmap.
			if (toastType == 2)
				y -= 20F;
			if ((templateID == 3) || (templateID == 4))
				toast.setGravity(53, (int) x + view.getWidth(), (int) y
						- view.getHeight());
			else
				toast.setGravity(8388659, (int) x,
						(int) y - view.getHeight());
			toast.show();
		}
	}
}
