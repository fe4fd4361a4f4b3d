// Part of the in-process game-server stand-in: PACK (and TIMEOUT, under its own name), the player leaves the round; answers PACKED / TIMEOUT, and GAMERESULT when one is left.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;

final class PackCommand implements CommandHandler {

	private final String reply;

	PackCommand(String reply) {
		this.reply = reply;
	}

	@Override
	public void handle(Session session, ISFSObject params) {
		TableRound round = RoundCommands.round(session);
		if (round != null && round.active[RoundCommands.pid(session)]) {
			round.pack(RoundCommands.pid(session), reply);
			round.robotsPlay();
		}
	}
}
