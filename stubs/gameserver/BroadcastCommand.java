// Part of the in-process game-server stand-in: BROADCAST, a horn message; answers BROADCASTRESULT{coin} and sends SCROLLMSG to every player.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * BROADCAST{content}: takes the config's usersendboardcoin from the sender's coins, answers the
 * sender with BROADCASTRESULT{coin} and sends every logged-in player SCROLLMSG{gid 0, sender,
 * content}. Empty content, or too few coins, is refused with COMMONRESULT{command:"BROADCAST",
 * result 1, reason} and nothing is taken.
 */
final class BroadcastCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		Player player = session.player();
		String content = params.getUtfString("content");
		int cost = GameServer.get().data().configInts("usersendboardcoin")[0];
		String reason = content == null || content.trim().length() == 0 ? "The message is empty."
				: player.coin < cost ? "Not enough coins." : null;
		if (reason != null) {
			session.refuse("BROADCAST", reason);
			return;
		}
		player.coin -= cost;
		ISFSObject result = new SFSObject();
		result.putLong("coin", player.coin);
		session.reply("BROADCASTRESULT", result);
		ISFSObject scroll = new SFSObject();
		scroll.putInt("gid", 0);
		scroll.putInt("senderuid", player.id);
		scroll.putUtfString("sendername", player.name);
		scroll.putInt("receiveruid", 0);
		scroll.putUtfString("receivername", "");
		scroll.putUtfString("content", content);
		for (Session each : GameServer.get().loggedIn()) {
			each.reply("SCROLLMSG", scroll);
		}
	}
}
