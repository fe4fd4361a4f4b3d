// Part of the in-process game-server stand-in: INITDEAL, deals a round at the player's table; answers INITDEALT to everyone seated.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;

/** A deal needs two seated players and no round running; a request while one runs is ignored. */
final class InitDealCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		Table table = GameServer.get().tableOf(session);
		if (table == null || table.round != null || table.seated() < 2) {
			return;
		}
		table.round = new TableRound(table);
		table.round.broadcast("INITDEALT", table.round.dealt());
		MatchEntry.rank(session, table);
	}
}
