// Part of the in-process game-server stand-in: the data file (server-data.json) and the login config built from it.
package gameserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * The file is found on the class path as gameserver/server-data.json, else at
 * stubs/gameserver/server-data.json under the working directory (the project root under Maven).
 * Its "config" object is the fixed part of the login reply (grounds, matches, prices, notices,
 * props...); "newplayer" gives a new record's balances; "gameinfolist" the billboard rows, whose
 * times are given in days from now.
 */
public final class ServerData {

	static final String RESOURCE = "gameserver/server-data.json";
	static final String FILE = "stubs/" + RESOURCE;
	private static final long DAY = 24L * 3600 * 1000;

	private JSONObject root;

	synchronized JSONObject root() {
		if (root == null) {
			try {
				root = new JSONObject(read());
			} catch (JSONException e) {
				throw new IllegalStateException("bad " + RESOURCE + ": " + e.getMessage(), e);
			}
		}
		return root;
	}

	private static String read() {
		try {
			InputStream in = ServerData.class.getClassLoader().getResourceAsStream(RESOURCE);
			if (in == null) {
				File file = new File(FILE);
				if (!file.isFile()) {
					throw new IllegalStateException("game-server data not found: " + RESOURCE
							+ " on the class path or " + file.getAbsolutePath());
				}
				in = new FileInputStream(file);
			}
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + RESOURCE + ": " + e.getMessage(), e);
		}
	}

	/** The zone the client logs into. */
	public String zone() {
		return root().optString("zone", "teenpatti");
	}

	/** When today's match times were fixed: every reply of the day names the same times, as a server's schedule does. */
	private long scheduled;

	/** A fresh copy of the data file's "config" object. */
	public ISFSObject config() {
		ISFSObject config = SFSObject.newFromJsonData(root().optJSONObject("config").toString());
		long now = System.currentTimeMillis();
		synchronized (this) {
			if (scheduled == 0 || !day(scheduled).equals(day(now))) {
				scheduled = now;
			}
		}
		matchTimes(config.getSFSArray("newmatch"), scheduled);
		return config;
	}

	/**
	 * A match's startminutes/endminutes (comma lists of minutes from now) become the "HH:mm" lists
	 * starttime/endtime of today that the client reads, kept within today (00:00 to 23:59; a start
	 * past today is 23:58, so that it stays apart from its end and the match does not read as always open).
	 */
	private static void matchTimes(ISFSArray matches, long now) {
		for (int i = 0; matches != null && i < matches.size(); i++) {
			ISFSObject match = matches.getSFSObject(i);
			for (String key : new String[] { "start", "end" }) {
				if (match.containsKey(key + "minutes")) {
					StringBuilder times = new StringBuilder();
					for (String minutes : match.getUtfString(key + "minutes").split(",")) {
						long time = now + 60000L * Integer.parseInt(minutes.trim());
						String clock = day(time).equals(day(now)) ? new SimpleDateFormat("HH:mm", Locale.US).format(new Date(time))
								: time < now ? "00:00" : key.equals("start") ? "23:58" : "23:59";
						times.append(times.length() > 0 ? "," : "").append(clock);
					}
					match.putUtfString(key + "time", times.toString());
				}
			}
		}
	}

	/** The comma list under a config key as ints, e.g. dailybonusarray. */
	public int[] configInts(String key) {
		String[] parts = root().optJSONObject("config").optString(key, "").split(",");
		int[] values = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			values[i] = Integer.parseInt(parts[i].trim());
		}
		return values;
	}

	/** The ground with this id from newgroundinfo or newmatch, or null. */
	public ISFSObject ground(int gid) {
		ISFSObject config = config();
		for (String key : new String[] { "newgroundinfo", "newmatch" }) {
			ISFSArray list = config.getSFSArray(key);
			for (int i = 0; list != null && i < list.size(); i++) {
				if (list.getSFSObject(i).getInt("id").intValue() == gid) {
					return list.getSFSObject(i);
				}
			}
		}
		return null;
	}

	void initPlayer(Player player) {
		JSONObject start = root().optJSONObject("newplayer");
		player.coin = start.optLong("coin");
		player.ruby = start.optInt("ruby");
		player.diamond = start.optInt("diamond");
		player.rupee = start.optInt("rupee");
		player.image = start.optInt("image", 1);
		player.vip = start.optInt("vip");
		player.sex = start.optInt("sex");
		player.explevel = start.optInt("explevel", 1);
	}

	/** The "gameinfo" string of the login reply: {"gameinfolist":[...]} with absolute times in ms. */
	public String gameInfo(long now) {
		try {
			JSONArray rows = root().optJSONArray("gameinfolist");
			JSONArray list = new JSONArray();
			for (int i = 0; rows != null && i < rows.length(); i++) {
				JSONObject row = new JSONObject(rows.getJSONObject(i).toString());
				row.put("publishtime", now + DAY * row.optLong("publishdays"));
				row.put("starttime", now + DAY * row.optLong("startdays"));
				row.put("endtime", now + DAY * row.optLong("enddays"));
				row.remove("publishdays");
				row.remove("startdays");
				row.remove("enddays");
				list.put(row);
			}
			return new JSONObject().put("gameinfolist", list).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String day(long time) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
	}

	public static String dateTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
	}
}
