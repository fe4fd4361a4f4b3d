/*
 * Drives the app from its splash screen through login into the lobby against the in-process
 * GameServer, and checks what each screen shows. Every test starts from a reset server and its own
 * temporary Facebook settings file, which is named through a system property; tearDown clears that
 * property along with device.imei. The helpers build on each other: launch starts the app with
 * music that does not loop, lobby logs in as a guest and clears what opens over the lobby,
 * facebookAccount writes the account that the next sign-in finds, and push has the server send a
 * command to the first logged-in player. Assertions compare the app's views, read by id, with the
 * server's Player record.
 */
package com.talritia.ggg.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import com.admore.AdMore;
import com.facebook.AccessToken;
import com.google.app.GameConfig;
import com.google.app.GameUtils;
import com.google.helper.CommonAlertDialog;
import com.google.helper.SoundManager;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.talritia.ggg.AppHost;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.DataManager;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.HelpActivity;

import gameserver.GameServer;
import gameserver.Player;

/** Start, log in and the lobby. */
@RunWith(com.talritia.ggg.KlubTestRunner.class)
public class LobbyJobsTest {
	/**
	 * me() finds the logged-in player by this id, so it must match the device id that the app logs
	 * in with.
	 */
	private static final String IMEI = "356938035643809";
	/**
	 * This file is new and empty for each test, so a sign-in finds no account until
	 * facebookAccount writes one.
	 */
	private File fbSettings;

	@Before
	public void setUp() throws Exception {
		GameServer.get().reset();
		fbSettings = File.createTempFile("facebook", ".properties");
		// Set before any launch so that the app's Facebook sign-in reads this test's file and not
		// another's.
		System.setProperty("facebook.properties", fbSettings.getPath());
	}

	@After
	public void tearDown() {
		// Cleared after every test so that an id set by one test, such as the refused one in the
		// login error test, does not reach the next.
		System.clearProperty("device.imei");
		System.clearProperty("facebook.properties");
		fbSettings.delete();
	}

	private static Player me() {
		return GameServer.get().findPlayer(IMEI);
	}

	/**
	 * Returns null when no dialog is open; otherwise the message is read from the dialog's
	 * updateLabel view.
	 */
	private static String dialogText(AppHost app) {
		return app.dialog() == null ? null : app.text("updateLabel");
	}

	/**
	 * Launches with music that does not loop within a test: ShadowMediaPlayer doubles its pending
	 * events at each loop of a looping player, so AppHost's 1 s music hangs the looper after some
	 * seconds of lobby time.
	 */
	private static AppHost launch() throws Exception {
		AppHost app = new AppHost().launch();
		// Every media player made after this reports an hour-long track with no preparation delay,
		// which is longer than any test runs.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		SoundManager.getInstance().stopMusic(); // the splash's player: the next screen makes a new one
		return app;
	}

	/** Slides the lobby's side menu in. */
	private static void openMenu(AppHost app) throws Exception {
		app.click("mascot_button");
		// The 700 ms gives the slide time to finish before the menu's buttons are clicked.
		app.run(700);
	}

	/** The Facebook stand-in's account for the next sign-in. */
	private void facebookAccount() throws Exception {
		try (FileWriter w = new FileWriter(fbSettings)) {
			// The name written here is the one facebookLobby waits for in the profile and then
			// expects in the lobby's name label.
			w.write("facebook.account.id=100000000000001\nfacebook.account.name=Test Player\n");
		}
	}

	/** AppHost.toLobby with launch() above. */
	private static AppHost lobby() throws Exception {
		// Waits up to 10 s for the flip-card screen, dismisses a dialog only if one is open over
		// it, and lets AppHost close the billboard, so callers start from the lobby.
		AppHost app = launch();
		app.click("billboard_close");
		app.click("loginButton");
		app.until(10000, () -> app.top() instanceof FlipCardActivity);
		if (app.dialog() != null) {
			app.dialog().dismiss();
		}
		app.closeBillboard();
		return app;
	}

