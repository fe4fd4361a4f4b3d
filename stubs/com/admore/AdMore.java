// Stand-in for the AdMore SDK's com.admore.AdMore: serves one plain ad from stubs/admore.properties and records clicks (no network).
package com.admore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * The ad comes from stubs/admore.properties, found relative to the working directory (the
 * project root under Maven), or from the file named by the system property "admore.properties".
 * Keys: ad.title, ad.content, ad.pname, ad.icon_url, ad.img_h. With no file, or no ad.title in
 * it, the list is empty. Before start the list is empty too.
 */
public final class AdMore {
	public static final String FILE_PROPERTY = "admore.properties";
	public static final String DEFAULT_FILE = "stubs/admore.properties";

	private static String appId;
	private static List<NativeData> ads = Collections.emptyList();
	private static final List<NativeData> clicks = new ArrayList<NativeData>();
	private static Handler mainHandler;

	private AdMore() {
	}

	public static synchronized void start(Context context, String id) {
		appId = id;
		ads = loadAds();
	}

	/** Hands the ad list to the callback on the main thread. */
	public static synchronized void getNativeList(Context context, final NativeDataCallBack callback) {
		final List<NativeData> list = new ArrayList<NativeData>(appId == null ? Collections.<NativeData>emptyList() : ads);
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.getNaliveList(list);
			}
		});
	}

	/** Records the click; nothing is opened. */
	public static synchronized void clickAd(Context context, NativeData ad) {
		clicks.add(ad);
	}

	/** The ads clicked so far, oldest first (for tests). */
	public static synchronized List<NativeData> getClickedAds() {
		return new ArrayList<NativeData>(clicks);
	}

	/** The app id given to start, or null before start (for tests). */
	public static synchronized String getAppId() {
		return appId;
	}

	private static List<NativeData> loadAds() {
		Properties props = new Properties();
		File file = new File(System.getProperty(FILE_PROPERTY, DEFAULT_FILE));
		try {
			InputStream in = new FileInputStream(file);
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return Collections.emptyList();
		}
		String title = props.getProperty("ad.title", "").trim();
		if (title.length() == 0) {
			return Collections.emptyList();
		}
		List<NativeData> list = new ArrayList<NativeData>();
		list.add(new NativeData(title, props.getProperty("ad.content", "").trim(), props.getProperty("ad.pname", "").trim(),
				props.getProperty("ad.icon_url", "").trim(), props.getProperty("ad.img_h", "").trim()));
		return list;
	}
}
