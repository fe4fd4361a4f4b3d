// Stand-in support for the Facebook SDK stand-ins: reads the sign-in setting file and posts answers to the main thread.
package com.facebook.internal;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The setting file is stubs/facebook.properties, found relative to the working directory (the
 * project root under Maven), or the file named by the system property "facebook.properties".
 * Keys: facebook.account.id, facebook.account.name, facebook.friends (id:name,id:name).
 * No file, or no account id in it, means no account: login reports cancel.
 */
public final class FacebookStubSettings {
	public static final String FILE_PROPERTY = "facebook.properties";
	public static final String DEFAULT_FILE = "stubs/facebook.properties";

	private static Handler mainHandler;

	private FacebookStubSettings() {
	}

	public static Properties load() throws IOException {
		Properties props = new Properties();
		File file = new File(System.getProperty(FILE_PROPERTY, DEFAULT_FILE));
		if (!file.isFile()) {
			return props;
		}
		InputStream in = new FileInputStream(file);
		try {
			props.load(in);
		} finally {
			in.close();
		}
		return props;
	}

	/** The account id, or null when none is set. */
	public static String accountId(Properties props) {
		String id = props.getProperty("facebook.account.id", "").trim();
		return id.length() == 0 ? null : id;
	}

	public static String accountName(Properties props) {
		return props.getProperty("facebook.account.name", "").trim();
	}

	/** The friends listed as "id:name,id:name"; an empty array when none are listed. */
	public static JSONArray friends(Properties props) throws JSONException {
		JSONArray friends = new JSONArray();
		for (String entry : props.getProperty("facebook.friends", "").split(",")) {
			int colon = entry.indexOf(':');
			if (colon <= 0) {
				continue;
			}
			JSONObject friend = new JSONObject();
			friend.put("id", entry.substring(0, colon).trim());
			friend.put("name", entry.substring(colon + 1).trim());
			friends.put(friend);
		}
		return friends;
	}

	/** Answers arrive later on the main thread, as the SDK's do. */
	public static synchronized void post(Runnable answer) {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(answer);
	}
}
