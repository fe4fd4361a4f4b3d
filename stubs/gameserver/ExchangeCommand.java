// Part of the in-process game-server stand-in: EXCHANGE{pid[, realname, telephone, idnumber, address]}, a prize redemption; answers EXCHANGERESULT{result, reason}.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * The prize comes from the login config's props. It costs its rubies and diamonds; a player who
 * has too few is refused, as is a prize with id 20 or more (sent by the client's address form)
 * that lacks a name, phone, ID number or address. On success the balances are pushed.
 */
final class ExchangeCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		Player player = session.player();
		int pid = params.containsKey("pid") ? params.getInt("pid").intValue() : 0;
		ISFSObject prize = null;
		ISFSArray props = GameServer.get().data().config().getSFSArray("props");
		for (int i = 0; props != null && i < props.size(); i++) {
			if (props.getSFSObject(i).getInt("id").intValue() == pid) {
				prize = props.getSFSObject(i);
			}
		}
		if (prize == null) {
			reply(session, 1, "This prize is not available.");
			return;
		}
		int ruby = prize.getInt("ruby").intValue();
		int diamond = prize.getInt("diamond").intValue();
		if (player.ruby < ruby || player.diamond < diamond) {
			reply(session, 1, "You do not have enough rubies or diamonds for this prize.");
			return;
		}
		if (pid >= 20) {
			for (String key : new String[] { "realname", "telephone", "idnumber", "address" }) {
				String value = params.getUtfString(key);
				if (value == null || value.trim().length() == 0) {
					reply(session, 1, "Please give your name, phone, ID number and address.");
					return;
				}
			}
		}
		player.ruby -= ruby;
		player.diamond -= diamond;
		reply(session, 0, "");
		session.reply("BALANCEUPDATE", player.toBalance());
	}

	private static void reply(Session session, int result, String reason) {
		ISFSObject reply = new SFSObject();
		reply.putInt("result", result);
		reply.putUtfString("reason", reason);
		session.reply("EXCHANGERESULT", reply);
	}
}
