// Part of the in-process game-server stand-in: NEWLUCKYWHEELPOOL, the jackpot wheel's pool; answers NEWLUCKYWHEELPOOLRESULT{poolbalance}.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

final class NewLuckyWheelPoolCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		ISFSObject reply = new SFSObject();
		reply.putLong("poolbalance", NewLuckyWheelCommand.pool());
		session.reply("NEWLUCKYWHEELPOOLRESULT", reply);
	}
}
