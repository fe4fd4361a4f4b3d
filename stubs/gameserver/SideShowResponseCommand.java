// Part of the in-process game-server stand-in: SIDESHOWRESPONSE{ifaccept, requestpid}, the asked player's answer; answers SIDESHOWRESULT.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;

final class SideShowResponseCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		TableRound round = RoundCommands.round(session);
		if (round != null && round.sideShowFrom != 0) {
			round.sideShowAnswer(RoundCommands.pid(session), params.getBool("ifaccept").booleanValue());
			round.robotsPlay();
		}
	}
}
