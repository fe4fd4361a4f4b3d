/*
 * Plays the offline Teen Patti table end to end under Robolectric against the local dealer. Each
 * test launches the app through AppHost, opens Game3Activity from the splash or lobby, then
 * advances the app clock in steps with until() while polling the table's fields and its own
 * window's views. quietMusic() must run right after launch, before the table opens. The field app
 * is shared by the helpers and by tearDown, and toastsBefore links a side-show tap to told().
 * Coins are checked in two places, the DbManager store and the table's players, which must agree
 * at each result.
 */
package com.talritia.teenpatti.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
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

/** The offline Teen Patti table (Game3Activity) against the local dealer (GameMessageHandler). */
@RunWith(com.talritia.ggg.KlubTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class OfflineTableTest {
	/**
	 * Set by each test, directly or through openTable or toLobbyWithCoins; it stays null when a
	 * test fails before launching, which tearDown checks.
	 */
	private AppHost app;

	@Before
	public void setUp() throws Exception {
		// Resets the in-process GameServer, so each test starts from the server's reset state
		// rather than from the previous test's sessions.
		GameServer.get().reset();
	}

	/** The table closes, so the next test's table is a new one (its handlers and instance are static state). */
	@After
	public void tearDown() throws Exception {
		if (app != null && app.top() instanceof Game3Activity) {
			// Seat 0's stored coins go back to 20000 before the table closes, because the tests
			// spend them or set them to zero.
			DbManager.getInstance().updateCoin(0, 20000);
			app.top().finish();
			// A zero-length run processes what is already due, so the finish takes effect before
			// the next test starts.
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
		// Waits up to 40 s of app time for the action buttons; my cards are dealt by then.
		assertTrue("my turn comes", until(() -> t.actionLayout.isShown(), 40000));
		assertEquals(View.VISIBLE, view("game_card_image00").getVisibility());

		tap("game_see_card_button");
		app.run(1100);
		// The bet amount is read after seeing the cards, and the chaal button's label must show
		// that same amount.
		int bet = t.tableState.getBetAmount();
		int coins = t.gameData.players.get(0).getCoin();
		assertEquals("Coin: " + bet, text("game_chaal_button"));
		tap("game_chaal_button");
		app.run(3000);
		// The chaal takes exactly the bet from the stored coins.
		assertEquals(coins - bet, DbManager.getInstance().getCoin(0));
		// Chip text uses grouped digits: for example, coins 20000 and bet 500 give "19,500".
		assertEquals(String.format("%,d", coins - bet), text("game_chip_text0"));

		// Either a second turn comes or the round has already ended without one.
		assertTrue("my turn again", until(() -> t.actionLayout.isShown() || resultShown(), 60000));
		boolean packed = t.actionLayout.isShown();
		if (packed) {
			tap("game_pack_button");
		}
		assertTrue("the result", until(this::resultShown, 240000));
		assertEquals(View.VISIBLE, view("game_card_group_e0").getVisibility());
		// At the result, the stored coins and the table's in-memory coins agree for all five
		// seats.
		int[] saved = new int[5];
		for (int i = 0; i < 5; i++) {
			saved[i] = DbManager.getInstance().getCoin(i);
			assertEquals(saved[i], t.gameData.players.get(i).getCoin());
		}
		if (packed) {
			assertEquals(coins - bet, saved[0]);
		}

		Object before = t.gameData.players.get(0);
		app.run(6500);
		// Identity, not equality: the next round builds new player objects, and they must start
		// from the coins saved at the result.
		assertTrue("the next round's players", before != t.gameData.players.get(0));
		for (int i = 0; i < 5; i++) {
			assertEquals("the next round reads the saved coins", saved[i], t.gameData.players.get(i).getCoin());
			assertEquals(String.format("%,d", saved[i]), text("game_chip_text" + i));
		}
	}

	/**
	 * Side show: offered once every seat still in has seen its cards (each bot looks at its cards on a random turn:
	 * here they have looked by the time of my first turn); its result is told, the loser of an accepted one packs,
	 * and the round goes on.
	 */
	@Test
	public void sideShowFromTheTableButtonIsToldAndTheRoundGoesOn() throws Exception {
		Game3Activity t = openTable();
		String told = null;
		// Up to 20 of my turns, stopping as soon as a side-show answer has been told.
		for (int turn = 0; turn < 20 && told == null; turn++) {
			assertTrue("my turn", until(() -> t.actionLayout.isShown() || resultShown(), 60000));
			// If a result showed instead of my turn, it waits for the next round's first turn.
			if (!t.actionLayout.isShown()) {
				assertTrue("the next round", until(() -> !resultShown() && t.actionLayout.isShown(), 60000));
			}
			if (!t.gameData.players.get(0).isEnabled()) {
				for (int i = 1; i < 5; i++) {
					t.gameData.players.get(i).setEnabled(true);
				}
				tap("game_see_card_button");
				tap("game_chaal_button");
			} else if (view("game_side_show_button").isShown()) {
				assertEquals("Side show", text("game_side_show_button"));
				// The toast count is saved before the tap, so told() scans only the toasts shown
				// after it.
				toastsBefore = AppHost.toasts().size();
				tap("game_side_show_button");
				assertTrue("the side show's answer", until(() -> told() != null, 15000));
				told = told();
			} else {
				tap("game_chaal_button");
			}
		}
		assertTrue(told, told.equals("You win.") || told.equals("You lose.") || told.endsWith(" refused you."));
		boolean lost = told.equals("You lose.");
		assertTrue("the round goes on", until(() -> t.actionLayout.isShown() || resultShown()
				|| lost && !t.gameData.players.get(0).isAutoPlay(), 30000));
	}

	/** Show: with two seats left, my show ends the round with the result, the pot going to the better hand of the two. */
	@Test
	public void showFromTheTableButtonWithTwoSeatsLeftEndsTheRound() throws Exception {
		Game3Activity t = openTable();
		boolean shown = false;
		// Stays -1 unless the enabling branch runs; it names the one seat besides mine that may
		// win the show.
		int next = -1;
		int[] before = new int[5];
		for (int turn = 0; turn < 20 && !shown; turn++) {
			assertTrue("my turn", until(() -> t.actionLayout.isShown() || resultShown(), 60000));
			if (!t.actionLayout.isShown()) {
				assertTrue("the next round", until(() -> !resultShown() && t.actionLayout.isShown(), 60000));
			}
			if (!t.gameData.players.get(0).isEnabled()) {
				// The seats after the next one have packed by my turn (each bot packs on a random turn).
				next = com.google.app.GameUtils.findNextActiveSeat(0);
				for (int i = 1; i < 5; i++) {
					t.gameData.players.get(i).setEnabled(true);
					// Only seat next keeps auto play set, and seats 1 to 4 are all enabled.
					t.gameData.players.get(i).setAutoPlay(i == next);
				}
				tap("game_see_card_button");
				tap("game_chaal_button");
			} else if (view("game_show_button").isShown()) {
				assertEquals("Show", text("game_show_button"));
				// Coins are recorded just before the show, so the result's winner is the only seat
				// whose coins rise.
				for (int i = 0; i < 5; i++) {
					before[i] = DbManager.getInstance().getCoin(i);
				}
				tap("game_show_button");
				assertTrue("the result", until(this::resultShown, 15000));
				shown = true;
			} else {
				tap("game_chaal_button");
			}
		}
		assertTrue("show offered", shown);
		// Exactly one seat gains, and it must be me or the seat next.
		int won = 0;
		for (int i = 0; i < 5; i++) {
			if (DbManager.getInstance().getCoin(i) > before[i]) {
				assertTrue("a seat of the show wins: " + i, i == 0 || i == next);
				won++;
			}
		}
		assertEquals(1, won);
	}

	/** My turn left unanswered: the timer runs out and the dealer's TIMEOUT packs my seat. */
	@Test
	public void unansweredTurnTimesOutAndPacksMySeat() throws Exception {
		Game3Activity t = openTable();
		assertTrue("my turn", until(() -> t.actionLayout.isShown(), 60000));
		// Timed out: seat 0 no longer auto-plays, its buttons are hidden, and a "TimeOut" text is
		// in the table's window.
		assertTrue("timed out", until(() -> !t.gameData.players.get(0).isAutoPlay() && !t.actionLayout.isShown()
				&& AppHost.byText(t.getWindow().getDecorView(), "TimeOut") != null, 40000));
	}

	@Test
	public void tipToTheDealerComesBackAsSentTipAndPlaysOnTheTable() throws Exception {
		app = new AppHost().launch();
		quietMusic();
		app.click("billboard_close");
		app.click("teenpattiButton");
		Game3Activity t = table();
		// tableLocked is used as the sign that the deal is done.
		assertTrue("dealt", until(() -> t.tableLocked, 20000));
		tap("game_tip_button");
		app.run(600);
		// The dealer's thanks is the match button's AnimationDrawable running.
		assertTrue("the dealer's thanks", ((AnimationDrawable) ((ImageView) view("game_match_button")).getDrawable()).isRunning());
	}

	@Test
	public void noNetworkDialogOpensTheOfflineTable() throws Exception {
		app = new AppHost().launch();
		quietMusic();
		app.click("billboard_close");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, so the login path that follows opens the offline table.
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
		// With zero coins no ground accepts the guest, so quick play opens the offline table.
		toLobbyWithCoins(0);
		app.click("mascot_image");
		Game3Activity t = table();
		assertTrue("dealt", until(() -> t.tableLocked, 20000));
		// Seat 1's first card showing means the bots were dealt too.
		assertEquals(View.VISIBLE, app.byId("game_card_image10").getVisibility());
	}

	@Test
	public void leavingTheTableGoesBackToTheLobby() throws Exception {
		toLobbyWithCoins(0);
		app.click("mascot_image");
		Game3Activity t = table();
		// canExit must also be set, or the back press would not offer leaving.
		assertTrue("dealt", until(() -> t.tableLocked && t.canExit, 20000));
		app.back();
		app.run(100);
		// imageCancel in the dialog opened by back leaves the table.
		app.click("imageCancel");
		app.run(1000);
		assertTrue(app.top() instanceof MainActivity);
		// Leaving clears seat 0's player.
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
		// Zero coins stored before leaving, so re-entering the table meets the out-of-coins
		// prompt.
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
		// Dismissing the prompt starts the countdown to a new round.
		assertTrue(text("game_countdown_text").startsWith("New game starts in"));
		assertTrue("my turn in the new round", until(() -> again.actionLayout.isShown(), 40000));
		tap("game_chaal_button");
		app.run(3000);
		// After the new round's chaal, the stored coins read 20000.
		assertEquals(20000, DbManager.getInstance().getCoin(0));
	}

	private Game3Activity openTable() throws Exception {
		app = new AppHost().launch();
		quietMusic();
		app.click("billboard_close");
		app.click("teenpattiButton");
		return table();
	}

	/** The toast shown before the side show was asked for. */
	private int toastsBefore;

	/** The side show's answer among the toasts shown since the side show was asked, if one is. */
	private String told() {
		List<String> shown = AppHost.toasts();
		// Toasts before toastsBefore are skipped; "You " matches the win and lose answers.
		for (String s : shown.subList(toastsBefore, shown.size())) {
			if (s.startsWith("You ") || s.endsWith("refused you.")) {
				return s;
			}
		}
		return null;
	}

	private void toLobbyWithCoins(long coins) throws Exception {
		app = new AppHost().toLobby();
		quietMusic();
		// The first logged-in session is the guest's; its coins are set on the server and pushed
		// to the app by a BALANCEUPDATE reply.
		Session s = GameServer.get().loggedIn().get(0);
		s.player().coin = coins;
		s.reply("BALANCEUPDATE", s.player().toBalance());
		// Gives the reply 200 ms to reach the lobby.
		app.run(200);
	}

	/** Robolectric schedules a looping clip's next pass twice on every pass, so a 1 s clip floods the looper: loop an hour-long one. */
	private void quietMusic() throws Exception {
		// Every clip now reports a 3,600,000 ms length, one hour.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		app.run(300);
		// The music is stopped and started again, so the clip plays with the new length.
		SoundManager.getInstance().stopMusic();
		SoundManager.getInstance().playMusic();
		SoundManager.getInstance().startLoopingMusic();
	}

	/** The table on top. */
	private Game3Activity table() throws Exception {
		// Gives the started activity 100 ms to come on top before it is cast.
		app.run(100);
		return (Game3Activity) app.top();
	}

	/**
	 * Polls every 500 ms of app time and checks once more at the end: ms 40000 gives 80 checks in
	 * the loop plus the final one.
	 */
	private boolean until(Callable<Boolean> shown, long ms) throws Exception {
		for (long done = 0; done < ms; done += 500) {
			if (shown.call()) {
				return true;
			}
			app.run(500);
		}
		return shown.call();
	}

	/** The table's countdown notice, read from the table even while a dialog shows over it. */
	private boolean resultShown() {
		// Reads the static table instance rather than the top activity, so a dialog on top does
		// not hide it.
		return Game3Activity.instance.noticeText.getText().toString().startsWith("New game");
	}

	/** A view of the table's own window (a dialog left over from an earlier test's login timer may show over it). */
	private View view(String id) {
		// Resolves the id by name in the top activity's package, then looks it up in that
		// activity's views.
		return app.top().findViewById(app.top().getResources().getIdentifier(id, "id", app.top().getPackageName()));
	}

	/** The table drops a tap that follows another within a second of the wall clock. */
	private void tap(String id) throws Exception {
		// The sleep is wall-clock time, not app time, because that is the clock the table compares
		// taps by.
		Thread.sleep(1100);
		view(id).performClick();
		// Processes work that the click posted before the caller checks anything.
		app.run(0);
	}

	private String text(String id) {
		return ((TextView) view(id)).getText().toString();
	}
}
