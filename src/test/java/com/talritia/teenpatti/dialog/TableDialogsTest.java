/*
 * Runs the table's dialogs end to end under Robolectric and checks each result three ways: on the
 * in-process GameServer, in the shown texts and in the seat bubbles, which appear as toasts. Each
 * test starts from a reset server and a temporary account file. toTable or toLobby then builds a
 * fresh AppHost and walks to the lobby or to the first table of ground 1. Panels, dialogs and grid
 * cells are then clicked, and the test reads coins, preferences, pending orders and seat texts.
 * Every click and every direct item click first waits a real second, because the dialogs refuse
 * clicks that come sooner on the wall clock. tearDown finishes a table left on top and removes the
 * account file, so the next test starts clean.
 */
package com.talritia.teenpatti.dialog;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.app.GameConfig;
import com.google.app.PaymentManager;
import com.talritia.ggg.AppHost;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.FlipCardActivity;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.PlayerProfile;
import com.talritia.teenpatti.activity.Game1Activity;

import java.io.File;
import java.io.FileWriter;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Chat, emoji, gifts, tips, a player's profile, stats, sound settings, friends and invitations at the table. */
@RunWith(com.talritia.ggg.KlubTestRunner.class)
public class TableDialogsTest {

	/**
	 * The id under which the server holds this device's player in the guest tests; the coin checks
	 * read it back with findPlayer(IMEI).
	 */
	private static final String IMEI = "356938035643809";
	/**
	 * The signed-in account id written to the settings file; buddyListGetsTheFacebookFriends looks
	 * up the server player under it.
	 */
	private static final String ME = "100000000000001";
	/**
	 * The only friend in the settings file, named Friend One; the invitation tests expect that
	 * name on screen and in the toast.
	 */
	private static final String FRIEND = "100000000000002";
	private AppHost app;
	/**
	 * Created in setUp and deleted in tearDown, so each test gets its own account file.
	 */
	private File fbSettings;

	@Before
	public void setUp() throws Exception {
		// The server is shared, so it is reset first; otherwise coins, tables and sessions from
		// the previous test would carry over.
		GameServer.get().reset();
		fbSettings = File.createTempFile("facebook", ".properties");
		try (FileWriter w = new FileWriter(fbSettings)) {
			// Friends are written as id:name pairs, which gives FRIEND the name Friend One.
			w.write("facebook.account.id=" + ME + "\nfacebook.account.name=Test Player\nfacebook.friends=" + FRIEND + ":Friend One\n");
		}
		// The login and friend requests read the file named by this property each time they run,
		// so it must be set before the app signs in.
		System.setProperty("facebook.properties", fbSettings.getPath());
	}

	/** The table closes, so the next test's Game1Activity is a new one (its instance is static). */
	@After
	public void tearDown() throws Exception {
		// Guarded by app, which stays null when a test fails before toLobby, and by the top
		// screen, so tests that end in the lobby finish nothing.
		if (app != null && app.top() instanceof Game1Activity) {
			app.top().finish();
			app.run(0);
		}
		System.clearProperty("facebook.properties");
		fbSettings.delete();
	}

	/** Guest lobby -> ground list of ground 1 (the gallery icon tagged 0) -> its first table -> Game1Activity. */
	private AppHost toTable() throws Exception {
		return toTable(false);
	}

	private AppHost toTable(boolean facebook) throws Exception {
		toLobby(facebook);
		AdapterView<?> gallery = (AdapterView<?>) app.byId("gallery");
		int pos = gallery.getSelectedItemPosition();
		// The gallery wraps around its views, so pos is taken modulo their count and steps right
		// from the selected item until it reaches the view tagged 0. Example: four views tagged
		// 2,3,0,1 with item 5 selected; 5%4=1 has tag 3, then 6%4=2 has tag 0, so pos is 6.
		while ((Integer) GGGApplication.views.get(pos % GGGApplication.views.size()).getTag() != 0) {
			pos++;
		}
		gallery.performItemClick(null, pos, 0);
		app.run(500);
		AdapterView<?> grid = (AdapterView<?>) app.byId("grid_view");
		// Child 0 is the first table shown in the ground's grid; the run of 1500 gives the table
		// screen time to open before the check.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		app.run(1500);
		// The message names the screen on top when the table did not open.
		assertTrue(String.valueOf(app.top()), app.top() instanceof Game1Activity);
		return app;
	}

