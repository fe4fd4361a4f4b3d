// Part of the in-process game-server stand-in: LeaveRoomRequest, the player leaves its table; the others get PLAYERLEFTROOM.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

final class LeaveRoomCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject content) {
		leave(session);
	}

	/** Leaves the session's current table, if any (the request's room id is not needed for that). */
	static void leave(Session session) {
		GameServer server = GameServer.get();
		Table table = server.tableOf(session);
		if (table == null) {
			session.setRoom(null);
			return;
		}
		table.leave(session.player());
		session.setRoom(null);
		ISFSObject left = new SFSObject();
		left.putInt("uid", session.player().id);
		for (Session other : server.sessionsAt(table)) {
			other.reply("PLAYERLEFTROOM", left);
		}
		server.dropIfEmpty(table);
	}
}
