// Part of the in-process game-server stand-in: SIDESHOWREQUEST{ante}, asks the player before; answers SIDESHOWREQUESTED (a stand-in player answers at once: SIDESHOWRESULT).
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;

final class SideShowRequestCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		TableRound round = RoundCommands.onTurn(session);
		if (round != null && round.activeCount() > 2) {
			round.sideShow(round.turn, params.getInt("ante").intValue());
			round.robotsPlay();
		}
	}
}
