// Part of the in-process game-server stand-in: PublicMessageRequest, relayed to everyone in the sender's room as "publicMessage".
package gameserver;

import java.util.HashMap;
import java.util.Map;

import com.smartfoxserver.v2.entities.data.ISFSObject;

final class PublicMessageCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject content) {
		Table table = GameServer.get().tableOf(session);
		if (table == null) {
			return;
		}
		for (Session other : GameServer.get().sessionsAt(table)) {
			Map<String, Object> args = new HashMap<String, Object>();
			args.put("sender", session.user());
			args.put("message", content.getUtfString("m"));
			args.put("room", table.room);
			other.event("publicMessage", args);
		}
	}
}
