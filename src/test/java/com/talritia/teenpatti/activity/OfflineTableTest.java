package com.talritia.teenpatti.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.google.database.DbManager;
import com.google.helper.SoundManager;
import com.talritia.ggg.AppHost;
import com.talritia.ggg.activity.MainActivity;

import gameserver.GameServer;
import gameserver.Session;

/** Issue 11: the offline Teen Patti table (Game3Activity) against the local dealer (GameMessageHandler). */
@RunWith(com.talritia.ggg.KlubTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class OfflineTableTest {
	private AppHost app;
	private Bitmap screen;

	@Before
	public void setUp() throws Exception {
		GameServer.get().reset();
	}

	/** The table closes, so the next test's table is a new one (its handlers and instance are static state). */
	@After
	public void tearDown() throws Exception {
		if (app != null && app.top() instanceof Game3Activity) {
			DbManager.getInstance().updateCoin(0, 20000);
			app.top().finish();
			app.run(0);
		}
	}

	@Test
	public void splashTeenPattiButtonPlaysARoundToItsResultAndKeepsTheCoins() throws Exception {
		app = new AppHost().launch();
		quietMusic();
		app.click("billboard_close");
		app.click("teenpattiButton");
		Game3Activity t = table();
		assertTrue("my turn comes", until(() -> t.actionLayout.isShown(), 40000));
		assertEquals(View.VISIBLE, view("game_card_image00").getVisibility());

		tap("game_see_card_button");
		play(1100);
		int bet = t.tableState.getBetAmount();
		int coins = t.gameData.players.get(0).getCoin();
		assertEquals("Coin: " + bet, text("game_chaal_button"));
		tap("game_chaal_button");
		play(3000);
		assertEquals(coins - bet, DbManager.getInstance().getCoin(0));
		assertEquals(String.format("%,d", coins - bet), text("game_chip_text0"));

		assertTrue("my turn again", until(() -> t.actionLayout.isShown() || resultShown(), 60000));
		boolean packed = t.actionLayout.isShown();
		if (packed) {
			tap("game_pack_button");
		}
		assertTrue("the result", until(this::resultShown, 240000));
		assertEquals(View.VISIBLE, view("game_card_group_e0").getVisibility());
		int[] saved = new int[5];
		for (int i = 0; i < 5; i++) {
			saved[i] = DbManager.getInstance().getCoin(i);
			assertEquals(saved[i], t.gameData.players.get(i).getCoin());
		}
		if (packed) {
			assertEquals(coins - bet, saved[0]);
		}

		Object before = t.gameData.players.get(0);
		play(6500);
		assertTrue("the next round's players", before != t.gameData.players.get(0));
		for (int i = 0; i < 5; i++) {
			assertEquals("the next round reads the saved coins", saved[i], t.gameData.players.get(i).getCoin());
			assertEquals(String.format("%,d", saved[i]), text("game_chip_text" + i));
		}
	}

	@Test
	public void tipToTheDealerComesBackAsSentTipAndPlaysOnTheTable() throws Exception {
		app = new AppHost().launch();
		quietMusic();
		app.click("billboard_close");
		app.click("teenpattiButton");
		Game3Activity t = table();
		assertTrue("dealt", until(() -> t.tableLocked, 20000));
		tap("game_tip_button");
		play(600);
		assertTrue("the dealer's thanks", ((AnimationDrawable) ((ImageView) view("game_match_button")).getDrawable()).isRunning());
	}

	@Test
	public void connectionLostDialogSwitchButtonOpensTheOfflineTable() throws Exception {
		app = new AppHost().toLobby();
		quietMusic();
		GameServer.get().dropConnections();
		app.run(500);
		app.click("imageGift");
		Game3Activity t = table();
		assertTrue("dealt", until(() -> t.tableLocked, 20000));
		assertEquals(null, app.dialog() == null ? null : app.texts());
		assertEquals(View.VISIBLE, app.byId("game_card_image10").getVisibility());
	}

	@Test
	public void noNetworkDialogOpensTheOfflineTable() throws Exception {
		app = new AppHost().launch();
		quietMusic();
		app.click("billboard_close");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		app.run(1100);
		app.click("loginButton");
		app.run(100);
		app.click("imageGift");
		Game3Activity t = table();
		assertTrue("dealt", until(() -> t.tableLocked, 20000));
	}

	@Test
	public void quickPlayWithTooFewCoinsForAnyGroundOpensTheOfflineTable() throws Exception {
		toLobbyWithCoins(0);
		app.click("mascot_image");
		Game3Activity t = table();
		assertTrue("dealt", until(() -> t.tableLocked, 20000));
		assertEquals(View.VISIBLE, app.byId("game_card_image10").getVisibility());
	}

	@Test
	public void leavingTheTableGoesBackToTheLobby() throws Exception {
		toLobbyWithCoins(0);
		app.click("mascot_image");
		Game3Activity t = table();
		assertTrue("dealt", until(() -> t.tableLocked && t.canExit, 20000));
		app.back();
		app.run(100);
		app.click("imageCancel");
		app.run(1000);
		assertTrue(app.top() instanceof MainActivity);
		assertEquals(null, t.gameData.players.get(0));
		assertTrue(t.isFinishing() || t.isDestroyed());
	}

	@Test
	public void outOfCoinsPromptStartsANewRoundThatRefillsTheCoins() throws Exception {
		app = new AppHost().launch();
		quietMusic();
		app.click("billboard_close");
		app.click("teenpattiButton");
		Game3Activity t = table();
		assertTrue("dealt", until(() -> t.tableLocked && t.canExit, 20000));
		DbManager.getInstance().updateCoin(0, 0);
		app.back();
		app.run(100);
		app.click("imageCancel");
		app.run(1100);
		app.click("teenpattiButton");
		Game3Activity again = table();
		app.run(100);
		assertTrue(app.texts(), app.texts().contains("You ran out of coins"));
		app.click("imageCancel");
		assertTrue(text("game_countdown_text").startsWith("New game starts in"));
		assertTrue("my turn in the new round", until(() -> again.actionLayout.isShown(), 40000));
		tap("game_chaal_button");
		play(3000);
		assertEquals(20000, DbManager.getInstance().getCoin(0));
	}

	private void toLobbyWithCoins(long coins) throws Exception {
		app = new AppHost().toLobby();
		quietMusic();
		Session s = GameServer.get().loggedIn().get(0);
		s.player().coin = coins;
		s.reply("BALANCEUPDATE", s.player().toBalance());
		app.run(200);
	}

	/** Robolectric schedules a looping clip's next pass twice on every pass, so a 1 s clip floods the looper: loop an hour-long one. */
	private void quietMusic() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		app.run(300);
		SoundManager.getInstance().stopMusic();
		SoundManager.getInstance().playMusic();
		SoundManager.getInstance().startLoopingMusic();
	}

	/** The table on top, once the device has given its window the focus (the table measures its seats then). */
	private Game3Activity table() throws Exception {
		app.run(100);
		Game3Activity t = (Game3Activity) app.top();
		t.onWindowFocusChanged(true);
		return t;
	}

	/** Lets ms of app time pass, drawing the window every 50 ms as a device's screen does, so that view animations run. */
	private void play(long ms) throws Exception {
		for (long done = 0; done < ms; done += 50) {
			app.run(50);
			View root = app.top().getWindow().getDecorView();
			if (root.getWidth() == 0) {
				continue;
			}
			if (screen == null) {
				screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			}
			Field attach = View.class.getDeclaredField("mAttachInfo");
			attach.setAccessible(true);
			Object info = attach.get(root);
			Field time = info.getClass().getDeclaredField("mDrawingTime");
			time.setAccessible(true);
			time.setLong(info, SystemClock.uptimeMillis());
			root.draw(new Canvas(screen));
		}
	}

	private boolean until(Callable<Boolean> shown, long ms) throws Exception {
		for (long done = 0; done < ms; done += 500) {
			if (shown.call()) {
				return true;
			}
			play(500);
		}
		return shown.call();
	}

	/** The table's countdown notice, read from the table even while a dialog shows over it. */
	private boolean resultShown() {
		return Game3Activity.instance.noticeText.getText().toString().startsWith("New game");
	}

	/** A view of the table's own window (a dialog left over from an earlier test's login timer may show over it). */
	private View view(String id) {
		return app.top().findViewById(app.top().getResources().getIdentifier(id, "id", app.top().getPackageName()));
	}

	/** The table drops a tap that follows another within a second of the wall clock. */
	private void tap(String id) throws Exception {
		Thread.sleep(1100);
		view(id).performClick();
		app.run(0);
	}

	private String text(String id) {
		return ((TextView) view(id)).getText().toString();
	}
}
