/*
 * Covers buying coins, redeeming prizes, the daily check-in, the billboard's actions and the
 * hands-played task against the in-process GameServer, reading the guest's server record through
 * me(). setUp resets the server and makes the billing screen answer "unpaid", so a test must
 * switch it to paid before a purchase can succeed. Each test builds its own AppHost: toLobby for
 * most, and toRedemption or toCheckin for the prize and check-in screens. playHand waits on the
 * server's table state rather than on fixed delays.
 */
package com.talritia.ggg.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.google.app.GameConfig;
import com.google.app.GameUtils;
import com.google.vending.billing.utils.GoogleIAPActivity;
import com.talritia.ggg.AppHost;
import com.talritia.ggg.data.GameInfo;
import com.talritia.ggg.data.TotalTask;
import com.google.database.DbManager;
import com.talritia.lottery.view.RedemptionPagerItemView;
import com.talritia.ggg.R;
import com.talritia.teenpatti.dialog.DailyCheckinDialog;
import com.talritia.teenpatti.dialog.RedemptionDialog;
import com.talritia.ggg.data.DataManager;
import com.talritia.teenpatti.activity.Game1Activity;
import com.google.helper.SoundManager;

import gameserver.GameServer;
import gameserver.Player;
import gameserver.ServerData;

/** Buying coins, redeeming prizes, the daily check-in, the billboard and its events, sharing. */
@RunWith(com.talritia.ggg.KlubTestRunner.class)
public class RewardsJobsTest {
	/**
	 * The device id the guest logs in with; me() looks the player up by it.
	 */
	private static final String IMEI = "356938035643809";

	@Before
	public void setUp() throws Exception {
		GameServer.get().reset();
		// Every test starts with purchases unpaid, so a forgotten switch shows up as the "not
		// completed" toast.
		GoogleIAPActivity.setAnswerPaidForTest(false);
	}

	private static Player me() {
		return GameServer.get().findPlayer(IMEI);
	}

	@Test
	public void buyCoins_unpaidInTheShopThenPaidByQuickRecharge() throws Exception {
		AppHost app = new AppHost().toLobby();
		long coins = me().coin;
		app.click("pay_btn");
		assertTrue(app.top() instanceof PayActivity);
		app.clickText("30000"); // the 3-unit page
		app.run(500);
		assertEquals("The payment was not completed. No coins were added.", AppHost.toast());
		// The unpaid purchase must leave the server's coin count unchanged.
		assertEquals(coins, me().coin);

		app.back();
		assertTrue(app.top() instanceof MainActivity);
		GoogleIAPActivity.setAnswerPaidForTest(true);
		app.click("quick_btn");
		app.run(500);
		// The quick recharge adds minAmount × 10000 coins; for example, a minAmount of 3 adds
		// 30000.
		long paid = coins + GameConfig.minAmount * 10000L;
		assertEquals(paid, me().coin);
		assertEquals(GameUtils.formatCompactNumber(paid), ((TextView) app.byId("quick_text")).getText().toString());
		// The first paid purchase sets FirstPay_TEENPATTI to 1 in the system settings.
		assertEquals(1, Settings.System.getInt(app.top().getContentResolver(), "FirstPay_TEENPATTI", 0));
	}

	/** Taps the thumb of the redemption offer that costs these rubies and diamonds, as its page shows. */
	private static void tapOffer(AppHost app, int ruby, int diamond) throws Exception {
		ViewGroup pager = (ViewGroup) app.byId("redemption_pager");
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// Matches a page by the ruby and diamond numbers it shows, compared as strings.
			if (text(page, R.id.rubyView).equals("" + ruby) && text(page, R.id.diamondView).equals("" + diamond)) {
				((RedemptionPagerItemView) page).thumbView.performClick();
				app.run(300);
				return;
			}
		}
		// Raised when no page shows this cost, so a missing offer fails loudly.
		throw new AssertionError("no offer " + ruby + "/" + diamond);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The lobby's ruby counter opens the prizes. */
	private static AppHost toRedemption() throws Exception {
		AppHost app = new AppHost().toLobby();
		app.click("ruby_text");
		app.run(500);
		assertTrue(app.top() instanceof RedemptionActivity);
		return app;
	}

