// Part of the in-process game-server stand-in: PROFILEMODIFY, a profile edit; answers COMMONRESULT{command:"PROFILEMODIFY", result, reason}.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * PROFILEMODIFY{nickname, image, description}: stores the nickname, avatar and signature in the
 * record and answers result 0. An empty nickname, or one another player's record already has, is
 * refused with result 1 and a reason, and nothing changes.
 */
final class ProfileModifyCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		Player player = session.player();
		String nickname = params.getUtfString("nickname");
		String reason = nickname == null || nickname.trim().length() == 0 ? "The nickname is empty."
				: GameServer.get().nameTakenByOther(nickname, player) ? "The nickname is already taken." : null;
		if (reason != null) {
			session.refuse("PROFILEMODIFY", reason);
			return;
		}
		player.name = nickname;
		if (params.containsKey("image")) {
			player.image = params.getInt("image").intValue();
		}
		if (params.containsKey("description")) {
			player.signature = params.getUtfString("description");
		}
		ISFSObject reply = new SFSObject();
		reply.putUtfString("command", "PROFILEMODIFY");
		reply.putInt("result", 0);
		reply.putUtfString("reason", "");
		session.reply("COMMONRESULT", reply);
	}
}
