/*
 * Drives the lobby's ground list and the online Teen Patti table against the in-process
 * GameServer, as a guest. Tests reach the lobby, pick a ground through the gallery, join from the
 * grid, then advance time with play() or until(), which draws a frame every 50 ms. Each check
 * compares the app's view (Game1Activity, DataManager) with the server's state (Table, TableRound,
 * Player). The server side is found through the guest's IMEI and the app's current room id. setUp
 * seeds the deck shuffle, and tests needing another deal replace the seed before atTable().
 */
package com.talritia.teenpatti.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.google.app.GameUtils;
import com.google.game.GameState;
import com.google.game.TileAnalyzer;
import com.google.helper.SoundManager;
import com.google.poker.GameConstants;
import com.talritia.ggg.AppHost;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.GroundListActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.data.DataManager;
import com.talritia.teenpatti.R;
import com.talritia.teenpatti.dialog.AssetSummaryDialog;

import gameserver.GameServer;
import gameserver.Player;
import gameserver.TableRound;

/** The ground list and the online Teen Patti table, from the lobby as a guest. */
@RunWith(com.talritia.ggg.KlubTestRunner.class)
public class OnlineTableTest {
	/**
	 * The key the server knows this guest by; me() finds my server player with it.
	 */
	private static final String IMEI = "356938035643809";
	/**
	 * An off-screen 1280 by 720 target that play() draws the window into, so drawing-driven work
	 * runs as on a device.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));

	@Before
	public void setUp() throws Exception {
		GameServer.get().reset();
		// The looping lobby music under Robolectric's MediaPlayer floods the clock at the table: the guest plays muted.
		SoundManager.getInstance().soundEnabled = false;
		Game1Activity.instance = null; // a table left open by the previous test of this JVM
		TableRound.shuffle = new Random(2); // deals me (pid 1) the best of the three hands of the first round
	}

	/** Lets ms of app time pass, the screen drawn every 50 ms as a phone does. */
	private void play(AppHost app, long ms) throws Exception {
		// Time passes in 50 ms steps, so ms is rounded up to a multiple of 50: 120 gives three
		// steps, 150 ms.
		for (long t = 0; t < ms; t += 50) {
			app.run(50);
			app.top().getWindow().getDecorView().draw(canvas);
		}
	}

	private void until(AppHost app, long ms, Callable<Boolean> condition) throws Exception {
		// The condition is checked before each 100 ms step; the assert fails the test if it still
		// does not hold at ms.
		for (long t = 0; t < ms && !condition.call(); t += 100) {
			play(app, 100);
		}
		assertTrue("condition not reached", condition.call());
	}

	/** The table ignores a second tap within a second of real time. */
	private static void tap(AppHost app, String id) throws Exception {
		Thread.sleep(1100);
		app.click(id);
	}

	/** Taps the lobby gallery icon of the ground (1..8). */
	private static void openGround(AppHost app, int groundId) throws Exception {
		AdapterView<?> gallery = (AdapterView<?>) app.byId("gallery");
		int p = gallery.getSelectedItemPosition();
		// The gallery's views carry ground ids minus one as tags (ground 1 is tag 0); the walk
		// starts at the selected item and wraps by modulo, and it only ends when some view has the
		// wanted tag.
		while (!Integer.valueOf(groundId - 1).equals(GGGApplication.views.get(p % GGGApplication.views.size()).getTag())) {
			p++;
		}
		gallery.performItemClick(null, p, 0);
		// 1.5 s for the ground list to open.
		app.run(1500);
	}

	private static AdapterView<?> grid(AppHost app) {
		return (AdapterView<?>) app.byId("grid_view");
	}

	/** Lobby -> ground 1 -> first table; waits for the deal and the stand-in players' first turns. */
	private AppHost atTable() throws Exception {
		AppHost app = new AppHost().toLobby();
		openGround(app, 1);
		// Joins the first table of ground 1's list.
		grid(app).performItemClick(null, 0, 0);
		// Waits until the table has started and the server's turn is on my pid.
		until(app, 20000, () -> app.top() instanceof Game1Activity && Game1Activity.getInstance().gameStarted
				&& round().turn == pid(me()));
		return app;
	}

	private static Player me() {
		return GameServer.get().findPlayer(IMEI);
	}

	private static gameserver.Table table() {
		// The server table is the one whose id matches the room the app joined.
		return GameServer.get().table(DataManager.getInstance().currentRoom.getId());
	}

	private static int pid(Player p) {
		// pidOf gives 0 when the player is not seated, as the exit test checks.
		return table().pidOf(p);
	}

	private static gameserver.TableRound round() {
		return table().round;
	}