	/** Waits (at most ms) for the lobby of the stand-in's Facebook account, closes what opens over it and reads its name. */
	private static void facebookLobby(AppHost app, long ms) throws Exception {
		// The wait also checks the profile name, not only the screen, so the lobby's labels are
		// not read before the account's data has arrived.
		app.until(ms, () -> app.top() instanceof FlipCardActivity && MainActivity.instance != null
				&& "Test Player".equals(DataManager.getInstance().playerProfile.getName()));
		if (app.dialog() != null) {
			app.dialog().dismiss();
		}
		app.closeBillboard();
		assertEquals("Test Player", app.text("text_name"));
		assertEquals("Log out", app.text("facebook_text"));
	}

	private static void push(String cmd, SFSObject params) throws Exception {
		// Sends cmd with params from the server's side to the first logged-in connection, as a
		// push the app did not request; at least one player must be logged in.
		GameServer.get().loggedIn().get(0).reply(cmd, params);
	}

	@Test
	public void guestLogin_fillsTheLobbyFromTheLogin() throws Exception {
		AppHost app = lobby();
		assertTrue(app.top() instanceof MainActivity);
		assertEquals("Guest3809", app.text("text_name"));
		assertEquals(String.valueOf(me().ruby), app.text("ruby_text"));
		assertEquals(String.valueOf(me().diamond), app.text("diamond_text"));
		assertEquals(GameUtils.formatCompactNumber(me().coin), app.text("quick_text"));
		assertEquals(me().coin, DataManager.getInstance().playerProfile.getCoins());
		assertEquals("Log in", app.text("facebook_text"));
		assertEquals(6, GGGApplication.views.size());
	}

	@Test
	public void facebookLogin_cancelWithoutAccount_thenSignsInWithTheAccount() throws Exception {
		AppHost app = launch();
		app.click("billboard_close");
		app.click("facebookButton");
		// With no account in the settings file, the sign-in fails: it leaves a toast and the app
		// stays on the splash screen.
		app.run(500);
		assertEquals("Could not connect to Facebook. Please try again.", AppHost.toast());
		assertTrue(app.top() instanceof SplashActivity);

		facebookAccount();
		app.click("facebookButton");
		facebookLobby(app, 30000);
		assertEquals("facebook", GameServer.get().findPlayer("100000000000001").imsi);
	}

	@Test
	public void languageChoice_isSavedAndChangesTheTexts() throws Exception {
		AppHost app = launch();
		app.click("billboard_close");
		app.click("toggleButton");
		app.run(600);
		app.click("hindiText");
		assertEquals("hi", GGGApplication.preferences.getString("locale", null));
		assertEquals("English", app.text("hindiText"));
		assertEquals("तीन पत्ती क्लब", app.top().getString(com.talritia.ggg.R.string.app_name));

		app.click("loginButton");
		app.until(10000, () -> app.top() instanceof FlipCardActivity);
		// Unlike lobby(), this dismisses without a null check, because a dialog is expected over
		// the flip-card screen on this path.
		app.dialog().dismiss();
		app.closeBillboard();
		assertEquals("स्वागत", app.text("welcome"));
		assertEquals("English", app.text("hindi"));

		openMenu(app);
		app.click("bengali");
		assertEquals("bn", GGGApplication.preferences.getString("locale", null));
		assertEquals("স্বাগতম", app.text("welcome"));
		assertEquals("সেটিংস", app.text("settings_text"));
		assertEquals("हिन्दी", app.text("hindi"));
		app.run(700);
		app.click("bengali"); // now reads "English"
		assertEquals("en", GGGApplication.preferences.getString("locale", null));
		assertEquals("Welcome", app.text("welcome"));
	}

