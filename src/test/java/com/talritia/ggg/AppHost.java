package com.talritia.ggg;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The app's host when no phone is at hand: a device (IMEI, SIM) under Robolectric that opens the manifest's launcher
 * activity with the app's real Application, follows every activity the app starts or finishes, and lets the app's
 * clock run while the in-process game server answers. Used by LaunchApp and by the job tests.
 */
public class AppHost {
	/** Activities started and not finished, the last one on top, each with the request code it was started for. */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();
	private CharSequence lastToast;
	public boolean verbose;

	/** Gives the device a phone identity and opens the launcher activity. */
	public AppHost launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId(System.getProperty("device.imei", "356938035643809"));
		shadowOf(phone).setSubscriberId("404450123456789");
		shadowOf(phone).setSimSerialNumber("8991101200003204510");
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
		run(0);
		return this;
	}

	/** From the launcher to the lobby as a guest: closes the billboard and the lobby's first dialog on the way. */
	public AppHost toLobby() throws Exception {
		launch();
		closeBillboard();
		click("loginButton");
		for (int i = 0; i < 100 && !top().getClass().getSimpleName().equals("BillboardActivity"); i++) {
			run(100);
		}
		if (dialog() != null) {
			dialog().dismiss();
			run(0);
		}
		closeBillboard();
		return this;
	}

	private void closeBillboard() throws Exception {
		if (top().getClass().getSimpleName().equals("BillboardActivity")) {
			click("billboard_close");
		}
	}

	public Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	/** Lets ms of app time pass in steps, the game server answering between them; follows started activities. */
	public void run(long ms) throws Exception {
		if (stack.isEmpty()) {
			return;
		}
		long step = 50;
		for (long done = 0; done < ms || done == 0; done += step) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, Math.max(ms, 1))));
			GameServer.get().awaitIdle(2000);
			shadowOf(Looper.getMainLooper()).idle();
			follow();
		}
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && toast != lastToast) {
			log("toast: " + toast);
			lastToast = toast;
		}
	}

	private void follow() throws Exception {
		for (boolean changed = true; changed && !stack.isEmpty();) {
			changed = false;
			ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
			if (next != null && next.intent.getComponent() != null) {
				start(next.intent, next.requestCode);
				changed = true;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				Activity a = stack.get(i).get();
				if (a.isFinishing() || a.isDestroyed()) {
					finished(i);
					changed = true;
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void start(Intent intent, int requestCode) throws Exception {
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
		boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
				|| (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
		boolean reuse = singleTop || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
				|| (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
		for (int i = stack.size() - 1; reuse && i >= 0; i--) {
			if (stack.get(i).get().getClass() == c && (i == stack.size() - 1 || !singleTop || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK)) {
				while (stack.size() > i + 1) {
					stack.get(stack.size() - 1).get().finish();
					finished(stack.size() - 1);
				}
				stack.get(i).pause().newIntent(intent).resume();
				log("new intent to " + c.getName());
				return;
			}
		}
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause().stop();
		}
		stack.add(Robolectric.buildActivity(c, intent).setup().visible());
		requestCodes.add(requestCode);
		log("started " + c.getName());
	}

	/** Drops the finished activity at i; the one below it gets its result and comes back on top. */
	private void finished(int i) {
		ActivityController<? extends Activity> gone = stack.remove(i);
		int requestCode = requestCodes.remove(i);
		boolean wasTop = i == stack.size();
		Activity a = gone.get();
		if (!a.isDestroyed()) {
			gone.pause().stop().destroy();
		}
		log("finished " + a.getClass().getName());
		if (wasTop && !stack.isEmpty()) {
			if (requestCode >= 0) {
				shadowOf(top()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
			}
			stack.get(stack.size() - 1).restart().resume().visible();
		}
	}

	private void log(String line) {
		if (verbose) {
			System.out.println(line);
		}
	}

	/** The dialog on top, if one shows. */
	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** The root to search: the dialog on top, if one shows, else the top activity's window. */
	public View root() {
		Dialog d = dialog();
		return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
	}

	public View byId(String name) {
		Activity a = top();
		View v = root().findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
		if (v == null) {
			throw new IllegalArgumentException("no view @id/" + name);
		}
		return v;
	}

	/** The app drops taps that follow another within 300-500 ms of the wall clock, as a person's would not. */
	private static void pause() throws InterruptedException {
		Thread.sleep(600);
	}

	public void click(String idName) throws Exception {
		pause();
		byId(idName).performClick();
		run(0);
	}

	public void clickText(String text) throws Exception {
		View v = byText(root(), text);
		if (v == null) {
			throw new IllegalArgumentException("no view with text " + text);
		}
		while (!v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		pause();
		v.performClick();
		run(0);
	}

	public void type(String idName, String text) throws Exception {
		((EditText) byId(idName)).setText(text);
		run(0);
	}

	public void back() throws Exception {
		Dialog d = dialog();
		if (d != null) {
			d.onBackPressed();
		} else {
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		run(0);
	}

	public void swipe(float x1, float y1, float x2, float y2) throws Exception {
		View target = root();
		long t = SystemClock.uptimeMillis();
		target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			target.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
		}
		target.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
		run(0);
	}

	public static View byText(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = byText(((ViewGroup) v).getChildAt(i), text);
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	/** Every shown text under the root, one per line. */
	public String texts() {
		StringBuilder sb = new StringBuilder();
		texts(root(), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView && v.isShown()) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	public void tree(View v, String ind) {
		String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? " @id/" + v.getResources().getResourceEntryName(v.getId()) : "";
		int[] xy = new int[2];
		v.getLocationInWindow(xy);
		System.out.println(ind + v.getClass().getSimpleName() + id + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "")
				+ " [" + xy[0] + "," + xy[1] + " " + v.getWidth() + "x" + v.getHeight() + "]" + (v.isShown() ? "" : " (hidden)"));
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			tree(((ViewGroup) v).getChildAt(i), ind + "  ");
		}
	}

	/** Writes the top activity, with the dialog on top of it centred, as a PNG. */
	public void shot(String file) throws Exception {
		View root = top().getWindow().getDecorView();
		if (root.getWidth() == 0) {
			return;
		}
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		root.draw(canvas);
		Dialog d = dialog();
		if (d != null) {
			View dv = d.getWindow().getDecorView();
			canvas.drawARGB(96, 0, 0, 0);
			canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
			dv.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		log("screenshot -> " + new File(file).getAbsolutePath());
	}
}
