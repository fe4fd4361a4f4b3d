/*
 * Tests the richest-players list, tournament grounds, match results and reminders against the
 * in-process GameServer, each after a guest login. setUp resets the server and shifts the default
 * time zone so that local time is near noon. tearDown closes the table and the ground list, whose
 * static instances and timers would otherwise reach into the next test, and then restores the
 * zone. A UI test must call lobby() first, because it creates the AppHost that the helpers and
 * tearDown use. The helpers find gallery icons, grid cells and ground items by tag or text, and
 * waitFor advances both the wall clock and the scheduler until timer-driven text appears.
 */
package com.talritia.ggg.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.talritia.ggg.AppHost;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.GroundItem;
import com.talritia.teenpatti.activity.Game1Activity;

import gameserver.GameServer;

/** The richest-players list, tournament grounds, results and reminders, from the launcher. */
@RunWith(com.talritia.ggg.KlubTestRunner.class)
public class RanksAndMatchesTest {
	/**
	 * Stays null in a test that never calls lobby(), such as the status test, and tearDown then
	 * skips its UI cleanup.
	 */
	private AppHost app;

	/** Guest login to the lobby; a long music piece, as Robolectric's looping MediaPlayer doubles its events at each end. */
	private AppHost lobby() throws Exception {
		app = new AppHost();
		// Every new MediaPlayer reports a duration of 3,600,000 ms (one hour) with no preparation
		// delay, so the looping music rarely reaches its end during a test.
		ShadowMediaPlayer.setCreateListener((p, sp) -> ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0)));
		return app.toLobby();
	}

	/**
	 * Captured when the instance is built, before setUp changes it, so tearDown can put the
	 * original zone back.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	/** A device where it is about noon, so that the stand-in's match times (minutes from the day's first login) stay within today. */
	@Before
	public void setUp() throws Exception {
		// The offset is 12 minus the current UTC hour. At 15:xx UTC it is −3 and at 02:xx it is
		// +10, and either way local time becomes 12:xx. The value always lies between −11 and +12,
		// within ZoneOffset's range.
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
		// Clears the players, payments and matches left on the shared server by earlier tests.
		GameServer.get().reset();
	}

	/**
	 * The table closes, so the next test's Game1Activity is a new one (its instance is static); a ground list closes,
	 * so its refresh timer (wall clock) asks for no loading in the next test.
	 */
	@After
	public void tearDown() throws Exception {
		// finish alone only requests closing; run(0) carries out the lifecycle so the static
		// instance is released.
		if (app != null && app.top() instanceof Game1Activity) {
			app.top().finish();
			app.run(0);
		}
		if (app != null && GroundListActivity.getInstance() != null) {
			GroundListActivity.getInstance().finish();
			app.run(0);
		}
		TimeZone.setDefault(zone);
	}

	/** Taps the lobby's gallery icon that lists ground n (SplashActivity tags icon n - 1). */
	private static void openGround(AppHost app, int n) throws Exception {
		AdapterView<?> gallery = (AdapterView<?>) app.byId("gallery");
		int pos = gallery.getSelectedItemPosition();
		// Starting from the selected position, the loop steps forward and wraps over
		// GGGApplication.views with the modulo until it reaches the icon tagged n − 1. For
		// example, ground 3 is the icon tagged 2.
		while ((Integer) GGGApplication.views.get(pos % GGGApplication.views.size()).getTag() != n - 1) {
			pos++;
		}
		gallery.performItemClick(null, pos, pos);
		// Gives the ground list time to open and load its grounds.
		app.run(1000);
	}

	/** Taps the ground list's cell that shows text. */
	private static void tapCell(AppHost app, String text) throws Exception {
		AdapterView<?> grid = (AdapterView<?>) app.byId("grid_view");
		// Only the grid's current children are searched, so the cell must already be laid out on
		// screen.
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (AppHost.byText(grid.getChildAt(i), text) != null) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				app.run(0);
				return;
			}
		}
		fail("no cell " + text);
	}

	/** Lets the ground list's countdown timer (a java.util.Timer, on the wall clock) tick until text shows. */
	private String waitFor(String text) throws Exception {
		// Waits at most 50 rounds of 100 ms sleep plus 100 ms of scheduler time, about five
		// seconds. It returns the texts either way, so a failing assertion prints what was shown.
		for (int i = 0; i < 50 && !app.texts().contains(text); i++) {
			Thread.sleep(100);
			app.run(100);
		}
		return app.texts();
	}

	private static GroundItem match(String name) {
		// Searches the ground list DataManager received at login, and raises an AssertionError
		// when no ground has the name.
		for (GroundItem item : DataManager.getInstance().getGroundList()) {
			if (name.equals(item.getName())) {
				return item;
			}
		}
		throw new AssertionError("no match " + name);
	}

	@Test
	public void richestPlayersFromTheLobbyAreCachedForSixteenHours() throws Exception {
		lobby();
		app.click("rank_button");
		app.run(500);
		assertEquals("RankActivity", app.top().getClass().getSimpleName());
		String shown = app.texts();
		// The player's name is followed by their coins on the next line, and Raja Rani is listed
		// before Ace Arjun.
		assertTrue(shown, shown.indexOf("Raja Rani\n98500000") >= 0 && shown.indexOf("Raja Rani") < shown.indexOf("Ace Arjun"));
		String me = DataManager.getInstance().playerProfile.getName();
		assertTrue(shown, shown.contains(me + "\n" + DataManager.getInstance().playerProfile.getCoins()));
		// The reply is kept as tab-separated lines, and the pref "rankdata" holds the time it was written.
		File cache = app.top().getFileStreamPath("rankdata");
		// Each cached row holds three tab-separated fields, starting with the name and the coins.
		assertTrue(new String(Files.readAllBytes(cache.toPath()), "UTF-8").startsWith("Raja Rani\t98500000\t3\n"));
		assertTrue(System.currentTimeMillis() - GGGApplication.preferences.getLong("rankdata", 0) < 60000);
		app.click("button_back");
		assertEquals("MainActivity", app.top().getClass().getSimpleName());

		// Within 16 hours the list comes from the file; after that from the server again.
		Files.write(cache.toPath(), "Cached Player\t5\t1\n".getBytes("UTF-8"));
		app.click("rank_button");
		app.run(500);
		assertTrue(app.texts(), app.texts().contains("Cached Player\n5") && !app.texts().contains("Raja Rani"));
		app.click("button_back");
		// Moving the stored time 17 hours back passes the 16-hour limit, so the list is fetched
		// from the server again.
		GGGApplication.prefsEditor.putLong("rankdata", System.currentTimeMillis() - 17 * 3600 * 1000L).commit();
		app.click("rank_button");
		app.run(500);
		assertTrue(app.texts(), app.texts().contains("Raja Rani") && !app.texts().contains("Cached Player"));
	}

	@Test
	public void tournamentStatusFollowsTodaysStartAndEndTimes() throws Exception {
		SimpleDateFormat clock = new SimpleDateFormat("HH:mm");
		long now = System.currentTimeMillis();
		// Two minutes either side of now, formatted in the shifted zone, so neither slot crosses
		// midnight.
		String earlier = clock.format(new Date(now - 2 * 60000)), later = clock.format(new Date(now + 2 * 60000));
		GroundItem item = new GroundItem();
		item.setType(3);
		item.setStartTime("00:00");
		item.setEndTime("00:00");
		// As the messages label them, the first number is 0 before a slot starts, 1 while one runs
		// and 2 once all are over. A single 00:00 to 00:00 slot counts as always open.
		assertEquals("always open", "1,0", GroundListActivity.getGroundStatus(item));
		item.setStartTime("00:00," + earlier);
		item.setEndTime("00:00," + later);
		assertEquals("first slot over, second running", "1,1", GroundListActivity.getGroundStatus(item));
		item.setStartTime("00:00," + later);
		item.setEndTime("00:00,23:59");
		assertEquals("first slot over, second ahead", "0,0", GroundListActivity.getGroundStatus(item));
		item.setStartTime("00:00");
		item.setEndTime(earlier);
		assertEquals("all over", "2,0", GroundListActivity.getGroundStatus(item));
	}

	@Test
	public void tournamentGroundsShowTheirStatusAndJoinOnlyWhenOpen() throws Exception {
		lobby();
		openGround(app, 3);
		String cells = waitFor("start:");
		// An end countdown of 01:mm:ss means the running cup ends in one to two hours. The start
		// countdown below means another match starts within half an hour.
		assertTrue(cells, cells.contains("The Daily Cup starts soon. Join now?") && cells.matches("(?s).*\nend:01:[0-5]\\d:\\d\\d\n.*"));
		assertTrue(cells, cells.matches("(?s).*\nstart:00:[0-2]\\d:\\d\\d\n.*"));
		assertEquals("0,0", GroundListActivity.getGroundStatus(match("Evening Cup")));

		// Not open yet: the dialog's rewards tab lists the awards, its rank tab this match's results (MATCHTOPLIST),
		// its join button only says it has not started.
		tapCell(app, "The Evening Cup starts soon. Join now?");
		assertNotNull(app.dialog());
		app.click("matchgame_reward");
		assertTrue(app.texts(), app.texts().contains("1\n5\n50k\n") && app.texts().contains("0\n2\n20k\n"));
		app.click("matchgame_rank");
		app.run(300);
		assertTrue(app.texts(), app.texts().contains("Evening Cup\n") && !app.texts().contains("Daily Cup\n"));
		app.click("rl_room_join");
		// Checks the whole list of toasts, because later toasts may have replaced the latest one.
		assertTrue(AppHost.toasts().contains("This tournament has not started yet."));
		assertEquals("GroundListActivity", app.top().getClass().getSimpleName());

		// Running and free: the first tap opens the dialog, its join sends JOINGROUND and the table opens.
		tapCell(app, "The Daily Cup starts soon. Join now?");
		app.click("rl_room_join");
		app.run(1500);
		assertTrue(String.valueOf(app.top()), app.top() instanceof Game1Activity);
		// gid 101 is the Daily Cup ground the join was sent for.
		assertEquals(101, DataManager.getInstance().getCurrentGround().getGid());
	}

	@Test
	public void prepaidTournamentChargesItsFeeOnceAndTheTableListsTheOthers() throws Exception {
		lobby();
		// The profile's avatar URL is the key the server files this guest under, as the findPlayer
		// calls use it.
		String imei = DataManager.getInstance().playerProfile.getAvatarUrl();
		// The guest starts with exactly the five rubies the championship costs.
		assertEquals(5, GameServer.get().findPlayer(imei).ruby);
		openGround(app, 4);
		tapCell(app, "The Ruby Championship starts soon. Join now?");
		app.click("rl_room_join");
		app.run(1500);
		// JOINGROUND{gid:102, ifpayed:false}: the server takes the 5 rubies and seats the player.
		assertEquals(0, GameServer.get().findPlayer(imei).ruby);
		// The client's profile is updated from the reply, so it agrees with the server's count of
		// 0.
		assertEquals(0, DataManager.getInstance().playerProfile.getRuby());
		assertTrue(String.valueOf(app.top()), app.top() instanceof Game1Activity);
		// The deal at a match table brings MYMATCHRANK, which the table shows.
		assertTrue(AppHost.toasts().contains("Your rank:1/3"));
		// At the table the match button lists the other tournaments running or about to start.
		app.click("game_match_button");
		String list = app.texts();
		// The table's match list names running matches as Opening and upcoming ones with their
		// time to start.
		assertTrue(list, list.contains("Match: Daily Cup(Opening)") && list.contains("Match: Evening Cup(start in 2"));

		// Paid once for this session of the match: the next tap joins at once with ifpayed true, free.
		app.dialog().dismiss();
		app.top().finish();
		// Dismissing the dialog and finishing the table returns to the ground list for the second
		// join.
		app.run(0);
		openGround(app, 4);
		tapCell(app, "The Ruby Championship starts soon. Join now?");
		// No dialog opens this time: the tap joins at once, and the unchanged ruby count shows it
		// was free.
		app.run(1500);
		assertNull(app.dialog());
		assertTrue(String.valueOf(app.top()), app.top() instanceof Game1Activity);
		assertEquals(0, GameServer.get().findPlayer(imei).ruby);
	}

	@Test
	public void tournamentResultsFromTheGroundListsRankButton() throws Exception {
		lobby();
		openGround(app, 3);
		app.click("button_rank");
		app.run(1500);
		assertEquals("MatchRankActivity", app.top().getClass().getSimpleName());
		assertNull(app.dialog());
		ExpandableListView list = (ExpandableListView) app.top().findViewById(com.talritia.ggg.R.id.rank_list);
		// Three match groups appear, one per tournament ground.
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertTrue(app.texts(), app.texts().contains("Daily Cup\n"));
		// A match opens to its days; a session's row opens its winners.
		list.expandGroup(0);
		app.run(100);
		GroundItem cup = match("Daily Cup");
		View row = AppHost.byText(app.top().getWindow().getDecorView(), cup.getStartTimes() + "~" + cup.getEndTimes());
		// The text view that shows the session's times is not clickable itself, so the loop walks
		// up to the nearest clickable ancestor row.
		while (!row.isClickable() && row.getParent() instanceof View) {
			row = (View) row.getParent();
		}
		Thread.sleep(600);
		row.performClick();
		app.run(100);
		// The opened session lists rank, name, coins and the prize line for each winner.
		assertTrue(app.texts(), app.texts().contains("1\nRaja Rani\n98500000\n10 Ruby 2 Diamond\n"));
	}

	@Test
	public void remindersOfferToJoinAndTheAlarmServiceNotifies() throws Exception {
		lobby();
		GroundItem evening = match("Evening Cup");
		// The alarm that login schedules starts the GameActivity service, which names the next match.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.top().getSystemService(Context.ALARM_SERVICE));
		// The pending intent's saved intent is what the alarm would start, so the test can start
		// the service directly.
		Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		// Creates the service and delivers a single start command with flags 0 and startId 1.
		Robolectric.buildService(GameActivity.class, alarm).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) app.top().getSystemService(Context.NOTIFICATION_SERVICE);
		// The reminder is posted under notification id 2.
		Notification shown = shadowOf(notifications).getNotification(2);
		assertEquals("The Evening Cup starts soon. Join now?", shadowOf(shown).getContentText().toString());

		// The reminder SplashActivity schedules for the start fires (its timer's wait left out).
		MatchStartTask task = new MatchStartTask(SplashActivity.instance);
		task.matchInfo = evening;
		task.run();
		app.run(100);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertNotNull(AppHost.byText(popup.getContentView(), "The Evening Cup starts soon. Join now?"));
		// Tapping the popup's image joins the match, and the run lets the table open.
		popup.getContentView().findViewById(com.talritia.ggg.R.id.imageView).performClick();
		app.run(1500);
		// gid 103 is the Evening Cup ground, so the join came from the reminder and not from
		// another ground.
		assertEquals(103, DataManager.getInstance().getCurrentGround().getGid());
		assertTrue(String.valueOf(app.top()), app.top() instanceof Game1Activity);
	}
}
