/*
 * Runs as a short-lived started service. Each alarm start looks for the nearest upcoming match
 * start in DataManager's two match lists and posts one notification for it; any other start does
 * nothing. The service stops itself after every start, whether or not a reminder went out.
 */
package com.talritia.ggg.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import com.google.app.GameUtils;
import com.google.app.Logger;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.GroundItem;

import java.util.ArrayList;

/**
 * A service despite its name: GameUtils.scheduleAlarm starts it every four hours with the action
 * <package>.AlarmAction. Each start raises the tournament reminder for the next match of the login
 * config (DataManager's match lists) that starts before the following alarm, then the service stops.
 */
public class GameActivity extends Service {
	/** The alarm's repeat interval in GameUtils.scheduleAlarm. */
	private static final long ALARM_INTERVAL = 14400000L;
	/** SplashActivity's personal messages use id 1. */
	private static final int NOTIFICATION_ID = 2;
	private final String logTag = getClass().getSimpleName();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start without the alarm action, or with a null intent after a restart, falls through
		// to stopSelf with no reminder.
		if (intent != null && (getPackageName() + ".AlarmAction").equals(intent.getAction())) {
			GroundItem match = findNextMatch(System.currentTimeMillis());
			if (match != null) {
				showReminder(match);
			}
		}
		// stopSelf(startId) stops the service only if no later start has arrived since this one.
		// START_NOT_STICKY keeps the system from restarting the service after it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	/**
	 * The match with the earliest of today's start times after now and within one alarm interval;
	 * null when none, also when the process has no login data.
	 */
	private GroundItem findNextMatch(long now) {
		ArrayList<GroundItem> matches = new ArrayList<GroundItem>();
		matches.addAll(DataManager.getInstance().getMatchListA());
		matches.addAll(DataManager.getInstance().getMatchListB());
		GroundItem next = null;
		long nextStart = Long.MAX_VALUE;
		for (int i = 0; i < matches.size(); i++) {
			String times = matches.get(i).getStartTimes();
			if (times == null || times.length() == 0) {
				continue;
			}
			String[] startTimes = times.split(",");
			for (int j = 0; j < startTimes.length; j++) {
				long st = GameUtils.parseTodayTime(startTimes[j]);
				// The window is open at now and closed at now plus four hours. At 10:00, with
				// parsed times of 09:00, 12:30 and 15:00 today, 09:00 is past, 15:00 is after
				// 14:00, and 12:30 is chosen. Across all matches the earliest qualifying time
				// wins, and a tie keeps the match found first, list A before list B.
				if (st > now && st <= now + ALARM_INTERVAL && st < nextStart) {
					nextStart = st;
					next = matches.get(i);
				}
			}
		}
		return next;
	}

	/** The notification as SplashActivity posts it, with the match's alert text. */
	private void showReminder(GroundItem match) {
		Logger.error(logTag, "match reminder: " + match.getMessage());
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(this, SplashActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		Notification notification = (new Notification.Builder(this))
				.setSmallIcon(R.drawable.icon)
				.setLargeIcon(bm)
				.setContentIntent(contentIntent)
				.setContentTitle(getString(R.string.title_system_news))
				.setContentText(match.getMessage())
				.build();
		// A fixed id makes each reminder replace the previous one instead of stacking.
		notificationManager.notify(NOTIFICATION_ID, notification);
	}
}
