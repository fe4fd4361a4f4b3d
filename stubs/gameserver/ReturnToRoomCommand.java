// Part of the in-process game-server stand-in: RETURNTOROOM{roomid}, back to the table after a reconnect; answers ROOM_SITUATION, or COMMONRESULT when the table is gone.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

/** The player takes its seat again if the table of that room still exists and has one for it. */
final class ReturnToRoomCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		GameServer server = GameServer.get();
		int roomId = params.getInt("roomid").intValue();
		Table table = server.table(roomId);
		if (table == null || (table.pidOf(session.player()) == 0 && !table.hasFreeSeat())) {
			session.refuse("RETURNTOROOM", "This table has closed.");
			return;
		}
		int pid = table.sit(session.player());
		session.setRoom(table.room);
		ISFSObject reply = new SFSObject();
		reply.putInt("pid", pid);
		reply.putInt("groundid", table.groundId);
		TableRound round = table.round;
		reply.putInt("currentplayer", round == null ? pid : round.turn);
		reply.putInt("roundcount", 0);
		reply.putInt("potamount", round == null ? 0 : (int) round.pot);
		SFSArray hands = new SFSArray();
		for (int p = 1; p <= table.seats.length; p++) {
			java.util.List<Integer> cards = new java.util.ArrayList<Integer>();
			for (int i = 0; round != null && round.hands[p] != null && i < 3; i++) {
				cards.add(Integer.valueOf(p == pid ? round.hands[p][i] : 0));
			}
			hands.addIntArray(cards);
		}
		reply.putSFSArray("handcards", hands);
		session.reply("ROOM_SITUATION", reply);
		session.reply("PLAYERSINROOM", table.playersInRoom());
	}
}
