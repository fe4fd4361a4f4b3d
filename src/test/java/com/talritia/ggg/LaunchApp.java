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
	private final String shotFile = System.getProperty("shot.file", "shot.png");

	@Test
	public void run() throws Exception {
		host.verbose = true;
		host.launch();
		host.run(1000);
		host.shot(shotFile);
		String cmds = System.getProperty("app.commands");
		if (cmds == null) {
			return;
		}
		long end = System.currentTimeMillis() + 1000L * Long.getLong("app.seconds", 600);
		long last = System.currentTimeMillis();
		int done = 0;
		while (System.currentTimeMillis() < end) {
			long now = System.currentTimeMillis();
			host.run(now - last);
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
				host.shot(shotFile);
			}
			Thread.sleep(200);
		}
	}

	private void exec(String[] a) throws Exception {
		String arg = a.length > 1 ? a[1] : "";
		String[] p = arg.split("\\s+");
		switch (a[0]) {
			case "shot":
				host.shot(arg.isEmpty() ? shotFile : arg);
				break;
			case "tree":
				host.tree(host.root(), "");
				break;
			case "click":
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
				host.run(Long.parseLong(arg));
				break;
			default:
				throw new IllegalArgumentException("unknown command " + a[0]);
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}
}
