/*
 * Drives the app under Robolectric as a device would. It keeps its own activity stack, mirroring
 * the app's starts and finishes with their lifecycles and results. It advances the clock frame by
 * frame while waiting on the in-process GameServer. pump, follow and draw make up each frame in
 * that order, and the public helpers find views, tap, type, swipe and read toasts on top of that
 * loop.
 */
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
import android.provider.Settings;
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
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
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
	/**
	 * Runs parallel to stack, index for index; -1 marks an activity started for no result.
	 */
	private final List<Integer> requestCodes = new ArrayList<>();
	/**
	 * The toast already logged, so that each new toast is logged once.
	 */
	private android.widget.Toast lastToast;
	public boolean verbose = Boolean.getBoolean("host.verbose");
	/** The player has seen the online table's first-visit stats panel (shown on a table's first 3 visits) before: the job tests' device. */
	public boolean tipsSeen = true;

	/** Gives the device a phone identity and opens the launcher activity. */
	public AppHost launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The permission lets the app read the device id, subscriber id and SIM serial set below;
		// the IMEI can be overridden with the device.imei property.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId(System.getProperty("device.imei", "356938035643809"));
		shadowOf(phone).setSubscriberId("404450123456789");
		shadowOf(phone).setSimSerialNumber("8991101200003204510");
		// What an earlier install and the phone's system settings may hold (the lobby's one-time bonuses, tid 5 and 6).
		if (Integer.getInteger("device.coronacoin") != null) {
			Settings.System.putInt(app.getContentResolver(), "coronacoin", Integer.getInteger("device.coronacoin"));
		}
		if (Boolean.getBoolean("device.earlierinstall")) {
			app.getSharedPreferences("TEENPATTI", 0).edit().putInt("versionCode", 0).putBoolean("isGooglePlay", false).commit();
		}
		// Gives every media data source a 3,600,000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		if (tipsSeen) {
			// A count of 3 matches the panel's three first visits, so the stats panel does not
			// open.
			app.getSharedPreferences("TEENPATTI", 0).edit().putInt("infoDialogOpenTime", 3).commit();
		}
		// Request code -1, so finishing the launcher delivers no result to anything below it.
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
		// run(0) still runs one frame, which lays out and draws the first screen.
		run(0);
		return this;
	}

	/** From the launcher to the lobby as a guest: closes the billboard, the flip-card event and the lobby's first dialog on the way. */
	public AppHost toLobby() throws Exception {
		launch();
		closeBillboard();
		click("loginButton");
		// Waits up to 100 steps of 100 ms of app time for the billboard or flip-card activity to
		// reach the top.
		for (int i = 0; i < 100 && !top().getClass().getSimpleName().matches("BillboardActivity|FlipCardActivity"); i++) {
			run(100);
		}
		if (dialog() != null) {
			dialog().dismiss();
			run(0);
		}
		closeBillboard();
		return this;
	}

	/** Closes the flip-card event and the billboard that a login opens over the lobby, whichever show. */
	public void closeBillboard() throws Exception {
		// Two passes, so that whichever of the two screens shows first, the one it uncovers is
		// closed as well.
		for (int i = 0; i < 2; i++) {
			if (top().getClass().getSimpleName().equals("FlipCardActivity")) {
				back();
			}
			if (top().getClass().getSimpleName().equals("BillboardActivity")) {
				click("billboard_close");
			}
		}
	}

	/** The app has no screen left: it has exited. */
	public boolean closed() {
		return stack.isEmpty();
	}

	public Activity top() {
		// Fails on an empty stack; callers check closed() first.
		return stack.get(stack.size() - 1).get();
	}

	/** Lets ms of app time pass (at least one frame), frame by frame as on a device's screen; follows started activities. */
	public void run(long ms) throws Exception {
		if (stack.isEmpty()) {
			return;
		}
		long end = SystemClock.uptimeMillis() + ms;
		// The do-while makes even run(0) pass one frame; it stops early once the last activity has
		// gone.
		do {
			frame();
		} while (SystemClock.uptimeMillis() < end && !stack.isEmpty());
		android.widget.Toast toast = ShadowToast.getLatestToast();
		// Only a toast not yet seen is logged, since getLatestToast keeps returning the last one.
		if (toast != null && toast != lastToast) {
			log("toast: " + toast());
			lastToast = toast;
		}
	}

	/**
	 * One frame of 16 ms: the game server answers, the clock moves on a millisecond at a time and the messages due
	 * run, started and finished activities are followed, and the windows that changed are drawn at the frame's end.
	 * Messages take time on a device: past 200 in one frame (a scroller posting its ticks back to back) the clock
	 * moves on to the frame's end, and the rest run in the next frame, but not before a request waiting to reach the
	 * game server has gone, so that its reply comes before the clock moves on.
	 */
	private void frame() throws Exception {
		// Messages run before activity changes are followed, and drawing comes last, so each frame
		// shows the state its messages left.
		pump();
		follow();
		if (!stack.isEmpty()) {
			draw(top().getWindow().getDecorView());
		}
		if (dialog() != null) {
			draw(dialog().getWindow().getDecorView());
		}
	}

	/** Whether the last frame ran out of its 200 messages. */
	private boolean flooded;

	private void pump() throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// This frame ends 16 ms of app time from now.
		long end = SystemClock.uptimeMillis() + 16;
		// Waits for the server to answer requests from the last frame before any message runs.
		GameServer.get().awaitIdle(2000);
		int n = 0;
		while (true) {
			int ran = n;
			// The 200 count covers the whole frame, not each millisecond; while the server is
			// handing over, messages keep running past it.
			for (; (n < 200 || GameServer.get().handingOver()) && !looper.isIdle(); n++) {
				looper.runOneTask();
			}
			// After running messages, waits for the server again and retries at the same instant,
			// so replies land before the clock moves.
			if (n > ran) {
				// The game server answers what they sent before the clock moves on, as a reply comes before the
				// 10 ms after which the app shows its loading indicator.
				GameServer.get().awaitIdle(2000);
				continue;
			}
			long now = SystemClock.uptimeMillis();
			if (now >= end) {
				break;
			}
			// Idle: step 1 ms. After 200 messages, jump to the frame's end, e.g. flooded at 3 ms
			// the clock jumps 13 ms.
			ShadowSystemClock.advanceBy(Duration.ofMillis(n < 200 ? 1 : end - now));
		}
		// Tells settle that messages are still queued even if the looper looked idle at the
		// frame's end.
		flooded = n >= 200;
	}

	/**
	 * Robolectric's activity controller runs the looper to empty at one instant, where such a chain of messages never
	 * ends: before an activity starts or finishes, frames run until none is due (at most 4 s of app time).
	 */
	private void settle() throws Exception {
		// At most 250 pumps of 16 ms each, i.e. 4 s of app time.
		for (int i = 0; i < 250 && (flooded || !shadowOf(Looper.getMainLooper()).isIdle()); i++) {
			pump();
		}
	}

	private Bitmap screen;

	/** Draws a window that changed since its last frame, with the frame's time as its drawing time (view animations step on it). */
	private void draw(View root) throws Exception {
		// Skips windows not yet laid out and windows with nothing to redraw.
		if (root.getWidth() == 0 || !root.isDirty()) {
			return;
		}
		// One bitmap is reused and grown only when a window is larger, never smaller than
		// 1280x720.
		if (screen == null || screen.getWidth() < root.getWidth() || screen.getHeight() < root.getHeight()) {
			screen = Bitmap.createBitmap(Math.max(root.getWidth(), 1280), Math.max(root.getHeight(), 720), Bitmap.Config.ARGB_8888);
		}
		// Sets the attach info's drawing time to the clock through reflection, so animations
		// advance with it; a detached view has no attach info and keeps its own.
		Field attach = View.class.getDeclaredField("mAttachInfo");
		attach.setAccessible(true);
		Object info = attach.get(root);
		if (info != null) {
			Field time = info.getClass().getDeclaredField("mDrawingTime");
			time.setAccessible(true);
			time.setLong(info, SystemClock.uptimeMillis());
		}
		root.draw(new Canvas(screen));
	}

	private void follow() throws Exception {
		// Repeats until a pass neither starts nor finishes anything, since a start or finish can
		// trigger more.
		for (boolean changed = true; changed && !stack.isEmpty();) {
			changed = false;
			// Robolectric hands the latest start first: the host starts them in the order that the app did.
			List<ShadowActivity.IntentForResult> started = new ArrayList<>();
			// Drains every pending start from the current top; inserting at the front reverses
			// Robolectric's newest-first order.
			for (ShadowActivity.IntentForResult next; (next = shadowOf(top()).getNextStartedActivityForResult()) != null;) {
				started.add(0, next);
			}
			// One that brings back an open activity (singleTask, clear-top) goes first, under the others of its step.
			for (int i = 1; i < started.size(); i++) {
				// E.g. [A, B] where B clears top becomes [B, A], so A opens above the reused B
				// rather than being cleared by it.
				if (clearsTop(started.get(i).intent)) {
					started.add(0, started.remove(i));
				}
			}
			for (ShadowActivity.IntentForResult next : started) {
				// Intents with no component are drained but never opened.
				if (next.intent.getComponent() != null) {
					start(next.intent, next.requestCode);
					changed = true;
				}
			}
			// Walks from the top down, so removing index i does not shift the entries still to be
			// checked.
			for (int i = stack.size() - 1; i >= 0; i--) {
				Activity a = stack.get(i).get();
				if (a.isFinishing() || a.isDestroyed()) {
					finished(i);
					changed = true;
				}
			}
		}
	}

	/** Whether the intent brings back an activity that is open (singleTask or clear-top), clearing what stands above it. */
	private boolean clearsTop(Intent intent) throws Exception {
		// False unless the intent has a component and either carries CLEAR_TOP or targets a
		// singleTask activity.
		if (intent.getComponent() == null || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0 && RuntimeEnvironment.getApplication()
				.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
			return false;
		}
		for (ActivityController<? extends Activity> open : stack) {
			// True only when an open, unfinishing activity of that class stands in the stack.
			if (open.get().getClass().getName().equals(intent.getComponent().getClassName()) && !open.get().isFinishing()) {
				return true;
			}
		}
		return false;
	}

	private void start(Intent intent, int requestCode) throws Exception {
		// Lets due messages run out first, since the controller would otherwise run an endless
		// chain at one instant.
		settle();
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
		boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
				|| (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
		boolean reuse = singleTop || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
				|| (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
		for (int i = stack.size() - 1; reuse && i >= 0; i--) {
			// A singleTop-only match reuses the activity only when it is the top; CLEAR_TOP or
			// singleTask reuses it at any depth.
			if (stack.get(i).get().getClass() == c && !stack.get(i).get().isFinishing() && (i == stack.size() - 1 || !singleTop || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK)) {
				// Everything above the reused activity is finished and dropped, top first.
				while (stack.size() > i + 1) {
					stack.get(stack.size() - 1).get().finish();
					finished(stack.size() - 1);
				}
				// The reused activity receives the new intent instead of a second instance being
				// built.
				stack.get(i).pause().newIntent(intent).resume().windowFocusChanged(true);
				log("new intent to " + c.getName());
				return;
			}
		}
		if (!stack.isEmpty()) {
			// The old top loses focus and stops before the new one is created.
			stack.get(stack.size() - 1).windowFocusChanged(false).pause().stop();
		}
		stack.add(Robolectric.buildActivity(c, intent).setup().visible().windowFocusChanged(true));
		// Pushed together with the controller so the two lists keep the same indexes.
		requestCodes.add(requestCode);
		log("started " + c.getName());
	}

	/** Drops the finished activity at i; the one below it gets its result and comes back on top. */
	private void finished(int i) throws Exception {
		settle();
		ActivityController<? extends Activity> gone = stack.remove(i);
		int requestCode = requestCodes.remove(i);
		// Measured after the removal: i equals the new size only if the removed activity was the
		// top.
		boolean wasTop = i == stack.size();
		Activity a = gone.get();
		// Activities the app already destroyed are not put through the lifecycle a second time.
		if (!a.isDestroyed()) {
			gone.pause().stop().destroy();
		}
		log("finished " + a.getClass().getName());
		if (wasTop && !stack.isEmpty()) {
			// Only activities started for a result, with a request code of 0 or more, pass their
			// result code and data to the new top.
			if (requestCode >= 0) {
				shadowOf(top()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
			}
			// The activity below comes back to the front only when the top itself left; a finish
			// deeper down changes nothing on screen.
			stack.get(stack.size() - 1).restart().resume().visible().windowFocusChanged(true);
		}
	}

	private void log(String line) {
		if (verbose) {
			System.out.println(line);
		}
	}

	/** The text of the latest toast (the app's toasts are a custom view with a text). */
	public static String toast() {
		android.widget.Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : toastText(toast);
	}

	/** A toast's text (the app's toasts are a custom view with a text). */
	public static String toastText(android.widget.Toast toast) {
		// Follows the first child down the tree and returns the first TextView it meets.
		for (View v = toast.getView(); v != null; v = ((ViewGroup) v).getChildAt(0)) {
			if (v instanceof TextView) {
				return ((TextView) v).getText().toString();
			}
			if (!(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() == 0) {
				break;
			}
		}
		// Otherwise falls back to Robolectric's recorded text, but only for the latest toast; any
		// other toast gives "".
		return toast == ShadowToast.getLatestToast() ? String.valueOf(ShadowToast.getTextOfLatestToast()) : "";
	}

	/** The texts of the toasts shown so far. */
	public static List<String> toasts() {
		List<String> list = new ArrayList<>();
		for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			list.add(toastText(toast));
		}
		return list;
	}

	/** Lets app time pass until the condition holds (at most ms), and fails if it does not. */
	public void until(long ms, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		// Checks every 100 ms of app time and once more after the loop, e.g. ms = 250 runs 300 ms
		// before the last check.
		for (long t = 0; t < ms && !condition.call(); t += 100) {
			run(100);
		}
		if (!condition.call()) {
			throw new AssertionError("condition not reached");
		}
	}

	/** The dialog on top, if one shows. */
	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dialog that was shown and then dismissed gives null.
		return d != null && d.isShowing() ? d : null;
	}

	/** The root to search: the dialog on top, if one shows, else the top activity's window. */
	public View root() {
		Dialog d = dialog();
		return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
	}

	public View byId(String name) {
		Activity a = top();
		// The id name is resolved in the app's package and searched in the dialog if one shows,
		// otherwise in the top activity.
		View v = root().findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
		if (v == null) {
			throw new IllegalArgumentException("no view @id/" + name + " in " + (dialog() != null ? dialog().getClass().getName() + " over " : "")
					+ a.getClass().getName());
		}
		return v;
	}

	/** The app drops taps that follow another within 300-500 ms of the wall clock, as a person's would not. */
	private static void pause() throws InterruptedException {
		// 600 ms of wall-clock time is past the 500 ms window within which the app drops a tap.
		Thread.sleep(600);
	}

	public String text(String idName) {
		return ((TextView) byId(idName)).getText().toString();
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
		// Climbs to the nearest clickable ancestor, since the matched text is often a label inside
		// a button.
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
			// A showing dialog takes back directly; otherwise the activity receives a full down
			// and up key pair.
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
		// Ten moves, each one frame apart, about 160 ms in all; move 5 lands halfway between the
		// two points.
		for (int i = 1; i <= 10; i++) {
			frame();
			target.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
		}
		target.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
		run(0);
	}

	public static View byText(View v, String text) {
		// Depth first, so the first shown match in child order wins; hidden views are skipped.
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
		// Names the id only for the app's own resources, whose ids have 0x7f as their top byte.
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
		// A window not yet laid out has no size to draw, so nothing is written.
		if (root.getWidth() == 0) {
			return;
		}
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		root.draw(canvas);
		Dialog d = dialog();
		if (d != null) {
			View dv = d.getWindow().getDecorView();
			// Dims the activity with black at alpha 96, then draws the dialog centred over it.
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