	@Test
	public void connectionTrouble_loginErrorRetryAndExit() throws Exception {
		System.setProperty("device.imei", "35693 8035643809"); // a name the server refuses
		AppHost app = launch();
		app.click("billboard_close");
		app.click("loginButton");
		app.until(3000, () -> app.dialog() != null);
		assertEquals("Login failed.", dialogText(app));
		app.click("imageCancel"); // Retry: the same name fails again
		app.until(3000, () -> app.dialog() != null);
		assertEquals("Login failed.", dialogText(app));
		app.click("imageOK"); // Exit: back to the splash
		assertNull(app.dialog());
		assertTrue(app.top() instanceof SplashActivity);
	}

	@Test
	public void connectionTrouble_loginTimeoutAfter45sThenRetryLogsIn() throws Exception {
		// The server leaves the next single connection unanswered, so the first login gets no
		// reply and only the Retry is answered.
		GameServer.get().leaveConnectionsUnanswered(1);
		AppHost app = launch();
		app.click("billboard_close");
		app.click("loginButton");
		// LoginTimeoutTask runs on a java.util.Timer, 45 s of wall-clock time after connect(), and posts the
		// dialog to the main thread: the app's clock follows the wall clock here, as on a device.
		long last = System.currentTimeMillis();
		// Loops until the dialog shows or 90 s of wall time pass, feeding the app exactly the
		// elapsed wall time every 100 ms so that its clock and the timer move together.
		for (long end = last + 90000; last < end && (CommonAlertDialog.dialog == null || !CommonAlertDialog.dialog.isShowing());) {
			Thread.sleep(100);
			long now = System.currentTimeMillis();
			app.run(now - last);
			last = now;
		}
		assertEquals("The connection timed out.", dialogText(app));
		assertTrue(AppHost.toasts().contains("Network error. Please check your connection.")); // the loading gave up at 35 s
		app.click("imageCancel"); // Retry: this time the server answers
		app.until(10000, () -> app.top() instanceof FlipCardActivity && MainActivity.instance != null);
		// Exactly one player is logged in, so the unanswered first connection did not leave a
		// second login behind.
		assertEquals(1, GameServer.get().loggedIn().size());
	}

	@Test
	public void sideMenu_facebookLogInFromTheGuestLobby() throws Exception {
		AppHost app = lobby();
		facebookAccount();
		openMenu(app);
		app.click("facebook_text"); // back to the splash, which clicks its Facebook button a second later
		facebookLobby(app, 15000);

		openMenu(app);
		app.click("facebook_text"); // Log out: the Facebook session ends, under the loading
		// 100 ms is enough for the logout to clear the access token while the loading dialog is
		// still showing.
		app.run(100);
		assertNull(AccessToken.getCurrentAccessToken());
		assertTrue(app.dialog() instanceof com.google.ui.LoadingDialog);
	}

	@Test
	public void connectionTrouble_lostConnectionRetryAndOffline() throws Exception {
		AppHost app = lobby();
		// Every connection is cut at once, and the app must report it with a dialog within 3 s.
		GameServer.get().dropConnections();
		app.until(3000, () -> app.dialog() != null);
		assertEquals("Connection to the server was lost.", dialogText(app));
		app.click("imageCancel"); // Retry: connects and logs in again
		// Retry counts as done once the server lists one logged-in player again; the extra 500 ms
		// lets either the lobby or a billboard come up on top.
		app.until(5000, () -> GameServer.get().loggedIn().size() == 1);
		app.run(500);
		assertTrue(app.top() instanceof MainActivity || app.top() instanceof BillboardActivity);
		assertTrue(GGGApplication.analyticsHelper.isConnected());

		GameServer.get().dropConnections();
		app.until(3000, () -> app.dialog() != null);
		// After the connection is lost a second time, the dialog's imageGift button leads into
		// Game3Activity instead of reconnecting.
		app.click("imageGift");
		assertTrue(app.top() instanceof Game3Activity);
	}

