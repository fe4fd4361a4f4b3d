// Part of the in-process game-server stand-in: a tournament's entry fee at JOINGROUND (ifprepay, ifpayed) and the MYMATCHRANK push at its table.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * A match with ifprepay 1 charges prepayamount in prepaycurrency (0 coins, 1 rubies, 2 diamonds)
 * when the client says it has not paid yet (ifpayed false); the balances then go out as
 * BALANCEUPDATE. Grounds without ifprepay cost nothing here.
 */
final class MatchEntry {

	private MatchEntry() {
	}

	/** Charges the fee when due; null when the player may sit, else the reason for refusing. */
	static String pay(Session session, ISFSObject ground, ISFSObject params) {
		boolean payed = params.containsKey("ifpayed") && params.getBool("ifpayed").booleanValue();
		if (!ground.containsKey("ifprepay") || ground.getInt("ifprepay").intValue() != 1 || payed) {
			return null;
		}
		Player player = session.player();
		int fee = ground.getInt("prepayamount").intValue();
		int currency = ground.getInt("prepaycurrency").intValue();
		long balance = currency == 0 ? player.coin : currency == 1 ? player.ruby : player.diamond;
		if (balance < fee) {
			return "You need " + fee + (currency == 0 ? " coins" : currency == 1 ? " rubies" : " diamonds") + " to enter this tournament.";
		}
		if (currency == 0) {
			player.coin -= fee;
		} else if (currency == 1) {
			player.ruby -= fee;
		} else {
			player.diamond -= fee;
		}
		session.reply("BALANCEUPDATE", player.toBalance());
		return null;
	}

	/** At a match table (its ground has starttime), each deal: MYMATCHRANK{myrank, playercount} among the players seated there, by coins. */
	static void rank(Session session, Table table) {
		if (!table.ground.containsKey("starttime")) {
			return;
		}
		int count = 0;
		int rank = 1;
		for (Player seat : table.seats) {
			if (seat != null) {
				count++;
				rank += seat.coin > session.player().coin ? 1 : 0;
			}
		}
		ISFSObject reply = new SFSObject();
		reply.putInt("myrank", rank);
		reply.putInt("playercount", count);
		session.reply("MYMATCHRANK", reply);
	}
}
