// Part of the in-process game-server stand-in: SHOW{ante} when two are left; answers GAMERESULT, the app's own hand ranking deciding the winner.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;

final class ShowCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		TableRound round = RoundCommands.onTurn(session);
		if (round != null && round.activeCount() == 2) {
			round.show(round.turn, params.getInt("ante").intValue());
		}
	}
}