	@Test
	public void groundListShowsGroundsSubListsOfGround2AndGoesBack() throws Exception {
		AppHost app = new AppHost().toLobby();
		openGround(app, 1);
		assertTrue(app.top() instanceof GroundListActivity);
		// Ground 1 lists every ground.
		assertEquals(DataManager.getInstance().getGrounds().size(), grid(app).getAdapter().getCount());
		app.click("switch_button");
		assertTrue(app.top() instanceof MainActivity);

		openGround(app, 2);
		GroundListActivity list = (GroundListActivity) app.top();
		// Ground 2 first lists three entries; its item 1 opens a full ground list.
		assertEquals(3, grid(app).getAdapter().getCount());
		grid(app).performItemClick(null, 1, 0);
		assertEquals(DataManager.getInstance().getGrounds().size(), grid(app).getAdapter().getCount());
		app.back();
		// Back returns to the same list activity, with its three entries.
		assertTrue(app.top() == list);
		assertEquals(3, grid(app).getAdapter().getCount());
		app.back();
		assertTrue(app.top() instanceof MainActivity);
	}

	@Test
	public void joinsATableFromTheGroundListBesideTheSeatedPlayers() throws Exception {
		AppHost app = atTable();
		String texts = app.texts();
		assertTrue(texts, texts.contains("Raju") && texts.contains("Priya") && texts.contains(me().name));
	}

	@Test
	public void quickPlayFromTheLobbyMascotJoinsAGround() throws Exception {
		AppHost app = new AppHost().toLobby();
		app.click("mascot_image");
		until(app, 10000, () -> app.top() instanceof Game1Activity && app.texts().contains("Raju"));
		// The highest table ground (not a tournament) whose balance limit a new guest's coins pass.
		assertEquals(202, DataManager.getInstance().getCurrentGround().getId());
		// The quick-play ground is also saved as lastGround.
		assertEquals(202, GGGApplication.preferences.getInt("lastGround", 0));
	}

	@Test
	public void refusedJoinShowsTheServersReason() throws Exception {
		AppHost app = new AppHost().toLobby();
		me().coin = 100; // spent elsewhere: the lobby still shows the old balance
		openGround(app, 1);
		grid(app).performItemClick(null, 0, 0);
		play(app, 1000);
		// The server refuses the join, so the app stays on the list and toasts the reason.
		assertTrue(app.top() instanceof GroundListActivity);
		String toast = AppHost.toast();
		assertTrue(toast, toast.startsWith("You need at least"));
	}

	@Test
	public void roundWithAPackEndsWithTheWinnersCardsAndPot() throws Exception {
		TableRound.shuffle = new Random(46); // deals pid 3 a normal run, which wins the two stand-in players' show
		AppHost app = atTable();
		Game1Activity table = Game1Activity.getInstance();
		tap(app, "game_see_card_button");
		tap(app, "game_pack_button");
		// The winner's cards showing in seat 0's end group marks the result.
		until(app, 15000, () -> table.cardGroupE[0].isShown());
		// The server clears its round at the result.
		assertNull(table().round);
		long myCoins = me().coin;
		assertEquals(myCoins, DataManager.getInstance().playerProfile.getCoins());
		int winnerSeat = -1;
		// The winner is found among seats 1 to 4 as the one whose player height reads 8.
		for (int i = 1; i < 5; i++) {
			if (DataManager.getInstance().players.get(i) != null && DataManager.getInstance().players.get(i).getHeight() == 8) {
				winnerSeat = i;
			}
		}
		assertTrue(winnerSeat > 0);
		assertPatternOfTheWinner(table, winnerSeat);
		// Pids start at 1 and index the server's seats from 0.
		Player winner = table().seats[DataManager.getInstance().players.get(winnerSeat).getPid() - 1];
		// The app shows the winner's coins as the server holds them.
		assertEquals(winner.coin, DataManager.getInstance().players.get(winnerSeat).getCoins());
	}

	@Test
	public void treasureChestClaimPaysItsCoins() throws Exception {
		AppHost app = atTable();
		Game1Activity table = Game1Activity.getInstance();
		// Up to 60 s for the chest to become ready.
		until(app, 60000, () -> table.chestReady);
		long before = me().coin;
		tap(app, "game_chest_image");
		play(app, 1000);
		assertTrue(me().coin > before);
		// The claim is paid on the server and shown in the profile.
		assertEquals(me().coin, DataManager.getInstance().playerProfile.getCoins());
	}

	@Test
	public void leavingThroughTheExitDialogFreesTheSeat() throws Exception {
		AppHost app = atTable();
		gameserver.Table t = table();
		tap(app, "game_exit_button");
		play(app, 500);
		assertNotNull(app.dialog());
		app.click("imageCancel");
		play(app, 1000);
		assertTrue(app.top() instanceof GroundListActivity || app.top() instanceof MainActivity);
		assertEquals(0, t.pidOf(me()));
	}

