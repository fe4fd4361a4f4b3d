/*
 * Drives the launched app from a command file while it runs: after launch it runs one second of
 * app time and saves a screenshot. If app.commands names a file, it then polls that file until the
 * time limit, a quit line or the app closing. Each pass advances the app by the wall time that has
 * passed, rereads the whole file and runs only the lines past those already handled, with a new
 * screenshot after each. exec maps a command word and its arguments onto AppHost calls, and pass
 * and shown serve the waiting commands.
 */
package com.talritia.ggg;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher activity on the AppHost device and takes typed commands (see README).
 * mvn -q test -Dtest=LaunchApp [-Dapp.commands=app.cmd -Dapp.seconds=3600]. Not a test: its name skips surefire's patterns.
 */
@RunWith(KlubTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class LaunchApp {
	private final AppHost host = new AppHost();
	/**
	 * This is the default target for every screenshot; a shot command with an argument writes
	 * elsewhere for that one shot only.
	 */
	private final String shotFile = System.getProperty("shot.file", "shot.png");

	@Test
	public void run() throws Exception {
		host.verbose = true;
		host.tipsSeen = false;
		host.launch();
		host.run(1000);
		host.shot(shotFile);
		String cmds = System.getProperty("app.commands");
		if (cmds == null) {
			return;
		}
		// app.seconds defaults to 600, so without it the loop stops ten minutes after the first
		// screenshot.
		long end = System.currentTimeMillis() + 1000L * Long.getLong("app.seconds", 600);
		long last = System.currentTimeMillis();
		int done = 0;
		while (System.currentTimeMillis() < end) {
			long now = System.currentTimeMillis();
			// At most a second at once: on a loaded machine the app's clock falls behind rather than running away.
			host.run(Math.min(now - last, 1000));
			last = now;
			if (host.closed()) {
				System.out.println("the app has closed");
				return;
			}
			// The file is reread on every pass so that appended lines are picked up. done counts
			// the lines already read, so edits to earlier lines have no effect, and a missing file
			// reads as empty.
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
				if (host.closed()) {
					System.out.println("the app has closed");
					return;
				}
				host.shot(shotFile);
				// Resets the clock so the time spent running the command is not fed to the app
				// again on the next pass.
				last = System.currentTimeMillis();
			}
			Thread.sleep(200);
		}
	}

	private void exec(String[] a) throws Exception {
		String arg = a.length > 1 ? a[1] : "";
		// These are the whitespace-separated arguments for the numeric commands; tap passes its
		// first two as both ends of a zero-length swipe.
		String[] p = arg.split("\\s+");
		switch (a[0]) {
			case "shot":
				host.shot(arg.isEmpty() ? shotFile : arg);
				break;
			case "tree":
				host.tree(host.root(), "");
				break;
			case "click":
				if (!host.byId(arg).isShown()) {
					throw new IllegalStateException("@id/" + arg + " is not shown");
				}
				host.click(arg);
				break;
			case "clicktext":
				host.clickText(arg);
				break;
			case "type": {
				String[] t = arg.split("\\s+", 2);
				host.type(t[0], t.length > 1 ? t[1] : "");
				break;
			}
			case "tap":
				host.swipe(f(p[0]), f(p[1]), f(p[0]), f(p[1]));
				break;
			case "swipe":
				host.swipe(f(p[0]), f(p[1]), f(p[2]), f(p[3]));
				break;
			case "back":
				host.back();
				break;
			case "wait":
				pass(Long.parseLong(arg), null);
				break;
			case "waitfor": {
				long ms = p.length > 1 ? Long.parseLong(p[1]) : 60000;
				if (!pass(ms, p[0])) {
					throw new IllegalStateException("@id/" + p[0] + " is not shown after " + ms + " ms");
				}
				break;
			}
			default:
				throw new IllegalArgumentException("unknown command " + a[0]);
		}
	}

	/** Lets ms of app time pass as the wall clock does, or until the view @id/idName shows; true if it shows. */
	private boolean pass(long ms, String idName) throws Exception {
		long start = System.currentTimeMillis();
		// Time advances in 50 ms steps. For example, ms 120 runs steps at 0, 50 and 100, so up to
		// 150 ms of app time pass.
		for (long done = 0; done < ms; done += 50) {
			if (idName != null && shown(idName)) {
				return true;
			}
			host.run(50);
			// Sleeps off whatever this step ran ahead of the wall clock, so app time never gets
			// ahead of real time.
			long ahead = start + done + 50 - System.currentTimeMillis();
			if (ahead > 0) {
				Thread.sleep(ahead);
			}
		}
		return idName == null || shown(idName);
	}

	private boolean shown(String idName) {
		try {
			return host.byId(idName).isShown();
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}
}
