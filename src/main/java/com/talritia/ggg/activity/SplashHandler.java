/*
 * Dispatches splash-screen messages on the handler's thread: opening the main screen, triggering
 * the Facebook login button, hiding the intro animation, crediting earned free coins, dismissing a
 * popup and showing the match-start popup. MatchStartTask posts message 1, and that popup is wired
 * to PopupDismissListener and PopupConfirmListener. A popup can also be passed back as message 2
 * to close it. The activity is held weakly, and every message is dropped once it is gone.
 */
package com.talritia.ggg.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.GroundItem;
import com.talritia.teenpatti.activity.Game1Activity;
import com.talritia.teenpatti.activity.Game3Activity;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import sfs2x.client.requests.ExtensionRequest;
import com.google.app.Analytics;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.helper.AppContext;
import com.google.helper.SoundManager;
import com.google.ui.ToastUtil;

public final class SplashHandler extends Handler {

	/**
	 * Held weakly so that queued messages do not keep a finished SplashActivity in memory.
	 */
	WeakReference<SplashActivity> activityRef;

	SplashHandler(SplashActivity activity) {
		activityRef = new WeakReference<SplashActivity>(activity);
	}

	@SuppressLint("InflateParams")
	@Override
	public void handleMessage(final Message msg) {
		final SplashActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		int what = msg.what;
		switch (what) {
		// Message 0 opens the main screen; this handler does not finish the splash activity.
		case 0:
			final Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("fromSplash", true);
			activity.startActivity(intent);
			Analytics.logEvent("login_step_4");
			break;
		case 3:
			activity.facebookButton.performClick();
			break;
		case 100:
			activity.animationLayout.setVisibility(View.GONE);
			break;
		case 101: {
			// arg1 holds the coin amount. It is shown in a toast, reported as task 1 with a
			// signature over its decimal text (50 coins is signed as "50"), and logged as freecoin
			// step 2.
			int amount = msg.arg1;
			String message = "You've just earned " + amount + " coins!";
			Logger.error(activity.logTag, message);
			ToastUtil.show(activity, message);
			SoundManager.getInstance().playSound(R.raw.ggg_coin);
			ISFSObject finishedRequestData = new SFSObject();
			finishedRequestData.putInt("tid", 1);
			finishedRequestData.putInt("addcoin", amount);
			String source = String.valueOf(amount);
			String sign = GameUtils.md5WithSignature(source);
			finishedRequestData.putUtfString("sign", sign);
			GGGApplication.analyticsHelper.sendRequest(new ExtensionRequest("TASKDONE", finishedRequestData, (byte) 0), true);

			Map<String, String> params = new HashMap<String, String>();
			params.put("freecoins", "SuperSonic");
			Analytics.logEventWithParams("freecoin_step_2", params);
			break;
		}
		case 2:
			// msg.obj must be the PopupWindow to close; any exception from isShowing or dismiss is
			// printed and otherwise ignored.
			PopupWindow popup = (PopupWindow) msg.obj;
			try {
				if (popup.isShowing()) {
					popup.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			final DataManager dataManager = DataManager.getInstance();
			// msg.obj must be a GroundItem, and its message becomes the popup title.
			final GroundItem itemInfo = (GroundItem) msg.obj;
			final String message = itemInfo.getMessage();
			LayoutInflater inflater = LayoutInflater.from(activity);
			View view = inflater.inflate(R.layout.dialog_task, null);
			TextView titleText = (TextView) view.findViewById(R.id.title);
			ImageButton closeBtn = (ImageButton) view.findViewById(R.id.close);
			ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
			titleText.setText(message);

			// The popup is focusable and has a transparent background, and outside touches are
			// enabled, so a tap outside the popup closes it.
			final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

			// The popup is anchored to the root layout of whichever screen is in front, centred
			// horizontally and a third of the screen height down (640 px on a 1920 px screen). If
			// the front screen matches none of these cases, the popup is never shown, though its
			// listeners are still attached.
			if (AppContext.currentActivity instanceof Game1Activity) {
				popupWindow.showAtLocation(Game1Activity.getInstance().rootLayout, Gravity.CENTER_HORIZONTAL, 0,
						DataManager.getInstance().getScreenHeight() / 3);
			} else if (AppContext.currentActivity instanceof Game3Activity && Game3Activity.getInstance() != null) {
				popupWindow.showAtLocation(Game3Activity.getInstance().rootLayout, Gravity.CENTER_HORIZONTAL, 0,
						DataManager.getInstance().getScreenHeight() / 3);
			} else if (AppContext.currentActivity instanceof MainActivity && MainActivity.getInstance() != null) {
				popupWindow.showAtLocation(MainActivity.getInstance().mainLayout, Gravity.CENTER_HORIZONTAL, 0,
						DataManager.getInstance().getScreenHeight() / 3);
			} else if (AppContext.currentActivity instanceof GroundListActivity) {
				popupWindow.showAtLocation(GroundListActivity.getInstance().rootLayout, Gravity.CENTER_HORIZONTAL, 0,
						DataManager.getInstance().getScreenHeight() / 3);
			} else if (AppContext.currentActivity instanceof SplashActivity) {
				popupWindow.showAtLocation(activity.rootLayout, Gravity.CENTER_HORIZONTAL, 0,
						DataManager.getInstance().getScreenHeight() / 3);
			}
			popupWindow.setSplitTouchEnabled(true);
			closeBtn.setOnClickListener(new PopupDismissListener(this, popupWindow));
			imageView.setVisibility(View.VISIBLE);
			imageView.setOnClickListener(new PopupConfirmListener(this, popupWindow, itemInfo, activity, dataManager));
			break;
		default:
			break;
		}
	}
}