	@Test
	public void redeemPrize_refusedWithoutRubiesThenExchangedAndShared() throws Exception {
		AppHost app = toRedemption();
		tapOffer(app, 10, 0); // Lucky Charm: 10 rubies, the guest has 5
		assertEquals("You do not have enough rubies or diamonds for this prize.", AppHost.toast());
		// The refused offer leaves the guest's five rubies untouched.
		assertEquals(5, me().ruby);

		Thread.sleep(1100); // the screen refuses a second tap within a second
		tapOffer(app, 2, 0); // Lucky Star: 2 rubies
		app.run(300);
		// The 2-ruby prize leaves 5 − 2 = 3 rubies.
		assertEquals(3, me().ruby);
		assertTrue(app.texts().contains("Thanks for your interest!"));

		app.click("imageOK"); // the confirm dialog's share button
		app.run(300);
		assertEquals("Share succesful!", AppHost.toast());
	}

	@Test
	public void redemptionForm_refusesAnEmptyFieldThenSendsTheAddress() throws Exception {
		AppHost app = toRedemption();
		tapOffer(app, 0, 50); // Phone Recharge 100 (id 21): the address form
		assertTrue(app.dialog() instanceof RedemptionDialog);
		// An empty form is refused at its first field, the name.
		app.click("submitButton");
		assertEquals("Please enter your name.", AppHost.toast());

		// Raises the guest's diamonds to 60 so the 50-diamond prize can be paid, leaving 10.
		me().diamond = 60;
		Thread.sleep(1100); // the form refuses a second tap within a second
		app.type("name", "Asha Rao");
		app.type("phone", "9800000000");
		app.type("id", "A1234567");
		app.type("address", "12 MG Road, Pune");
		app.click("submitButton");
		app.run(300);
		assertEquals(10, me().diamond);
		assertTrue(app.texts().contains("We are processing your request."));
	}

	/** From the launcher to the lobby as a guest, stopping at the check-in dialog the lobby opens. */
	private static AppHost toCheckin() throws Exception {
		AppHost app = new AppHost().launch();
		// The billboard may open before the login screen, depending on what the server sends, so
		// it is closed when it appears.
		if (app.top() instanceof BillboardActivity) {
			app.click("billboard_close");
		}
		app.click("loginButton");
		// Waits at most 100 rounds of 100 ms of scheduler time for the lobby to open the check-in
		// dialog.
		for (int i = 0; i < 100 && !(app.dialog() instanceof DailyCheckinDialog); i++) {
			app.run(100);
		}
		assertTrue(app.dialog() instanceof DailyCheckinDialog);
		return app;
	}

	private static boolean shows(AppHost app, String iconId, int number) {
		ImageView icon = (ImageView) app.byId(iconId);
		// The icon's bitmap must match, in size, config and pixels, the one GameUtils renders for
		// the number.
		return ((BitmapDrawable) icon.getDrawable()).getBitmap().sameAs(GameUtils.renderNumberBitmap(number));
	}

	@Test
	public void dailyCheckin_showsTodayAndTomorrowThenChecksIn() throws Exception {
		AppHost app = toCheckin();
		assertTrue(shows(app, "dayAIcon", 1000)); // day 1 of dailybonusarray, which the server added
		assertTrue(shows(app, "dayBIcon", 1500));
		// The guest's 20000 starting coins plus the 1000 day-one bonus the server added.
		assertEquals(20000 + 1000, me().coin);
		assertTrue(app.byId("rewardLayout3").isShown()); // the week's bonus: 7daysawardrupee
		assertTrue(shows(app, "rewardIconC", 10));

		app.click("checkinButton");
		// After check-in the button is disabled and the coin animation view is shown.
		assertFalse(app.byId("checkinButton").isEnabled());
		assertTrue(app.byId("coindown").isShown());
	}

	@Test
	public void dailyCheckin_seventhDayClaimsTheWeeksBonus() throws Exception {
		// The player is created before login with six days done and the last check-in yesterday,
		// so the login counts today as day seven.
		Player player = GameServer.get().createPlayer(IMEI);
		player.name = "Guest3809";
		player.imsi = "";
		player.checkinDays = 6;
		player.lastCheckinDay = ServerData.day(System.currentTimeMillis() - 24L * 3600 * 1000);
		AppHost app = toCheckin();
		assertTrue(shows(app, "dayAIcon", 5000));
		// After day seven the next day wraps back to the day-one amount, 1000.
		assertTrue(shows(app, "dayBIcon", 1000));

		app.click("checkinButton");
		app.run(300);
		// The week's bonus is paid in rupees.
		assertEquals(10, me().rupee);
		assertEquals("You've just earned 10 rupees!", AppHost.toast());
		assertTrue(app.texts().startsWith("You checked in all week and won a bonus!"));
	}

