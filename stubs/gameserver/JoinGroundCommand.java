// Part of the in-process game-server stand-in: JOINGROUND{gid}, seats the player at a table of the ground; answers roomJoin and PLAYERSINROOM, or COMMONRESULT with the reason.
package gameserver;

import java.util.HashMap;
import java.util.Map;

import com.smartfoxserver.v2.entities.data.ISFSObject;

/**
 * The ground comes from the login config (newgroundinfo or newmatch). A player with fewer coins
 * than its balancelimit, or short of a tournament's entry fee (MatchEntry), is refused. The
 * player leaves any table it sits at, then takes the first
 * free seat of a table of that ground (a new table when all are full); the others seated there
 * get NEWPLAYERJOINED. Two stand-in players (robots) are seated beside the first person at a table.
 */
final class JoinGroundCommand implements CommandHandler {

	private static final String[] ROBOTS = { "Raju", "Priya" };

	@Override
	public void handle(Session session, ISFSObject params) {
		GameServer server = GameServer.get();
		Player player = session.player();
		int gid = params.containsKey("gid") ? params.getInt("gid").intValue() : 0;
		ISFSObject ground = server.data().ground(gid);
		if (ground == null) {
			session.refuse("JOINGROUND", "This table is not available.");
			return;
		}
		if (player.coin < ground.getInt("balancelimit").longValue()) {
			session.refuse("JOINGROUND", "You need at least " + ground.getInt("balancelimit") + " coins for this table.");
			return;
		}
		String unpaid = MatchEntry.pay(session, ground, params);
		if (unpaid != null) {
			session.refuse("JOINGROUND", unpaid);
			return;
		}
		LeaveRoomCommand.leave(session);
		Table table = server.tableFor(gid, ground);
		boolean newTable = table.isEmptyOfRobots();
		int pid = table.sit(player);
		for (int i = 0; newTable && i < ROBOTS.length && table.hasFreeSeat(); i++) {
			Player robot = server.createPlayer("robot-" + table.room.getId() + "-" + i);
			robot.name = ROBOTS[i];
			robot.robot = true;
			robot.image = i + 2;
			table.sit(robot);
		}
		seated(session, table);
		System.out.println("GameServer: " + player.loginName + " sits at " + table.room + " pid " + pid);
	}

	/** The player has sat at the table: roomJoin and PLAYERSINROOM to it, NEWPLAYERJOINED to the others there. */
	static void seated(Session session, Table table) {
		session.setRoom(table.room);
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("room", table.room);
		session.event("roomJoin", args);
		session.reply("PLAYERSINROOM", table.playersInRoom());
		for (Session other : GameServer.get().sessionsAt(table)) {
			if (other != session) {
				other.reply("NEWPLAYERJOINED", table.playerInfo(session.player()));
			}
		}
	}
}
