// Part of the in-process game-server stand-in: SEECARD, the player looks at the cards; answers CARDSEEN to everyone seated.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;

final class SeeCardCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		TableRound round = RoundCommands.round(session);
		if (round != null && round.active[RoundCommands.pid(session)]) {
			round.see(RoundCommands.pid(session));
		}
	}
}
