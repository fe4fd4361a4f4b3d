// Part of the in-process game-server stand-in: SENDTIP{tipamount,count}, takes the tip from the sender's coins; everyone at the table gets SENTTIP, or the sender COMMONRESULT when short.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

final class SendTipCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		Player player = session.player();
		Table table = GameServer.get().tableOf(session);
		long cost = (long) params.getInt("tipamount").intValue() * params.getInt("count").intValue();
		if (table == null || cost <= 0 || player.coin < cost) {
			session.refuse("SENDTIP", "You do not have enough coins for the tip.");
			return;
		}
		player.coin -= cost;
		ISFSObject reply = new SFSObject();
		reply.putInt("senderid", table.pidOf(player));
		reply.putLong("usercoin", player.coin);
		for (Session other : GameServer.get().sessionsAt(table)) {
			other.reply("SENTTIP", reply);
		}
	}
}
