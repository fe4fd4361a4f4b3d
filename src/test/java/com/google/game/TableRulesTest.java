package com.google.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.google.app.GameUtils;
import com.google.poker.RoomUpdater;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.PlayerProfile;

/** The rules the online table rests on: pid to seat, the app's hand ranking, the pot paid to the winner. */
@RunWith(com.talritia.ggg.KlubTestRunner.class)
public class TableRulesTest {

	/** Card number of a rank (2..14) and suit (0..3), as CardValues counts them. */
	private static int card(int rank, int suit) {
		return (rank - 2) * 4 + suit + 1;
	}

	/** The index (0 or 1) of the hand the app's ranking picks as the winner of a show. */
	private static int winner(int[] a, int[] b) {
		GameState state = new GameState();
		state.initHands();
		state.setHand(0, Arrays.asList(a[0], a[1], a[2]));
		state.setHand(1, Arrays.asList(b[0], b[1], b[2]));
		return TileAnalyzer.chooseDiscard(new ArrayList<Integer>(Arrays.asList(0, 1)), state);
	}

	@Test
	public void seatOfAPidCountsClockwiseFromMyOwnPid() {
		assertEquals(0, GameUtils.getPositionDistance(3, 3));
		assertEquals(1, GameUtils.getPositionDistance(2, 1));
		assertEquals(4, GameUtils.getPositionDistance(5, 1));
		assertEquals(1, GameUtils.getPositionDistance(1, 5));
		assertEquals(3, GameUtils.getPositionDistance(1, 3));
	}

	@Test
	public void showIsWonByTheHigherHandOfTheAppsRanking() {
		int[] trio = { card(5, 0), card(5, 1), card(5, 2) };
		int[] pureRun = { card(9, 2), card(10, 2), card(11, 2) };
		int[] colour = { card(3, 1), card(8, 1), card(13, 1) };
		int[] pairOfKings = { card(13, 0), card(13, 3), card(4, 2) };
		int[] pairOfSixes = { card(6, 0), card(6, 3), card(14, 2) };
		int[] aceHigh = { card(14, 0), card(9, 3), card(4, 1) };
		int[] kingHigh = { card(13, 2), card(9, 1), card(4, 3) };
		assertEquals(0, winner(trio, pureRun));
		assertEquals(1, winner(pairOfKings, pureRun));
		assertEquals(0, winner(colour, pairOfKings));
		assertEquals(0, winner(pairOfKings, pairOfSixes));
		assertEquals(1, winner(aceHigh, pairOfSixes));
		assertEquals(0, winner(aceHigh, kingHigh));
	}

	@Test
	public void resultPaysThePotToTheWinnerBySeatAndMarksTheTableKing() {
		DataManager dm = DataManager.getInstance();
		dm.setSelfPid(1);
		PlayerProfile me = new PlayerProfile();
		me.setLives(1);
		me.setCombo(100);
		me.setTimestamp(900);
		PlayerProfile other = new PlayerProfile();
		other.setLives(3);
		other.setCombo(300);
		other.setTimestamp(700);
		dm.players.set(GameUtils.getPositionDistance(1, 1), me);
		dm.players.set(GameUtils.getPositionDistance(3, 1), other);
		SFSObject result = new SFSObject();
		result.putInt("winnerpid", 3);
		result.putLong("usercoin", 850L);
		result.putInt("tableking", 300);
		assertFalse(RoomUpdater.settleWinners(result, 1));
		assertEquals(850, dm.players.get(2).getTimestamp());
		assertEquals(900, dm.players.get(0).getTimestamp());
		assertEquals(8, dm.players.get(2).getHeight());
		assertEquals(5, dm.players.get(0).getHeight());
		assertTrue(dm.players.get(2).isMuted());
		assertFalse(dm.players.get(0).isMuted());
	}
}