	/** The billboard row with this title: scrolled into view; returns its action button. */
	private static View action(AppHost app, String title) throws Exception {
		ListView list = (ListView) app.byId("billboard_list");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((GameInfo) list.getAdapter().getItem(i)).getTitle().equals(title)) {
				// setSelection scrolls the row into the list so its view exists. The loop does not
				// stop at a match, so the last row with this title is the one scrolled to.
				list.setSelection(i);
				app.run(100);
			}
		}
		View v = AppHost.byText(app.root(), title);
		// Walks up from the title's text view until an ancestor contains the view whose id is
		// named "button", looked up by name at run time.
		while (v.findViewById(app.top().getResources().getIdentifier("button", "id", app.top().getPackageName())) == null) {
			v = (View) v.getParent();
		}
		return v.findViewById(app.top().getResources().getIdentifier("button", "id", app.top().getPackageName()));
	}

	@Test
	public void billboard_eachRowActionOpensItsPlace() throws Exception {
		AppHost app = new AppHost().toLobby();
		app.click("billboard_button");
		assertTrue(app.top() instanceof BillboardActivity);

		action(app, "Follow us").performClick(); // 4: the link, in the browser
		// peek leaves the intent in the queue, so the run that follows still handles it.
		Intent link = org.robolectric.Shadows.shadowOf(app.top()).peekNextStartedActivity();
		assertEquals("https://www.facebook.com/ExampleGamePage", link.getDataString());
		app.run(100);

		action(app, "First recharge offer").performClick(); // 0: the first-pay recharge, unpaid here
		app.run(500);
		assertEquals("The payment was not completed. No coins were added.", AppHost.toast());

		action(app, "Jackpot wheel").performClick(); // 7
		app.run(300);
		assertTrue(app.top() instanceof NewWheelActivity);
		app.top().finish();
		app.run(300);

		action(app, "Coin shop").performClick(); // 1
		app.run(300);
		assertTrue(app.top() instanceof PayActivity);
		app.top().finish();
		app.run(300);

		action(app, "Welcome to Teen Patti").performClick(); // 2: the tournament ground list
		app.run(300);
		assertTrue(app.top() instanceof GroundListActivity);
		// The tournament list is opened with groundId 3 in its intent.
		assertEquals(3, app.top().getIntent().getIntExtra("groundId", 0));
	}

	/** Plays one hand at the table: packs on my turn and waits for the hand's result. */
	private static void playHand(AppHost app) throws Exception {
		// Waits up to 60 s until the table is open, the pack button is shown, and the server's
		// round gives the turn to this player's seat.
		app.until(60000, () -> app.top() instanceof Game1Activity && app.byId("game_pack_button").isShown() && table().round != null
				&& table().round.turn == table().pidOf(me()));
		Thread.sleep(1100); // the table ignores a tap within a second of the last
		app.click("game_pack_button");
		// The hand is over when the server's table no longer holds a round.
		app.until(60000, () -> table().round == null);
	}

	private static gameserver.Table table() {
		// Looks up the server's table for the room the client sits in.
		return GameServer.get().table(DataManager.getInstance().currentRoom.getId());
	}

	@Test
	public void eventTask_handsPlayedAtATableClaimItsRewardOnce() throws Exception {
		SoundManager.getInstance().soundEnabled = false; // the looping lobby music floods the clock at the table
		AppHost app = new AppHost().toLobby();
		int diamonds = me().diamond;
		app.click("mascot_image"); // quick play
		for (int hand = 1; hand <= 3; hand++) { // the task "Play 3 hands today"
			// No diamonds are given before the third hand ends.
			assertEquals(diamonds, me().diamond);
			playHand(app);
		}
		app.run(500);
		// The third hand completes the task and adds its 2 diamonds.
		assertEquals(diamonds + 2, me().diamond);
		assertTrue(AppHost.toasts().contains("You've just earned 2 diamonds!"));
		playHand(app);
		app.run(500);
		// A fourth hand adds nothing, so the reward is claimed only once.
		assertEquals(diamonds + 2, me().diamond);
		// The progress is stored with today's date, so after a restart the claimed task stays done today.
		TotalTask task = DbManager.getInstance().queryList("select * from totaltask where donecount > 0", TotalTask.class).get(0);
		assertEquals(GameUtils.getTodayDate(), task.getLastTime());
	}
}
