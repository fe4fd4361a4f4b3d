package com.talritia.ggg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app from its launcher activity with its real Application, without a phone, and takes typed commands.
 * mvn -q test -Dtest=LaunchApp [-Dapp.commands=app.cmd -Dapp.seconds=3600]; see README for the commands.
 * Not a test (its name skips surefire's patterns): the app's own host when no device is at hand.
 */
@RunWith(KlubTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class LaunchApp {
	/** Activities started and not finished, the last one on top, each with the request code it was started for. */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();
	private final String shotFile = System.getProperty("shot.file", "shot.png");
	private CharSequence lastToast;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
		idle(0);
		shot(shotFile);
		String cmds = System.getProperty("app.commands");
		if (cmds == null) {
			return;
		}
		long end = System.currentTimeMillis() + 1000L * Long.getLong("app.seconds", 600);
		long last = System.currentTimeMillis();
		int done = 0;
		while (System.currentTimeMillis() < end) {
			long now = System.currentTimeMillis();
			idle(now - last);
			last = now;
			File f = new File(cmds);
			List<String> lines = f.exists() ? Files.readAllLines(f.toPath()) : Collections.<String>emptyList();
			for (; done < lines.size(); done++) {
				String line = lines.get(done).trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				System.out.println("> " + line);
				if (line.equals("quit")) {
					return;
				}
				try {
					exec(line.split("\\s+", 2));
				} catch (Throwable t) {
					System.out.println("! " + t);
				}
				idle(0);
				shot(shotFile);
			}
			Thread.sleep(200);
		}
	}

	private Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	/** Runs the main looper for ms of app time, then follows activities started or finished meanwhile. */
	private void idle(long ms) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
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
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && toast != lastToast) {
			System.out.println("toast: " + toast);
			lastToast = toast;
		}
	}

	private void start(Intent intent, int requestCode) throws Exception {
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
		boolean reuse = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
				|| (intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)) != 0
				|| info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
		for (int i = stack.size() - 1; reuse && i >= 0; i--) {
			if (stack.get(i).get().getClass() == c && (i == stack.size() - 1 || info.launchMode != ActivityInfo.LAUNCH_SINGLE_TOP)) {
				while (stack.size() > i + 1) {
					stack.get(stack.size() - 1).get().finish();
					finished(stack.size() - 1);
				}
				ActivityController<? extends Activity> controller = stack.get(i);
				controller.pause().newIntent(intent).resume();
				System.out.println("new intent to " + c.getName());
				return;
			}
		}
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause().stop();
		}
		stack.add(Robolectric.buildActivity(c, intent).setup().visible());
		requestCodes.add(requestCode);
		System.out.println("started " + c.getName());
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
		System.out.println("finished " + a.getClass().getName());
		if (wasTop && !stack.isEmpty()) {
			if (requestCode >= 0) {
				shadowOf(top()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
			}
			stack.get(stack.size() - 1).restart().resume().visible();
		}
	}

	/** The root to search: the dialog on top, if one shows, else the top activity's window. */
	private View root() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			return d.getWindow().getDecorView();
		}
		return top().getWindow().getDecorView();
	}

	private View byId(String name) {
		Activity a = top();
		View v = root().findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
		if (v == null) {
			throw new IllegalArgumentException("no view @id/" + name);
		}
		return v;
	}

	private void exec(String[] a) throws Exception {
		String arg = a.length > 1 ? a[1] : "";
		String[] p = arg.split("\\s+");
		switch (a[0]) {
			case "shot":
				shot(arg.isEmpty() ? shotFile : arg);
				break;
			case "tree":
				tree(root(), "");
				break;
			case "click":
				byId(arg).performClick();
				break;
			case "clicktext": {
				View v = byText(root(), arg);
				if (v == null) {
					throw new IllegalArgumentException("no view with text " + arg);
				}
				while (!v.isClickable() && v.getParent() instanceof View) {
					v = (View) v.getParent();
				}
				v.performClick();
				break;
			}
			case "type": {
				String[] t = arg.split("\\s+", 2);
				((EditText) byId(t[0])).setText(t.length > 1 ? t[1] : "");
				break;
			}
			case "tap":
				swipe(f(p[0]), f(p[1]), f(p[0]), f(p[1]));
				break;
			case "swipe":
				swipe(f(p[0]), f(p[1]), f(p[2]), f(p[3]));
				break;
			case "back":
				top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			case "wait":
				idle(Long.parseLong(arg));
				break;
			default:
				throw new IllegalArgumentException("unknown command " + a[0]);
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	private void swipe(float x1, float y1, float x2, float y2) {
		View target = root();
		long t = SystemClock.uptimeMillis();
		target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			target.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
		}
		target.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
	}

	private View byText(View v, String text) {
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

	private void tree(View v, String ind) {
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
	private void shot(String file) throws Exception {
		View root = top().getWindow().getDecorView();
		if (root.getWidth() == 0) {
			return;
		}
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		root.draw(canvas);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			View dv = d.getWindow().getDecorView();
			canvas.drawARGB(96, 0, 0, 0);
			canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
			dv.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot -> " + new File(file).getAbsolutePath());
	}
}
