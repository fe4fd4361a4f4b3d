// Part of the in-process game-server stand-in: FindUsersRequest (by name), answers "userFindResult" with the player of that name, if known.
package gameserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.entities.User;

final class FindUsersCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject content) {
		List<User> users = new ArrayList<User>();
		Player player = Invitations.player(content.getUtfString("x"));
		if (player != null) {
			users.add(new User(player.id, player.loginName));
		}
		System.out.println("GameServer: find " + content.getUtfString("x") + " -> " + users);
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("users", users);
		session.event("userFindResult", args);
	}
}