	@Test
	public void lobbyPushes_balanceTickerAndMessages() throws Exception {
		AppHost app = lobby();
		SFSObject balance = new SFSObject();
		// Coin is sent as a long, and ruby and diamond as ints. The coin label shows the compact
		// form, while the other two show plain numbers.
		balance.putLong("coin", 1234567L);
		balance.putInt("ruby", 42);
		balance.putInt("diamond", 7);
		push("BALANCEUPDATE", balance);
		app.run(100);
		assertEquals(GameUtils.formatCompactNumber(1234567L), app.text("quick_text"));
		assertEquals("42", app.text("ruby_text"));
		assertEquals("7", app.text("diamond_text"));
		assertEquals(1234567L, DataManager.getInstance().playerProfile.getCoins());

		SFSObject scroll = new SFSObject();
		scroll.putInt("senderuid", 1);
		scroll.putUtfString("sendername", "Ravi");
		scroll.putInt("receiveruid", 0);
		scroll.putUtfString("receivername", "");
		// The lobby keeps this content HTML-escaped: the tags read back as &lt; and &gt; entities,
		// not as markup.
		scroll.putUtfString("content", "won <b>big</b>");
		push("SCROLLMSG", scroll);
		app.run(100);
		MainActivity lobby = (MainActivity) app.top();
		assertEquals("won &lt;b&gt;big&lt;/b&gt;", lobby.scrollMessages.getFirst().getContent());
		assertEquals("Ravi", lobby.scrollMessages.getFirst().getSenderName());

		SFSObject match = new SFSObject();
		match.putUtfString("content", "Your match starts now");
		push("MATCHSUCCESSMSG", match);
		app.run(100);
		assertEquals("Your match starts now", AppHost.toast());
	}

	@Test
	public void gallery_itemOpensItsGroundList() throws Exception {
		AppHost app = lobby();
		AdapterView<?> gallery = (AdapterView<?>) app.byId("gallery");
		int position = gallery.getSelectedItemPosition();
		// The gallery position may run past the size of views, so it wraps with modulo. For
		// example, position 8 with 6 views picks views[2], and the ground opened must be that
		// view's tag plus one.
		int tag = (Integer) GGGApplication.views.get(position % GGGApplication.views.size()).getTag();
		gallery.performItemClick(gallery.getSelectedView(), position, gallery.getItemIdAtPosition(position));
		app.run(300);
		assertTrue(app.top() instanceof GroundListActivity);
		assertEquals(tag + 1, app.top().getIntent().getIntExtra("groundId", -1));
	}

