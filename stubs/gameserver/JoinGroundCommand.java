// Part of the in-process game-server stand-in: JOINGROUND{gid}, seats the player at a table of the ground; answers roomJoin and PLAYERSINROOM, or COMMONRESULT with the reason.
package gameserver;

import java.util.HashMap;
import java.util.Map;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * The ground comes from the login config (newgroundinfo or newmatch). A player with fewer coins
 * than its balancelimit is refused. The player leaves any table it sits at, then takes the first
 * free seat of a table of that ground (a new table when all are full); the others seated there
 * get NEWPLAYERJOINED.
 */
final class JoinGroundCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		GameServer server = GameServer.get();
		Player player = session.player();
		int gid = params.containsKey("gid") ? params.getInt("gid").intValue() : 0;
		ISFSObject ground = server.data().ground(gid);
		if (ground == null) {
			refuse(session, "This table is not available.");
			return;
		}
		if (player.coin < ground.getInt("balancelimit").longValue()) {
			refuse(session, "You need at least " + ground.getInt("balancelimit") + " coins for this table.");
			return;
		}
		LeaveRoomCommand.leave(session);
		Table table = server.tableFor(gid, ground);
		int pid = table.sit(player);
		session.setRoom(table.room);

		Map<String, Object> args = new HashMap<String, Object>();
		args.put("room", table.room);
		session.event("roomJoin", args);
		session.reply("PLAYERSINROOM", table.playersInRoom());
		for (Session other : server.sessionsAt(table)) {
			if (other != session) {
				other.reply("NEWPLAYERJOINED", table.playerInfo(player));
			}
		}
		System.out.println("GameServer: " + player.loginName + " sits at " + table.room + " pid " + pid);
	}

	private static void refuse(Session session, String reason) {
		ISFSObject reply = new SFSObject();
		reply.putUtfString("command", "JOINGROUND");
		reply.putInt("result", 1);
		reply.putUtfString("reason", reason);
		session.reply("COMMONRESULT", reply);
	}
}
