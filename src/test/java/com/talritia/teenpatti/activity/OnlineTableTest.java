package com.talritia.teenpatti.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.helper.SoundManager;
import com.talritia.ggg.AppHost;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.GroundListActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.data.DataManager;

import gameserver.GameServer;
import gameserver.Player;

/** Issue 9: the ground list and the online Teen Patti table, from the lobby as a guest. */
@RunWith(com.talritia.ggg.KlubTestRunner.class)
public class OnlineTableTest {
	private static final String IMEI = "356938035643809";
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));

	@Before
	public void setUp() throws Exception {
		GameServer.get().reset();
		// The looping lobby music under Robolectric's MediaPlayer floods the clock at the table: the guest plays muted.
		SoundManager.getInstance().soundEnabled = false;
		Game1Activity.instance = null; // a table left open by the previous test of this JVM
	}

	/** Lets ms of app time pass, the screen drawn every 50 ms as a phone does. */
	private void play(AppHost app, long ms) throws Exception {
		for (long t = 0; t < ms; t += 50) {
			app.run(50);
			app.top().getWindow().getDecorView().draw(canvas);
		}
	}

	private void until(AppHost app, long ms, Callable<Boolean> condition) throws Exception {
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
		while (!Integer.valueOf(groundId - 1).equals(GGGApplication.views.get(p % GGGApplication.views.size()).getTag())) {
			p++;
		}
		gallery.performItemClick(null, p, 0);
		app.run(1500);
	}

	private static void closeBillboard(AppHost app) throws Exception {
		if (app.top().getClass().getSimpleName().equals("BillboardActivity")) {
			app.click("billboard_close");
		}
	}

	private static AdapterView<?> grid(AppHost app) {
		return (AdapterView<?>) app.byId("grid_view");
	}

	/** Lobby -> ground 1 -> first table; waits for the deal and the stand-in players' first turns. */
	private AppHost atTable() throws Exception {
		AppHost app = new AppHost().toLobby();
		openGround(app, 1);
		grid(app).performItemClick(null, 0, 0);
		until(app, 20000, () -> app.top() instanceof Game1Activity && Game1Activity.getInstance().gameStarted
				&& round().turn == pid(me()));
		return app;
	}

	private static Player me() {
		return GameServer.get().findPlayer(IMEI);
	}

	private static gameserver.Table table() {
		return GameServer.get().table(DataManager.getInstance().currentRoom.getId());
	}

	private static int pid(Player p) {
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
		assertEquals(DataManager.getInstance().getGrounds().size(), grid(app).getAdapter().getCount());
		app.click("switch_button");
		assertTrue(app.top() instanceof MainActivity);

		openGround(app, 2);
		GroundListActivity list = (GroundListActivity) app.top();
		assertEquals(3, grid(app).getAdapter().getCount());
		grid(app).performItemClick(null, 1, 0);
		assertEquals(DataManager.getInstance().getGrounds().size(), grid(app).getAdapter().getCount());
		app.back();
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
		assertEquals(GGGApplication.preferences.getInt("lastGround", 0), DataManager.getInstance().getCurrentGround().getId());
	}

	@Test
	public void refusedJoinShowsTheServersReason() throws Exception {
		AppHost app = new AppHost().toLobby();
		me().coin = 100; // spent elsewhere: the lobby still shows the old balance
		openGround(app, 1);
		grid(app).performItemClick(null, 0, 0);
		play(app, 1000);
		assertTrue(app.top() instanceof GroundListActivity);
		String toast = ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.talritia.ggg.R.id.text)).getText().toString();
		assertTrue(toast, toast.startsWith("You need at least"));
	}

	@Test
	public void roundWithAPackEndsWithTheWinnersCardsAndPot() throws Exception {
		AppHost app = atTable();
		Game1Activity table = Game1Activity.getInstance();
		tap(app, "game_see_card_button");
		tap(app, "game_pack_button");
		until(app, 15000, () -> table.cardGroupE[0].isShown());
		assertNull(table().round);
		long myCoins = me().coin;
		assertEquals(myCoins, DataManager.getInstance().playerProfile.getTimestamp());
		int winnerSeat = -1;
		for (int i = 1; i < 5; i++) {
			if (DataManager.getInstance().players.get(i) != null && DataManager.getInstance().players.get(i).getHeight() == 8) {
				winnerSeat = i;
			}
		}
		assertTrue(winnerSeat > 0);
		Player winner = table().seats[DataManager.getInstance().players.get(winnerSeat).getLives() - 1];
		assertEquals(winner.coin, DataManager.getInstance().players.get(winnerSeat).getTimestamp());
	}

	@Test
	public void treasureChestClaimPaysItsCoins() throws Exception {
		AppHost app = atTable();
		Game1Activity table = Game1Activity.getInstance();
		until(app, 60000, () -> table.chestReady);
		long before = me().coin;
		tap(app, "game_chest_image");
		play(app, 1000);
		assertTrue(me().coin > before);
		assertEquals(me().coin, DataManager.getInstance().playerProfile.getTimestamp());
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
	public void interruptedTableIsRestoredFromTheSavedRoom() throws Exception {
		gameserver.Table t = GameServer.get().tableFor(201, GameServer.get().data().ground(201));
		RuntimeEnvironment.getApplication().getSharedPreferences("TEENPATTI", 0).edit()
				.putInt("roomid", t.room.getId()).putLong("time", System.currentTimeMillis()).commit();
		AppHost app = new AppHost().launch();
		closeBillboard(app);
		app.click("loginButton");
		until(app, 10000, () -> app.top() instanceof MainActivity || app.top().getClass().getSimpleName().equals("BillboardActivity"));
		assertNotNull(AppHost.byText(app.root(), RuntimeEnvironment.getApplication().getString(com.talritia.ggg.R.string.restorehint)));
		app.click("imageCancel");
		closeBillboard(app);
		until(app, 10000, () -> app.top() instanceof Game1Activity);
		assertEquals(t.pidOf(me()), DataManager.getInstance().getMyPosition());
		assertTrue(((TextView) app.byId("game_name_text0")).getText().toString().equals(me().name));
	}
}
