// Part of the in-process game-server stand-in: JOINROOM{roomid} (an accepted invitation), seats the player at that table; answers roomJoin and PLAYERSINROOM, or COMMONRESULT.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;

final class JoinRoomCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		GameServer server = GameServer.get();
		Table table = server.table(params.getInt("roomid").intValue());
		if (table == null || (table.pidOf(session.player()) == 0 && !table.hasFreeSeat())) {
			session.refuse("JOINROOM", "This table is not available.");
			return;
		}
		LeaveRoomCommand.leave(session);
		table.sit(session.player());
		JoinGroundCommand.seated(session, table);
	}
}
