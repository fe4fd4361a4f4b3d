// Part of the in-process game-server stand-in: JOINROOM{roomid} (an accepted invitation), seats the player at that table; answers roomJoin and PLAYERSINROOM, or COMMONRESULT.
package gameserver;

import java.util.HashMap;
import java.util.Map;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

final class JoinRoomCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		GameServer server = GameServer.get();
		Table table = server.table(params.getInt("roomid").intValue());
		if (table == null || !table.hasFreeSeat()) {
			ISFSObject reply = new SFSObject();
			reply.putUtfString("command", "JOINROOM");
			reply.putInt("result", 1);
			reply.putUtfString("reason", "This table is not available.");
			session.reply("COMMONRESULT", reply);
			return;
		}
		LeaveRoomCommand.leave(session);
		table.sit(session.player());
		session.setRoom(table.room);
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("room", table.room);
		session.event("roomJoin", args);
		session.reply("PLAYERSINROOM", table.playersInRoom());
		for (Session other : server.sessionsAt(table)) {
			if (other != session) {
				other.reply("NEWPLAYERJOINED", table.playerInfo(session.player()));
			}
		}
	}
}
