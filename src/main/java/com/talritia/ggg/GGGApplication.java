/*
 * Sets up process-wide state in onCreate before any screen runs: the preferences file and its
 * shared editor, the channel, the SmartFox client and the start time.
 */
package com.talritia.ggg;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.View;

import com.google.adapter.LoopingPagerAdapter;
import com.google.app.GameUtils;
import com.google.sfs.SmartFoxClient;
import com.talritia.ggg.data.DataManager;

import java.util.ArrayList;

/**
 * The application: holds the one SmartFox client and the process-wide state the screens share.
 * The client exists from onCreate on, before any activity (and SFSController) is created.
 */
public final class GGGApplication extends Application {
	private static GGGApplication instance;

	/**
	 * The SmartFox connection. smartfox is the same object under the name MainActivity uses.
	 */
	public static SmartFoxClient analyticsHelper;
	public static SmartFoxClient smartfox;

	/**
	 * Preferences file "TEENPATTI", the same one the screens open by name.
	 */
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor prefsEditor;

	/**
	 * Lobby gallery icons and their adapter, built by SplashActivity after login.
	 */
	public static ArrayList<View> views;
	public static LoopingPagerAdapter sdkHelper;

	/**
	 * Distribution channel; read from the manifest meta-data UMENG_CHANNEL, empty without it.
	 */
	public static String channel = "";

	/**
	 * "New" badges of the offer groups 0, 1 and 2.
	 */
	public static boolean enabled;
	public static boolean flagB;
	public static boolean flagC;

	/**
	 * Time the last connection attempt started (SFSController sets it again on each connect).
	 */
	public static long startTime;

	public static GGGApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Mode 0 is Context.MODE_PRIVATE. prefsEditor is one editor shared by every screen, so a
		// commit from any screen also writes whatever other screens have staged on it.
		preferences = getSharedPreferences("TEENPATTI", 0);
		prefsEditor = preferences.edit();
		String metaChannel = GameUtils.getMetaData(this, "UMENG_CHANNEL");
		// The metadata can come back as null or as the literal text "null"; both leave channel
		// empty.
		if (metaChannel != null && !metaChannel.equals("null")) {
			channel = metaChannel;
		}
		// DataManager gets the channel's value at this point, so a later reassignment of
		// GGGApplication.channel does not reach it.
		DataManager.getInstance().channel = channel;
		analyticsHelper = new SmartFoxClient();
		// Both statics name one client, so code using either name talks to the same connection.
		smartfox = analyticsHelper;
		startTime = System.currentTimeMillis();
	}
}