	@Test
	public void lostConnectionAtTheTableIsRestoredAfterExitAndLogin() throws Exception {
		AppHost app = atTable();
		gameserver.Table t = table();
		int myPid = pid(me());
		// Drops every client connection, so the app shows its lost-connection dialog.
		GameServer.get().dropConnections();
		until(app, 5000, () -> app.dialog() != null);
		app.click("imageOK"); // Exit, to the splash
		app.closeBillboard();
		app.click("loginButton");
		// After the new login, the app offers to restore the table.
		until(app, 10000, () -> app.texts().contains(RuntimeEnvironment.getApplication().getString(com.talritia.ggg.R.string.restorehint)));
		app.click("imageCancel");
		app.closeBillboard();
		until(app, 10000, () -> app.top() instanceof Game1Activity);
		// Restored into the same table and seat, with all three players seated.
		assertEquals(t, table());
		assertEquals(myPid, pid(me()));
		assertEquals(3, t.seated());
		assertEquals(me().name, ((TextView) app.byId("game_name_text0")).getText().toString());
		// Waits for a round with my turn and the pack button shown.
		until(app, 60000, () -> t.round != null && t.round.turn == myPid && Game1Activity.getInstance().gameStarted && app.byId("game_pack_button").isShown());
		gameserver.TableRound restored = t.round;
		tap(app, "game_pack_button");
		// After my pack, a new round must start with three seats in.
		until(app, 40000, () -> t.round != null && t.round != restored && Game1Activity.getInstance().gameStarted && inRound(Game1Activity.getInstance()) == 3);
	}

	/** Each seat's label reads Blind, Seen or Chaal as that player has or has not seen the cards in this round. */
	@Test
	public void nextRoundIsDealtAfterTheResult() throws Exception {
		AppHost app = atTable();
		Game1Activity table = Game1Activity.getInstance();
		// Labels 0 and 1 are the not-seen and seen readings.
		String blind = GameConstants.actionLabels[0], seen = GameConstants.actionLabels[1];
		until(app, 3000, () -> table.bettingState.getCurrentSeat() == 0);
		play(app, 200);
		assertEquals(blind, app.text("game_action_text0")); // my turn, not seen
		for (int pid = 2; pid <= 3; pid++) { // the stand-in players see before they bet
			// The position distance maps a server pid to the app's seat index relative to mine.
			assertEquals(seen, app.text("game_action_text" + GameUtils.getPositionDistance(pid, pid(me()))));
		}
		tap(app, "game_see_card_button");
		tap(app, "game_pack_button");
		// The round ends on the server before the next one is dealt.
		until(app, 15000, () -> table().round == null);
		until(app, 20000, () -> table().round != null && table.gameStarted && inRound(table) == 3);
		// Round 2: not seen again, so my turn and my blind bet read Blind.
		until(app, 20000, () -> round().turn == pid(me()) && table.bettingState.getCurrentSeat() == 0);
		play(app, 200);
		assertEquals(blind, app.text("game_action_text0"));
		tap(app, "game_chaal_button");
		until(app, 5000, () -> table.bettingState.getCurrentSeat() != 0);
		play(app, 200);
		assertEquals(blind, app.text("game_action_text0"));
	}

	@Test
	public void sideShowAskedOfMeIsAnsweredThenMyShowWins() throws Exception {
		AppHost app = seenBeforeMyTurn();
		Game1Activity table = Game1Activity.getInstance();
		until(app, 10000, () -> app.byId("game_side_show_panel").isShown());
		tap(app, "game_side_show_accept_button");
		// Seed 2 deals me the best hand: the asker (pid 2) leaves the round, then I am on turn with pid 3 alone left.
		until(app, 15000, () -> inRound(table) == 2 && app.byId("game_show_button").isShown());
		// The asker's seat, counted from mine, is out of the round.
		assertFalse(table.isSeatActive(GameUtils.getPositionDistance(2, pid(me()))));
		assertEquals(GameConstants.actionLabels[4], app.text("game_action_text0")); // seen, on turn: Chaal
		tap(app, "game_show_button"); // "Show"
		until(app, 15000, () -> table.cardGroupE[0].isShown());
		assertEquals(8, DataManager.getInstance().players.get(0).getHeight());
		assertEquals(me().coin, DataManager.getInstance().playerProfile.getCoins());
		assertPatternOfTheWinner(table, 0);
	}