	/** The lobby, as a guest or signed in with Facebook as ME with the stand-in friend FRIEND. */
	private void toLobby(boolean facebook) throws Exception {
		app = new AppHost();
		// Robolectric's looping MediaPlayer doubles its events at each completion: a long piece keeps the lobby music quiet.
		ShadowMediaPlayer.setCreateListener((p, sp) -> ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0)));
		if (!facebook) {
			app.toLobby();
			return;
		}
		// The signed-in path launches by hand rather than through toLobby, so that the start
		// dialog and the billboard can be closed before the Facebook button is clicked.
		app.launch();
		if (app.dialog() != null) {
			app.dialog().dismiss();
		}
		app.click("billboard_close");
		app.click("facebookButton");
		// Runs at most 100 rounds of app.run(100) while waiting for FlipCardActivity to come on
		// top after the sign-in.
		for (int i = 0; i < 100 && !(app.top() instanceof FlipCardActivity); i++) {
			app.run(100);
		}
		if (app.dialog() != null) {
			app.dialog().dismiss();
		}
		app.closeBillboard();
	}

	/** Clicks a button of the table's slide-out panel (stats, chat, sound, exit). */
	private void panel(String idName) throws Exception {
		// The toolbar button slides the panel out; the run of 1000 lets it open before its button
		// is clicked.
		click("game_toolbar_button_one");
		app.run(1000);
		click(idName);
	}

	/** A click after the table's and dialogs' one-second click guard (on the wall clock) has passed. */
	private void click(String idName) throws Exception {
		// This is a real sleep, because the guard reads the wall clock and running the app's
		// queued work does not move that clock.
		Thread.sleep(1000);
		app.click(idName);
	}

	/**
	 * A seat's chat bubble is shown as a toast with a custom view; this returns null when no toast
	 * has been shown.
	 */
	private static View toastView() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : toast.getView();
	}

	@Test
	public void chatPhraseSentShowsBubbleAtMySeat() throws Exception {
		toTable();
		panel("game_chat_button");
		Dialog chat = app.dialog();
		assertTrue(chat instanceof ChatEmojiDialog);
		AdapterView<?> phrases = (AdapterView<?>) app.byId("label_grid");
		// performItemClick does not go through click(), so the one-second guard is waited out here
		// before the phrase is picked.
		Thread.sleep(1000);
		String phrase = ((TextView) phrases.getChildAt(0).findViewById(com.talritia.teenpatti.R.id.chat_emoji_text_item_text)).getText().toString();
		// The first phrase cell must show the first of GameConfig.labelResIds.
		assertEquals(app.top().getString(com.google.app.GameConfig.labelResIds[0]), phrase);
		phrases.performItemClick(phrases.getChildAt(0), 0, 0);
		app.run(500);
		assertFalse(chat.isShowing());
		TextView bubble = (TextView) toastView().findViewById(com.talritia.teenpatti.R.id.textImage);
		assertEquals(phrase, bubble.getText().toString());
	}

	@Test
	public void emojiSentShowsPictureBubble() throws Exception {
		toTable();
		panel("game_chat_button");
		click("tab_click_emoji");
		AdapterView<?> emoji = (AdapterView<?>) app.byId("icon_grid");
		Thread.sleep(1000);
		// Sends the emoji at position 2; the toast's bmp view must then be visible and hold a
		// bitmap.
		emoji.performItemClick(emoji.getChildAt(2), 2, 0);
		app.run(500);
		ImageView bubble = (ImageView) toastView().findViewById(com.talritia.teenpatti.R.id.bmp);
		assertEquals(View.VISIBLE, bubble.getVisibility());
		assertNotNull(((BitmapDrawable) bubble.getDrawable()).getBitmap());
	}

	@Test
	public void tipTakesCoins() throws Exception {
		toTable();
		long before = GameServer.get().findPlayer(IMEI).coin;
		click("game_tip_button");
		app.run(500);
		// A tip costs 10 coins on the server, and my chip text at seat 0 shows the new total in
		// compact form.
		assertEquals(before - 10, GameServer.get().findPlayer(IMEI).coin);
		assertEquals(com.google.app.GameUtils.formatCompactNumber(before - 10), app.text("game_chip_text0"));
	}

	@Test
	public void statsDialogShowsTableLimits() throws Exception {
		toTable();
		panel("game_stats_button");
		assertTrue(app.dialog() instanceof StatsDialog);
		String stats = app.texts();
		assertTrue(stats, stats.contains("10000"));
	}

	@Test
	public void profileDialogShowsPlayer() throws Exception {
		toTable();
		// Seat 1 is the first other player (seat 0 is mine); the profile must show the same name
		// as that seat.
		String name = app.text("game_name_text1");
		click("game_avatar_image1");
		assertTrue(app.dialog() instanceof PlayerProfileDialog);
		assertEquals(name, app.text("playerName"));
		click("okButton");
		assertNull(app.dialog());
	}

	@Test
	public void soundSettingsSaveVolumeAndVibrate() throws Exception {
		toTable();
		panel("game_sound_button");
		assertTrue(app.dialog() instanceof SoundSettingDialog);
		SeekBar volume = (SeekBar) app.byId("sound_setting_volume_seekbar");
		// The drag starts at 90% of the width and ends at 40%; the check below accepts any
		// progress between 20 and 60 rather than an exact value.
		drag(volume, 0.4f);
		click("sound_setting_vibrate_button");
		click("sound_setting_close");
		// One click of the vibrate button must have stored false; because the default here is
		// true, a missing key also fails.
		assertFalse(GGGApplication.preferences.getBoolean("vibrate", true));
		panel("game_sound_button");
		// Reopening the dialog must show the saved volume, the same progress as the bar that was
		// dragged.
		assertEquals(volume.getProgress(), ((SeekBar) app.byId("sound_setting_volume_seekbar")).getProgress());
		assertTrue(volume.getProgress() > 20 && volume.getProgress() < 60);
	}

	/** A touch drag on the bar to the given fraction of its width. */
	private void drag(View bar, float fraction) throws Exception {
		long t = SystemClock.uptimeMillis();
		// All touches are at half height: down at 90% of the width, a move at t+20 ms to the
		// fraction, then up at t+40 ms.
		float y = bar.getHeight() / 2f;
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.9f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, bar.getWidth() * fraction, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, bar.getWidth() * fraction, y, 0));
		app.run(0);
	}

	@Test
	public void giftToOneAndToAllTakesCoins() throws Exception {
		toTable();
		GameServer server = GameServer.get();
		long coins = server.findPlayer(IMEI).coin;
		String receiver = app.text("game_name_text1");
		click("game_seat_info_button1");
		assertTrue(app.dialog() instanceof GiftStoreDialog);
		gift(0); // gift 23, 100 coins
		// The send-one button names the player of the seat whose info button opened the store.
		assertEquals("Send to " + receiver, app.text("gift_send_one"));
		click("gift_send_one");
		app.run(500);
		assertEquals(coins - 100, server.findPlayer(IMEI).coin);
		assertEquals(com.google.app.GameUtils.formatCompactNumber(coins - 100), app.text("game_chip_text0"));

		// A gift to all goes to the players still in the round, as the app counts them: I pack first.
		gameserver.Table table = server.tableOf(server.sessionOf(server.findPlayer(IMEI)));
		app.until(20000, () -> table.round != null && table.round.turn == table.pidOf(server.findPlayer(IMEI))
				&& app.byId("game_pack_button").isShown());
		click("game_pack_button");
		app.run(500);
		int inRound = 0;
		for (int i = 0; i < 5; i++) {
			// Counts the seats 0 to 4 that the table screen still marks active after my pack; this
			// count must equal the seated players less me, and each of them gets a 100-coin gift.
			inRound += Game1Activity.getInstance().isSeatActive(i) ? 1 : 0;
		}
		assertEquals(table.seated() - 1, inRound);
		click("game_seat_info_button1");
		gift(0);
		click("gift_send_all");
		app.run(500);
		// Worked example: from 1000 coins with 3 players left in the round, 1000 - 100 - 300 =
		// 600, and both the server and the local profile must show it.
		assertEquals(coins - 100 - 100 * inRound, server.findPlayer(IMEI).coin);
		assertEquals(coins - 100 - 100 * inRound, DataManager.getInstance().playerProfile.getCoins());
	}

	@Test
	public void giftBeyondCoinsLeadsToRecharge() throws Exception {
		toTable();
		long coins = GameServer.get().findPlayer(IMEI).coin;
		for (int i = 0; i < 5; i++) { // gift 19 for 5000 coins to one player, until the coins run short
			click("game_seat_info_button1");
			Thread.sleep(1000);
			app.root().findViewById(2131493409).performClick(); // the fifth tab
			app.run(0);
			gift(3);
			click("gift_send_one");
			app.run(500);
		}
		// Only four of the five sends took coins: 4 × 5000 = 20000 fewer.
		assertEquals(coins - 4 * 5000, GameServer.get().findPlayer(IMEI).coin);
		// The fifth found too few coins: no gift, a quick-recharge order for the billing stand-in instead.
		boolean ordered = false;
		// Looks through every pending order for one whose LA field is "GiftDialog_" followed by
		// GameConfig.minAmount.
		for (java.util.HashMap<String, String> order : PaymentManager.getInstance().pendingOrders.values()) {
			ordered |= ("GiftDialog_" + GameConfig.minAmount).equals(order.get("LA"));
		}
		assertTrue(ordered);
	}

	/** Picks the gift at the position of the shown tab: GiftDialog opens. */
	private void gift(int position) throws Exception {
		// Waits out the click guard, since performItemClick does not pass through click().
		Thread.sleep(1000);
		AdapterView<?> gifts = (AdapterView<?>) app.byId("gift_grid");
		gifts.performItemClick(gifts.getChildAt(position), position, 0);
		app.run(0);
		assertTrue(app.dialog() instanceof GiftDialog);
	}

	@Test
	public void inviteFriendWhoAcceptsAndSitsDown() throws Exception {
		toTable(true);
		// Steps down from seat 4 to the highest seat whose action button is visible, which is the
		// empty seat to invite into.
		int seat = 4;
		while (app.byId("game_seat_action_button" + seat).getVisibility() != View.VISIBLE) {
			seat--;
		}
		click("game_seat_action_button" + seat);
		assertTrue(app.dialog() instanceof FriendListDialog);
		Thread.sleep(1000);
		AdapterView<?> friends = (AdapterView<?>) app.byId("friend_grid");
		friends.performItemClick(friends.getChildAt(0), 0, 0);
		app.run(1000);
		assertNull(app.dialog());
		// The acceptance shows up within the one-second run as a toast that names the friend.
		assertEquals("Friend One accepted your invitation.", AppHost.toast());
		int at = 1; // the friend's seat shows at once (no more invite button), and the next round goes through its turns
		// Looks for the friend's seat by name in DataManager's players, from seat 1 upward, since
		// seat 0 is mine; at ends as 5 if no seat matches.
		while (at < 5 && (DataManager.getInstance().players.get(at) == null || !"Friend One".equals(DataManager.getInstance().players.get(at).getName()))) {
			at++;
		}
		assertFalse(app.byId("game_seat_action_button" + at).isShown());
		TextView action = (TextView) app.byId("game_action_text" + at);
		// Waits up to 60 s until that seat's action text shows actionLabels[1].
		app.until(60000, () -> action.getText().toString().equals(com.google.poker.GameConstants.actionLabels[1]));
		assertEquals("Friend One", app.text("game_name_text" + at));
	}

	@Test
	public void invitationRefusedThenAccepted() throws Exception {
		toLobby(false);
		gameserver.Invitations.inviteFromFriend(FRIEND, 201);
		app.run(500);
		assertTrue(app.dialog() instanceof InvitationDialog);
		assertEquals("Friend One", app.text("invite_name"));
		click("invite_decline");
		assertNull(app.dialog());
		// Declining must leave me out of the table.
		assertFalse(app.top() instanceof Game1Activity);

		// The same invitation comes again and is accepted this time; the table must open and show
		// the friend's name.
		gameserver.Invitations.inviteFromFriend(FRIEND, 201);
		app.run(500);
		click("invite_accept");
		app.run(1500);
		assertTrue(String.valueOf(app.top()), app.top() instanceof Game1Activity);
		assertTrue(app.texts().contains("Friend One"));
	}

	@Test
	public void buddyListGetsTheFacebookFriends() throws Exception {
		toLobby(true);
		// After the Facebook sign-in, the id in the first friend-list entry is FRIEND's, and the
		// server has added FRIEND to my buddies.
		assertEquals(FRIEND, DataManager.getInstance().friendList.get(0)[0]);
		assertTrue(GameServer.get().findPlayer(ME).buddies.contains(FRIEND));
	}
}
