/*
 * Tests the online table's seat mapping and its result handling. GameUtils.getPositionDistance
 * turns a pid into a seat relative to the player's own pid. RoomUpdater.settleWinners applies a
 * server result to the players held by DataManager at those seats.
 */
package com.google.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.google.app.GameUtils;
import com.google.poker.RoomUpdater;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.PlayerProfile;

/** The rules the online table rests on: pid to seat, the pot paid to the winner. */
@RunWith(com.talritia.ggg.KlubTestRunner.class)
public class TableRulesTest {

	@Test
	public void seatOfAPidCountsClockwiseFromMyOwnPid() {
		assertEquals(0, GameUtils.getPositionDistance(3, 3));
		// The distance wraps over five seats: pid 1 seen from pid 5 is 1 seat on, and pid 1 seen
		// from pid 3 is 3 seats on (3 to 4, 5, 1).
		assertEquals(1, GameUtils.getPositionDistance(2, 1));
		assertEquals(4, GameUtils.getPositionDistance(5, 1));
		assertEquals(1, GameUtils.getPositionDistance(1, 5));
		assertEquals(3, GameUtils.getPositionDistance(1, 3));
	}

	@Test
	public void resultPaysThePotToTheWinnerBySeatAndMarksTheTableKing() {
		DataManager dm = DataManager.getInstance();
		dm.setSelfPid(1);
		PlayerProfile me = new PlayerProfile();
		me.setPid(1);
		me.setUid(100);
		me.setCoins(900);
		PlayerProfile other = new PlayerProfile();
		other.setPid(3);
		other.setUid(300);
		other.setCoins(700);
		// Own pid 1 sits at seat 0 and pid 3 at seat 2, the seats the asserts below read.
		dm.players.set(GameUtils.getPositionDistance(1, 1), me);
		dm.players.set(GameUtils.getPositionDistance(3, 1), other);
		SFSObject result = new SFSObject();
		result.putInt("winnerpid", 3);
		result.putLong("usercoin", 850L);
		result.putInt("tableking", 300);
		// The result names pid 3 as winner with 850 coins and uid 300 as tableking; only the
		// winner's coins change.
		assertFalse(RoomUpdater.settleWinners(result, 1));
		assertEquals(850, dm.players.get(2).getCoins());
		assertEquals(900, dm.players.get(0).getCoins());
		// The winner's height is expected to be 8, the other seat's 5, and only the player whose
		// uid matches tableking has isMuted set.
		assertEquals(8, dm.players.get(2).getHeight());
		assertEquals(5, dm.players.get(0).getHeight());
		assertTrue(dm.players.get(2).isMuted());
		assertFalse(dm.players.get(0).isMuted());
	}
}
