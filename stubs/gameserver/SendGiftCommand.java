// Part of the in-process game-server stand-in: SENDGIFT{gid,receiverid (0 = all)}, takes the gift's price (the app's gift tables) for each receiver (for all: those in the round); everyone at the table gets SENDGIFTRESULT for each receiver, or the sender COMMONRESULT when short.
package gameserver;

import com.google.poker.GameConstants;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

final class SendGiftCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		Player player = session.player();
		Table table = GameServer.get().tableOf(session);
		int gid = params.getInt("gid").intValue();
		int receiverId = params.getInt("receiverid").intValue();
		int receivers = 0;
		for (int pid = 1; table != null && pid <= table.seats.length; pid++) {
			receivers += receives(table, pid, receiverId) ? 1 : 0;
		}
		long cost = (long) price(gid) * receivers;
		if (receivers == 0 || cost <= 0 || player.coin < cost) {
			session.refuse("SENDGIFT", "You do not have enough coins for this gift.");
			return;
		}
		player.coin -= cost;
		for (int pid = 1; pid <= table.seats.length; pid++) { // one result per receiver: the client animates the gift to that seat
			if (receives(table, pid, receiverId)) {
				ISFSObject reply = new SFSObject();
				reply.putInt("senderid", player.id);
				reply.putInt("receiverid", table.seats[pid - 1].id);
				reply.putLong("usercoin", player.coin);
				reply.putInt("gid", gid);
				for (Session other : GameServer.get().sessionsAt(table)) {
					other.reply("SENDGIFTRESULT", reply);
				}
			}
		}
	}

	/**
	 * Whether the player at pid receives the gift: the one named, or for a gift to all (receiverid 0) each player still in
	 * the round (between rounds, the last one), as the app counts them when it checks the sender's coins.
	 */
	private static boolean receives(Table table, int pid, int receiverId) {
		Player seat = table.seats[pid - 1];
		TableRound round = table.round != null ? table.round : table.lastRound;
		return seat != null && (receiverId == 0 ? round != null && round.active[pid] : seat.id == receiverId);
	}

	/** The gift's price in the gift shop's tables, 0 when unknown. */
	private static int price(int gid) {
		String[][][] tables = { GameConstants.rankRewardsA, GameConstants.rankRewardsB, GameConstants.rankRewardsC,
				GameConstants.rankRewardsD, GameConstants.rankRewardsE };
		for (String[][] gifts : tables) {
			for (String[] gift : gifts) {
				if (gift[0].equals(String.valueOf(gid))) {
					return Integer.parseInt(gift[1]);
				}
			}
		}
		return 0;
	}
}