	@Test
	public void sideMenu_settingsHelpRateAndShare() throws Exception {
		AppHost app = lobby();
		openMenu(app);
		assertEquals(View.VISIBLE, app.byId("function_buttons").getVisibility());
		app.click("settings_text");
		assertTrue(app.top() instanceof SettingActivity);
		app.back();
		app.until(2000, () -> app.top() instanceof MainActivity);
		// Each return to the lobby gets 400 ms more before the next menu click.
		app.run(400);
		app.click("welcome");
		assertTrue(app.top() instanceof HelpActivity);
		app.back();
		app.until(2000, () -> app.top() instanceof MainActivity);
		app.run(400);
		app.click("quit_text");
		// Quit does not leave the app here: it starts a view intent and shows a toast, and the
		// share entry is then clicked from the same screen.
		Intent market = shadowOf(app.top()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("Do you want to quit? Please rate us on Google Play!", AppHost.toast());
		app.run(400);
		app.click("share_text");
		assertEquals(GameConfig.shareUrl, shadowOf(app.top()).getNextStartedActivity().getDataString());
	}

	@Test
	public void billboardBadge_showsNewRowsUntilTheirGroupIsOpenedInTheOffers() throws Exception {
		AppHost app = lobby();
		assertTrue(MainActivity.instance.badgeView.isShown()); // the login's rows are new to the device
		app.click("billboard_button");
		app.click("billboard_offers");
		assertTrue(app.top() instanceof OfferActivity);
		ExpandableListView offers = (ExpandableListView) app.byId("offer_list");
		offers.performItemClick(null, 0, 0); // the group of type 0
		app.run(300);
		assertTrue(app.texts().contains("Welcome to Teen Patti"));
		// Group 1 must be turned into its flat list position, because group 0 is now expanded and
		// its children come before group 1.
		offers.performItemClick(null, offers.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
		app.run(300);
		assertTrue(app.texts().contains("Jackpot wheel"));
		app.click("button_header_back");
		app.until(2000, () -> app.top() instanceof MainActivity);
		// Both groups have now been opened, so the lobby's badge must be hidden again.
		assertFalse(MainActivity.instance.badgeView.isShown());
	}

	@Test
	public void nativeAd_footerClickAndNoThanks() throws Exception {
		AppHost app = lobby();
		// After play_button the footer shows a native ad. downloadButton must record exactly one
		// clicked ad, and txtNoThanks must remove the footer from layout.
		app.click("play_button");
		app.run(100);
		assertEquals(View.VISIBLE, app.byId("rl_footer").getVisibility());
		assertEquals("Sample Game", app.text("txtAppName"));
		assertEquals("com.example.samplegame", app.text("txtAppCategory"));
		app.click("downloadButton");
		assertEquals(1, AdMore.getClickedAds().size());
		assertEquals("Sample Game", AdMore.getClickedAds().get(0).getTitle());
		app.click("txtNoThanks");
		assertEquals(View.GONE, app.byId("rl_footer").getVisibility());
	}

	@Test
	public void oneTimeBonuses_claimTask5And6WithToasts() throws Exception {
		// Both one-time bonuses are set up before login: a coronacoin setting of 500, and
		// preferences written with versionCode 0 and isGooglePlay false.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "coronacoin", 500);
		RuntimeEnvironment.getApplication().getSharedPreferences("TEENPATTI", 0).edit()
				.putInt("versionCode", 0).putBoolean("isGooglePlay", false).commit();
		AppHost app = lobby();
		app.run(300);
		// The award at index 4 of GameConfig.taskAwards, parsed from its string, is the other
		// amount the toast may show.
		int gp = Integer.parseInt(GameConfig.taskAwards[4]);
		// Both replies toast MainActivity.lastReason 10 ms later, so two quick replies may toast the same text.
		assertTrue(AppHost.toasts().contains("You've just earned 500 coins!") || AppHost.toasts().contains("You've just earned " + gp + " coins!"));
		assertEquals(me().coin, DataManager.getInstance().playerProfile.getCoins());
		// Once claimed, the coronacoin setting reads 0, updateGPSuc is saved as false, and the
		// server records task 6 as done.
		assertEquals(0, Settings.System.getInt(app.top().getContentResolver(), "coronacoin"));
		assertFalse(GGGApplication.preferences.getBoolean("updateGPSuc", true));
		assertTrue(me().tasksDone.contains(6));
	}

	@Test
	public void exit_confirmDialogThenTheAppsExitPath() throws Exception {
		AppHost app = lobby();
		app.back();
		app.run(100);
		assertEquals("Do you want to exit the game?", dialogText(app));
		app.click("imageOK"); // no: the dialog closes
		assertNull(app.dialog());
		app.back();
		app.run(100);
		app.byId("imageCancel").performClick(); // yes: every screen finishes, so AppHost.run has no top to follow
		// With no activity on top, AppHost.run cannot be used, so the main looper is idled
		// directly and the server gets up to 2 s to finish the logout.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		GameServer.get().awaitIdle(2000);
		assertTrue(MainActivity.instance.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(GGGApplication.analyticsHelper.isConnected());
		assertTrue(GameServer.get().loggedIn().isEmpty());
	}
}
