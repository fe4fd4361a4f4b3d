/*
 * Drives the app from the launcher into the lobby through AppHost, then works the profile,
 * settings, help and broadcast screens as a user would. Each test checks what the screen shows and
 * also the data behind it: the in-process GameServer's player record, DataManager's profile and
 * setting table, or the shared preferences. The private helpers handle two kinds of timing.
 * Wall-clock click guards are cleared with Thread.sleep before a click, and the work a click posts
 * is run with app.run. tap and drag send real MotionEvents, so handlers that read touches fire,
 * not just click listeners.
 */
package com.talritia.ggg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.google.app.GameConfig;
import com.google.helper.SoundManager;
import com.google.ui.HornDialog;
import com.talritia.ggg.AppHost;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.KlubTestRunner;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.ChatMessage;
import com.talritia.teenpatti.activity.HelpActivity;

import gameserver.GameServer;
import gameserver.Player;

/** Person info, settings, help and the broadcast, each from the launcher as a user reaches it. */
@RunWith(KlubTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class ProfileSettingsHelpTest {

	/**
	 * JUnit builds a new instance of the class for every test method, so each test gets a fresh
	 * AppHost from this field and nothing in it carries over between tests.
	 */
	private final AppHost app = new AppHost();

	/** Avatar -> profile, a new face, nickname and mood, save -> success toast, record updated, lobby shows them. */
	@Test
	public void profileEditIsSavedAndShownInLobby() throws Exception {
		app.toLobby();
		app.click("avatar");
		// The avatar must open PersonInfoActivity; every later id in this test belongs to that
		// screen.
		assertEquals(PersonInfoActivity.class, app.top().getClass());
		app.click("setting_gravatar");
		// Face 3 is the choice the later assertions expect: the server record's image becomes 3,
		// and the lobby shows GameConfig.badgeResIds[3].
		app.click("dialog_face_select_face3");
		app.type("setting_nickname", "Raju King");
		app.type("setting_description", "Lucky tonight");
		save();

		// The expected toast is read through the current activity's resources, so the check
		// follows whatever locale the qualifiers select.
		assertEquals(app.top().getString(R.string.common_success), AppHost.toast());
		// The assertions read the server's copy of the logged-in guest, which proves the save
		// reached the server and did not only change the local profile.
		Player record = GameServer.get().loggedIn().get(0).player();
		assertEquals("Raju King", record.name);
		assertEquals(3, record.image);
		assertEquals("Lucky tonight", record.signature);

		app.click("button_header_back");
		assertEquals(MainActivity.class, app.top().getClass());
		assertEquals("Raju King", ((TextView) app.byId("text_name")).getText().toString());
		// Drawables cannot be compared directly, so the avatar is identified by the resource id
		// its drawable was created from, as recorded by Robolectric's shadow.
		assertEquals(GameConfig.badgeResIds[3], shadowOf(((ImageView) app.byId("avatar")).getDrawable()).getCreatedFromResId());
	}

	/** The save checks: 20 GBK bytes for the nickname, not empty, 40 for the mood; a name the server refuses shows its reason. */
	@Test
	public void profileChecksAndServerRefusal() throws Exception {
		app.toLobby();
		// The name from before any save. It is checked after each refused save to prove that
		// nothing reached the server.
		String start = DataManager.getInstance().playerProfile.getName();
		Player record = GameServer.get().loggedIn().get(0).player();
		app.click("avatar");
		Activity profile = app.top();

		app.type("setting_nickname", "王子王子王子王子王子王"); // 11 characters, 22 GBK bytes
		save();
		assertEquals(profile.getString(R.string.profile_modify_nickname_too_long), AppHost.toast());
		// Three spaces fail as an empty nickname, so the check ignores surrounding whitespace
		// before testing for emptiness.
		app.type("setting_nickname", "   ");
		save();
		assertEquals(profile.getString(R.string.profile_incorrect_nickname), AppHost.toast());
		app.type("setting_nickname", "Raja");
		// 41 characters, one over the 40 allowed for the mood. The nickname was set to a valid
		// value first, so only the mood check can fail here.
		app.type("setting_description", "12345678901234567890123456789012345678901");
		save();
		assertEquals(profile.getString(R.string.profile_modify_description_too_long), AppHost.toast());
		assertEquals(start, record.name);

		// A second player already holding "Raja" makes the server refuse the rename. The client
		// shows common_failed followed by the server's own reason.
		GameServer.get().createPlayer("other-device").name = "Raja";
		// Clearing the mood leaves the nickname clash as the only possible cause of the refusal.
		app.type("setting_description", "");
		save();
		assertEquals(profile.getString(R.string.common_failed) + ", Reason: The nickname is already taken.", AppHost.toast());
		assertEquals(start, record.name);

		app.type("setting_nickname", "王子王子王子王子王子"); // 20 GBK bytes: allowed
		save();
		assertEquals(profile.getString(R.string.common_success), AppHost.toast());
		assertEquals("王子王子王子王子王子", record.name);
	}

	/** Side menu -> settings; music and effect drags stored in the setting table, music applied; vibrate in prefs; kept on reopening. */
	@Test
	public void settingsAreKeptAndApplied() throws Exception {
		app.toLobby();
		openSettings();
		SeekBar volume = (SeekBar) app.byId("setting_volume_seek");
		// The exact progress for 30 % depends on layout and padding, so the test reads it back
		// from the bar instead of predicting a number.
		drag(volume, 0.3f);
		SeekBar effect = (SeekBar) app.byId("setting_effect_seek");
		drag(effect, 0.9f);
		int music = volume.getProgress();
		int sound = effect.getProgress();
		// The setting table stores the levels as strings, so the progress is converted before the
		// comparison.
		assertEquals(String.valueOf(music), DataManager.getSetting().getVolume());
		assertEquals(String.valueOf(sound), DataManager.getSetting().getEffect());
		// The music player's volume is the progress divided by 100; for example, progress 30 gives
		// 0.3. The 0.001 delta absorbs float rounding.
		assertEquals(music / 100f, shadowOf(musicPlayer()).getLeftVolume(), 0.001f);
		app.click("setting_vibrate_toggle");
		// The default passed is true, so a missing "vibrate" key would also fail this assertion.
		assertEquals(false, GGGApplication.preferences.getBoolean("vibrate", true));

		app.click("button_back");
		assertEquals(MainActivity.class, app.top().getClass());
		openSettings();
		// After back and reopen, the new SettingActivity must load all three values from storage,
		// not from the earlier screen's views.
		assertEquals(music, ((SeekBar) app.byId("setting_volume_seek")).getProgress());
		assertEquals(sound, ((SeekBar) app.byId("setting_effect_seek")).getProgress());
		assertEquals(false, ((ToggleButton) app.byId("setting_vibrate_toggle")).isChecked());
	}

	/** Welcome -> help page from the assets; five taps show the UID; a touch then cracks the screen; feedback opens the market. */
	@Test
	public void helpPageUidCrackAndFeedback() throws Exception {
		app.toLobby();
		app.click("welcome");
		HelpActivity help = (HelpActivity) app.top();
		assertEquals("file:///android_asset/web/help.htm", shadowOf((WebView) app.byId("webview_help")).getLastLoadedUrl());
		// Opening the asset directly shows the page really exists in the test resources, so the
		// WebView check is not passing on a missing file.
		assertNotNull(help.getAssets().open("web/help.htm"));

		// The fifth tap on the close image switches the title to the UID instead of closing the
		// page.
		for (int i = 0; i < 5; i++) {
			app.click("help_close_image");
		}
		assertEquals("UID:" + DataManager.getInstance().playerProfile.getUid(), ((TextView) app.byId("title_text")).getText().toString());
		ViewGroup root = (ViewGroup) app.byId("main");
		int views = root.getChildCount();
		// After the UID is shown, a touch at (400, 300) in the root's coordinates adds exactly one
		// child view to the root.
		tap(root, 400, 300);
		assertEquals(views + 1, root.getChildCount());

		// Empties the queue of started intents, so the next read returns the market intent and not
		// one started earlier.
		drainStarted();
		app.click("home");
		Intent market = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getDataString().startsWith("market://details?id="));
		assertEquals(help.getString(R.string.give_feedback_message), AppHost.toast()); // the Google Play build (productionMode)
	}

	/** Rate from the exit dialog's third button (HelpClickListener): the market page and the thank-you toast. */
	@Test
	public void rateFromExitDialog() throws Exception {
		app.toLobby();
		Activity lobby = app.top();
		app.click("exit_text");
		// Lets the exit dialog finish opening before its button is looked up.
		app.run(100);
		drainStarted();
		// imageGift is the exit dialog's third button.
		app.click("imageGift");
		Intent market = shadowOf(lobby).getNextStartedActivity();
		assertTrue(market.getDataString().startsWith("market://details?id="));
		assertEquals(lobby.getString(R.string.appreciate_rate), AppHost.toast()); // the Google Play build (productionMode)
	}

	/**
	 * The lobby's broadcast opens HornDialog over the login's scroll messages; an empty message is refused,
	 * one sent costs the broadcast price, the lobby shows the coins of BROADCASTRESULT and the dialog's list the message.
	 */
	@Test
	public void broadcastCostsCoinsShownInLobby() throws Exception {
		app.toLobby();
		// The coin count before the broadcast, used to work out the expected balance after its
		// price is taken.
		long coins = DataManager.getInstance().playerProfile.getCoins();
		app.click("horn_text");
		assertTrue(app.dialog() instanceof HornDialog);
		ListView list = (ListView) app.byId("dialog_game_horn_list");
		int shown = list.getCount();
		// The dialog's list starts with exactly the scroll messages the login stored, which fixes
		// the index the new message will take.
		assertEquals(DataManager.getInstance().getScrollMessages().size(), shown);
		app.click("dialog_game_horn_send");
		assertEquals(app.top().getString(R.string.game_horn_content_not_empty), AppHost.toast());

		Thread.sleep(1000); // the dialog ignores a tap within a second of the last
		app.type("dialog_game_horn_input", "Hello table!");
		app.click("dialog_game_horn_send");
		// Lets the BROADCASTRESULT reply arrive and update the profile, the lobby text and the
		// list.
		app.run(200);
		long left = coins - GameConfig.broadcastCost;
		assertEquals(left, DataManager.getInstance().playerProfile.getCoins());
		// %,d groups the digits; for example, a balance of 19000 appears as "19,000" in an English
		// locale.
		assertEquals(String.format("%,d", left), ((TextView) app.top().findViewById(R.id.quick_text)).getText().toString());
		assertEquals(shown + 1, list.getCount());
		assertEquals("Hello table!", ((ChatMessage) list.getItemAtPosition(shown)).getContent());
	}

	// PersonInfoActivity and MainActivity ignore clicks closer than 1000 ms / 300 ms of wall-clock time.
	private void save() throws Exception {
		// 1050 ms clears the 1000 ms guard with a little margin. The run afterwards lets the save
		// reply come back before the toast is read.
		Thread.sleep(1050);
		app.click("setting_save");
		app.run(200);
	}

	private void openSettings() throws Exception {
		// Each of the two lobby clicks needs its own 350 ms pause to clear the 300 ms guard. The
		// run of 1000 ms lets the new activity start.
		Thread.sleep(350);
		app.click("mascot_button");
		Thread.sleep(350);
		app.click("settings_text");
		app.run(1000);
		assertEquals(SettingActivity.class, app.top().getClass());
	}

	/**
	 * The drag starts one pixel inside the left padding, where progress is 0, and ends at the
	 * fraction to of the bar's width in window coordinates. For example, a bar at x 100 with width
	 * 400, padding 16 and to 0.3 drags from 117 to 220 along the vertical centre.
	 */
	private void drag(SeekBar bar, float to) throws Exception {
		int[] xy = new int[2];
		bar.getLocationInWindow(xy);
		float y = xy[1] + bar.getHeight() / 2f;
		app.swipe(xy[0] + bar.getPaddingLeft() + 1, y, xy[0] + bar.getWidth() * to, y);
	}

	private void tap(View v, float x, float y) throws Exception {
		// Down and up share one timestamp, so the view sees a tap and not a long press. run(0)
		// then executes whatever the touch posted.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		app.run(0);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so the empty loop keeps calling it
	 * until the queue is empty.
	 */
	private void drainStarted() {
		while (shadowOf(app.top()).getNextStartedActivity() != null) {
		}
	}

	/**
	 * Reads the private musicPlayer field of the SoundManager singleton by reflection. Renaming
	 * that field makes this throw NoSuchFieldException at run time.
	 */
	private static android.media.MediaPlayer musicPlayer() throws Exception {
		java.lang.reflect.Field f = SoundManager.class.getDeclaredField("musicPlayer");
		f.setAccessible(true);
		return (android.media.MediaPlayer) f.get(SoundManager.getInstance());
	}
}
