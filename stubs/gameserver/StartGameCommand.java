// Part of the in-process game-server stand-in: STARTGAME, the dealt round starts; answers GAMESTARTED, then the stand-in players on turn act.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

final class StartGameCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		Table table = GameServer.get().tableOf(session);
		if (table == null || table.round == null || table.round.started) {
			return;
		}
		table.round.started = true;
		table.round.broadcast("GAMESTARTED", new SFSObject());
		table.round.robotsPlay();
	}
}