	@Test
	public void sideShowRefusedThenAskedOnMyTurn() throws Exception {
		AppHost app = seenBeforeMyTurn();
		Game1Activity table = Game1Activity.getInstance();
		until(app, 10000, () -> app.byId("game_side_show_panel").isShown());
		tap(app, "game_side_show_reject_button");
		until(app, 15000, () -> table().round != null && round().turn == pid(me()) && app.byId("game_side_show_button").isShown());
		assertEquals(3, inRound(table));
		// The pot text must come to the pot plus my ante: for example pot 300 and bet 100 must
		// read ": 400".
		long pot = table.bettingState.getPot() + table.bettingState.getBetAmount(); // after my ante
		tap(app, "game_side_show_button"); // "Side show", asked of pid 3
		until(app, 15000, () -> inRound(table) == 2);
		assertFalse(table.isSeatActive(GameUtils.getPositionDistance(3, pid(me()))));
		assertTrue(table.isSeatActive(0));
		// My ante's chips fly to the pot, whose text then shows it (before the next stand-in player's bet); my coins too.
		until(app, 2000, () -> app.text("game_pot_text").endsWith(": " + pot));
		assertEquals(me().coin, DataManager.getInstance().players.get(0).getCoins());
		assertEquals(me().coin, DataManager.getInstance().playerProfile.getCoins());
	}

	@Test
	public void myTurnTimesOutAndPacksMe() throws Exception {
		AppHost app = atTable();
		Game1Activity table = Game1Activity.getInstance();
		long coins = me().coin;
		TextView label = (TextView) app.byId("game_action_text0");
		// The label reading action label 2 with my seat out marks the timeout's pack.
		until(app, 40000, () -> !table.isSeatActive(0) && label.getText().toString().equals(GameConstants.actionLabels[2]));
		until(app, 15000, () -> table.cardGroupE[0].isShown());
		assertEquals(coins, me().coin); // folded by the server's TIMEOUT, without a bet
	}

	@Test
	public void bustedAtAMatchTableGetsTheSitAndGoResult() throws Exception {
		AppHost app = new AppHost().toLobby();
		me().coin = 150; // less than one boot of the Daily Cup's table is left after the deal
		openGround(app, 3);
		AdapterView<?> grounds = grid(app);
		// Clicks the grid child showing the Daily Cup prompt, then its join button.
		for (int i = 0; i < grounds.getChildCount(); i++) {
			if (AppHost.byText(grounds.getChildAt(i), "The Daily Cup starts soon. Join now?") != null) {
				grounds.performItemClick(grounds.getChildAt(i), i, i);
			}
		}
		app.run(0);
		app.click("rl_room_join");
		until(app, 20000, () -> app.top() instanceof Game1Activity && table().round != null && round().turn == pid(me()));
		// An award entry marks the joined table's ground as a match ground.
		assertTrue(table().ground.containsKey("award"));
		tap(app, "game_pack_button");
		// Packing with too few coins left ends my match with the asset summary.
		until(app, 20000, () -> app.dialog() instanceof AssetSummaryDialog);
		app.click("closeBut");
		play(app, 1000);
		assertTrue(app.top() instanceof GroundListActivity || app.top() instanceof MainActivity);
	}

	/** Lobby -> ground 1 -> first table, the cards seen as soon as the round starts (before the stand-in players act). */
	private AppHost seenBeforeMyTurn() throws Exception {
		AppHost app = new AppHost().toLobby();
		openGround(app, 1);
		grid(app).performItemClick(null, 0, 0);
		until(app, 20000, () -> app.top() instanceof Game1Activity && Game1Activity.getInstance().gameStarted
				&& app.byId("game_see_card_button").isShown());
		// A plain click: this is the first tap on this table, so there is no earlier tap to be
		// dropped within the second.
		app.click("game_see_card_button");
		return app;
	}

	/** The winning hand's pattern art is the one the table shows for the hand type of the winner's cards (1 trio .. 6 high card). */
	private static void assertPatternOfTheWinner(Game1Activity table, int seat) {
		int[] art = { R.drawable.big_akq, R.drawable.big_jka, R.drawable.big_abc, R.drawable.big_threejokers,
				R.drawable.big_pure_sequence, R.drawable.big_sequence };
		GameState hands = GameState.getInstance();
		// arrangeHand gives a hand type from 1 to 6, used as art index type minus one: type 5
		// expects big_pure_sequence.
		int type = TileAnalyzer.arrangeHand(hands.hands[seat].cards, seat, hands);
		assertEquals(art[type - 1], shadowOf(table.hintImage.getBackground()).getCreatedFromResId());
	}

	/** Seats still in the round, as the table shows them. */
	private static int inRound(Game1Activity table) {
		int n = 0;
		for (int i = 0; i < 5; i++) {
			// Counts the table's five seats that are still in.
			n += table.isSeatActive(i) ? 1 : 0;
		}
		return n;
	}
}
