/*
 * Removes FloatToast's animation overlay in two timed steps. What 0 fades the owner's animView out
 * over 1500 ms and queues what 1, carrying the owner's view, after the same delay. What 1 then
 * removes that view from the current activity's window manager and clears its animation
 * background.
 */
package com.google.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.talritia.ggg.R;
import com.google.helper.AppContext;

import java.lang.ref.WeakReference;

final class ToastHandler extends Handler {
	WeakReference<FloatToast> toastRef;

	ToastHandler(final FloatToast toast) {
		toastRef = new WeakReference<FloatToast>(toast);
	}

	@Override
	public final void handleMessage(final Message msg) {
		final FloatToast toast = toastRef.get();
		switch (msg.what) {
		case 0:
			final FloatToast owner = (FloatToast) msg.obj;
			final AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
			animation.setDuration(1500L);
			// Keeps the view fully transparent after the fade until it is removed.
			animation.setFillAfter(true);
			owner.animView.startAnimation(animation);
			final Message message = new Message();
			message.what = 1;
			message.obj = owner.view;
			toast.handler.sendMessageDelayed(message, 1500L);
			break;
		case 1:
			final View view = (View) msg.obj;
			try {
				WindowManager windowManager = (WindowManager)AppContext.currentActivity.getSystemService(Context.WINDOW_SERVICE);
				if (windowManager != null) {
					windowManager.removeView(view);
					ImageView temp = (ImageView) view.findViewById(R.id.animation);
					temp.setBackgroundDrawable(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
