/*
 * Drives the app under Robolectric against an in-process game server, opening each mini game and
 * checking that the screen matches the server's reply. Each test starts from a reset server. To
 * capture the replies for one command, a listener is registered on the analytics helper's event
 * stream before the triggering action. Time then advances with AppHost.run or pump before the
 * captured replies are read. The flip-card tests prepare the device's server record before launch
 * and check that record afterwards.
 */
package com.talritia.ggg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.talritia.ggg.AppHost;
import com.talritia.ggg.GGGApplication;

import gameserver.GameServer;
import gameserver.Player;
import gameserver.ServerData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;

/** The mini games of ground 5 (slot, lottery, lucky wheel), the jackpot wheel and the flip-card event. */
@RunWith(com.talritia.ggg.KlubTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class MiniGamesTest {
	/**
	 * JUnit 4 builds a new test instance per test method, so each test gets its own host.
	 */
	private final AppHost host = new AppHost();

	@Before
	public void setUp() throws Exception {
		// Clears players, coins and logs so that no test sees the server state left by another.
		GameServer.get().reset();
	}

	/** The replies of one command as the app receives them. */
	private List<ISFSObject> replies(String cmd) {
		List<ISFSObject> list = new ArrayList<>();
		// The listener stays registered and fills the list as replies arrive. Callers must
		// therefore call this before the action that sends the command. They read the list only
		// after time has been pumped; get(0) throws if no reply came.
		GGGApplication.analyticsHelper.addEventListener("extensionResponse", new IEventListener() {
			@Override
			public void dispatch(BaseEvent event) {
				// Other extension responses go through the same event name and are dropped here by
				// their cmd argument.
				if (cmd.equals(event.getArguments().get("cmd"))) {
					list.add((ISFSObject) event.getArguments().get("params"));
				}
			}
		});
		return list;
	}

	/** The lobby gallery's first selected icon (ground 5, the mini games), then the ground list's cell pos. */
	private void openMiniGame(int pos) throws Exception {
		// The gallery step runs only from the lobby; when the ground list is already on top, only
		// the grid cell is clicked.
		if (host.top() instanceof MainActivity) {
			AdapterView<?> gallery = (AdapterView<?>) host.byId("gallery");
			gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), 0);
			host.run(500);
		}
		AdapterView<?> grid = (AdapterView<?>) host.byId("grid_view");
		// The cell's index is passed as both its position and its id.
		grid.performItemClick(grid.getChildAt(pos), pos, pos);
		host.run(500);
	}

	/** The device's record on the game server before its first login (checked in today). */
	private static Player record() {
		// Keyed by the same device property and default as findPlayer in the login test, so both
		// refer to one record.
		Player p = GameServer.get().createPlayer(System.getProperty("device.imei", "356938035643809"));
		p.name = "Guest3809";
		p.imsi = "";
		p.lastCheckinDay = ServerData.day(System.currentTimeMillis());
		return p;
	}

	/**
	 * Lets ms of app time pass at most five main-thread messages per 4 ms as on a device, for the slot
	 * reels whose scroll ticks follow each other with no delay (AppHost.run idles the looper at one instant, where
	 * such a chain never ends). Starts no activity: use it only while the game's screen stays on top.
	 */
	private void pump(long ms) throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + ms;
		// lastServer starts at 0, so the first pass always waits for the server. After that it
		// waits about once per 50 ms of app time. For example, pump(8000) makes 2000 passes of 4
		// ms and about 160 server waits.
		for (long lastServer = 0; SystemClock.uptimeMillis() < end;) {
			if (SystemClock.uptimeMillis() - lastServer >= 50) {
				GameServer.get().awaitIdle(2000);
				lastServer = SystemClock.uptimeMillis();
			}
			// Capping each slice at five tasks stops a self-reposting chain from running forever
			// at one instant. Advancing the clock lets delayed messages come due.
			for (int n = 0; n < 5 && !looper.isIdle(); n++) {
				looper.runOneTask();
			}
			ShadowSystemClock.advanceBy(Duration.ofMillis(4));
		}
	}

	@Test
	public void slotSpinStopsAndShowsTheServersWin() throws Exception {
		host.toLobby();
		openMiniGame(0);
		List<ISFSObject> results = replies("SLOTMACHINERESULT");
		host.click("slot_plus");
		host.byId("slot_spin").performClick();
		pump(8000);
		ISFSObject r = results.get(0);
		SlotActivity slot = (SlotActivity) host.top();
		// The reels count as stopped once spinning is false and at least three stop callbacks have
		// run.
		assertTrue(!slot.spinning && slot.stopCounter >= 3);
		String shown = AppHost.toast();
		// A positive addcoin picks the formatted win string with that amount; zero or less picks
		// the other string.
		assertEquals(r.getInt("addcoin") > 0 ? slot.getString(2131099835, r.getInt("addcoin")) : slot.getString(2131099836), shown);
		// %,d groups by the default locale, for example 12345 becomes "Coins: 12,345" where commas
		// are used.
		assertEquals("Coins: " + String.format("%,d", r.getLong("usercoin")), host.text("slot_bet_coins"));
	}

	@Test
	public void lotteryTicketScratchesToThePrizeAndPlaysAgain() throws Exception {
		host.toLobby();
		openMiniGame(1);
		List<ISFSObject> results = replies("LOTTERYRESULT");
		// Buying a ticket sends the command, which the listener registered just above records.
		host.click("button_ticket2");
		host.run(1500);
		ISFSObject r = results.get(0);
		LotteryActivity lottery = (LotteryActivity) host.top();
		assertEquals(View.VISIBLE, lottery.scratchView.getVisibility());
		// The prize count is shown while the ticket is still covered.
		assertEquals("Got: " + r.getInt("prizecount"), host.text("texta"));
		scratch(lottery.scratchView);
		// Time passes after the rub so the reveal can finish and hide the scratch layer.
		pump(9000);
		assertEquals(View.INVISIBLE, lottery.scratchView.getVisibility());
		assertEquals(r.getLong("coin").longValue(), com.talritia.ggg.data.DataManager.getInstance().playerProfile.getCoins());
		host.byId("button_play").performClick();
		// Play again is checked through the intent it records, without starting the new screen.
		assertEquals(LotteryActivity.class.getName(), shadowOf(lottery).getNextStartedActivity().getComponent().getClassName());
	}

	/** A finger rubbing over the whole ticket, row by row. */
	private void scratch(View v) throws Exception {
		long t = SystemClock.uptimeMillis();
		// Every event reuses one timestamp; only the action and coordinates change.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		for (int y = 0; y <= v.getHeight(); y += 40) {
			for (int x = 0; x <= v.getWidth(); x += 40) {
				// Rows run as a serpentine in 40 px steps, edges included. With width 400, row 0
				// goes x=0..400 and row 1 goes x=400..0.
				v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (y / 40) % 2 == 0 ? x : v.getWidth() - x, y, 0));
			}
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, v.getHeight(), 0));
	}

	@Test
	public void luckyWheelStopsOnTheServersPrize() throws Exception {
		host.toLobby();
		openMiniGame(2);
		List<ISFSObject> results = replies("LUCKYWHEELRESULT");
		host.byId("btn_spin").performClick();
		pump(8000);
		ISFSObject r = results.get(0);
		LuckyWheelActivity wheel = (LuckyWheelActivity) host.top();
		// The wheel's stopping index maps through seatIds to the prize id the server chose.
		assertEquals(r.getInt("prizeid").intValue(), com.google.poker.GameConstants.seatIds[wheel.prizeIndex]);
		ISFSObject prize = null;
		// Finds the winning prize's details among otherprizes by matching id.
		for (int i = 0; i < r.getSFSArray("otherprizes").size(); i++) {
			if (r.getSFSArray("otherprizes").getSFSObject(i).getInt("id").equals(r.getInt("prizeid"))) {
				prize = r.getSFSArray("otherprizes").getSFSObject(i);
			}
		}
		int type = prize.getInt("type");
		// The prize type picks both the label and the key of its amount. For example, type 2 looks
		// for " ruby\n" followed by getInt("ruby").
		String[] names = { "", "coin", "ruby", "diamond" };
		// On failure, the message lists every text on screen.
		assertTrue(host.texts(), host.texts().contains(" " + names[type] + "\n" + prize.getInt(names[type])));
		host.click("prize_icon");
		assertEquals("My ruby:" + r.getInt("ruby"), host.text("text_my_ruby"));
	}

	@Test
	public void jackpotWheelFromTheBillboardCountsTodaysSpins() throws Exception {
		host.toLobby();
		host.click("billboard_button");
		host.run(500);
		View row = AppHost.byText(host.root(), "Jackpot wheel");
		// Climbs from the label up to the list's direct child, so the button found belongs to this
		// row.
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		// Threads that exist before the wheel opens are recorded here, so only threads started
		// later are checked at the end.
		java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
		// The row button's id is resolved by name at run time.
		row.findViewById(host.top().getResources().getIdentifier("button", "id", host.top().getPackageName())).performClick();
		host.run(500);
		NewWheelActivity wheel = (NewWheelActivity) host.top();
		List<ISFSObject> results = replies("NEWLUCKYWHEELRESULT");
		host.byId("button_spinwheel").performClick();
		pump(14000);
		ISFSObject r = results.get(0);
		assertEquals(2, wheel.getSharedPreferences("TEENPATTI", 0).getInt("wheeltimes", 0));
		assertEquals("My coins:" + com.google.app.GameUtils.formatCompactNumber(r.getLong("usercoin")), host.text("wheel_coins"));
		// The title contains " won " exactly when awardtype is nonzero.
		assertEquals(r.getInt("awardtype") != 0, host.text("wheel_title").contains(" won "));
		assertEquals("next round cost 0 coins.", host.text("wheel_cost"));
		host.click("button_closewheel");
		host.run(500);
		// Every Timer- thread that appeared since the snapshot must end within 2 s of closing the
		// wheel.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().startsWith("Timer-") && !before.contains(t)) {
				t.join(2000);
				assertTrue("the pool timer outlives the closed wheel", !t.isAlive());
			}
		}
	}

	@Test
	public void tooFewRubiesOrCoinsKeepTheGamesClosed() throws Exception {
		// The record is set before login, so the app starts with 50 coins and no rubies.
		Player p = record();
		p.coin = 50;
		p.ruby = 0;
		host.toLobby();
		List<ISFSObject> answers = replies("SLOTMACHINERESULT");
		answers.addAll(replies("LOTTERYRESULT"));
		// With no rubies, the lucky wheel cell leaves the ground list on top and shows a
		// coming-soon dialog.
		openMiniGame(2);
		assertTrue(host.top() instanceof GroundListActivity);
		assertTrue(host.texts().contains(host.top().getString(com.talritia.ggg.R.string.coming_soon)));
		host.dialog().dismiss();
		openMiniGame(0);
		host.click("slot_spin");
		assertEquals(host.top().getString(com.talritia.ggg.R.string.insufficient_coins), AppHost.toast());
		org.robolectric.shadows.ShadowToast.reset();
		// Even at the lowered bet, 50 coins are too few to spin.
		host.click("slot_minus");
		host.click("slot_spin");
		assertEquals(host.top().getString(com.talritia.ggg.R.string.insufficient_coins), AppHost.toast());
		host.click("slot_close");
		openMiniGame(1);
		host.click("button_randomplay");
		host.run(1000);
		assertTrue(answers.isEmpty());
		// None of the refused attempts changed the server's coin count.
		assertEquals(50, p.coin);
	}

	/** A new guest meets the flip-card event at his first login and flips today's card; a second login that day skips it. */
	@Test
	public void newGuestFlipsTodaysCardOnce() throws Exception {
		host.launch();
		host.click("billboard_close");
		host.click("loginButton");
		// Polls up to 100 × 100 ms of app time for the flip-card screen.
		for (int i = 0; i < 100 && !(host.top() instanceof FlipCardActivity); i++) {
			host.run(100);
		}
		if (host.dialog() != null) {
			host.dialog().dismiss();
		}
		Player p = GameServer.get().findPlayer(System.getProperty("device.imei", "356938035643809"));
		host.click("flipcard_card1");
		host.run(1000);
		// The server logs card 1's number, and the shown image must be the very cached bitmap at
		// that index.
		int number = p.flipCardLog.getSFSObject("1").getInt("cardnumber");
		ImageView card = (ImageView) host.byId("flipcard_card1");
		assertSame(com.google.cache.BitmapCache.getInstance().flipCardGrounds[number], ((BitmapDrawable) card.getDrawable()).getBitmap());
		// Closes the billboard whenever it appears on the way back to the lobby.
		for (int i = 0; i < 100 && !(host.top() instanceof MainActivity); i++) {
			host.run(100);
			if (host.top() instanceof BillboardActivity) {
				host.click("billboard_close");
			}
		}
		host.click("facebook_text");
		host.run(1500);
		// This second login on the same day waits only for the billboard; no flip card should
		// appear.
		host.click("loginButton");
		for (int i = 0; i < 100 && !(host.top() instanceof BillboardActivity); i++) {
			host.run(100);
		}
		host.click("billboard_close");
		assertTrue(host.top() instanceof MainActivity);
		// The second login added no card to the log.
		assertEquals(1, p.flipCardLog.size());
	}

	@Test
	public void flipCardOfTheFifthDayClaimsTheEventReward() throws Exception {
		Player p = record();
		// 24 × 3600 × 1000 = 86,400,000 ms.
		long day = 24L * 3600 * 1000;
		for (int card = 1; card <= 4; card++) {
			ISFSObject log = new com.smartfoxserver.v2.entities.data.SFSObject();
			log.putInt("cardid", card);
			log.putInt("cardnumber", card);
			// Card n is dated (5 − n) days back: card 1 four days ago and card 4 yesterday, so
			// today is the fifth day.
			log.putLong("optime", System.currentTimeMillis() - (5 - card) * day);
			p.flipCardLog.putSFSObject(String.valueOf(card), log);
		}
		long coin = p.coin;
		host.launch();
		host.click("billboard_close");
		host.click("loginButton");
		for (int i = 0; i < 100 && !(host.top() instanceof FlipCardActivity); i++) {
			host.run(100);
			if (host.top() instanceof BillboardActivity) {
				// Backs out of any billboard shown before the flip-card screen.
				host.back();
			}
		}
		host.click("flipcard_card5");
		host.run(1000);
		assertTrue(p.flipCardLog.containsKey("5"));
		assertEquals(View.VISIBLE, host.byId("flipcard_next").getVisibility());
		host.click("flipcard_next");
		// Six seconds let the event reward be claimed and the screen close.
		host.run(6000);
		// The fifth card completes the event and adds 5000 coins to the record.
		assertEquals(coin + 5000, p.coin);
		assertEquals("You've just earned 5000 coins!", AppHost.toast());
		assertTrue(!(host.top() instanceof FlipCardActivity));
	}
}
