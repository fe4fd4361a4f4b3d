// Part of the in-process game-server stand-in: answers InitBuddyListRequest with "buddyListInit" (the player's buddy list).
package gameserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.entities.Buddy;

final class InitBuddyListCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject content) {
		List<Buddy> list = new ArrayList<Buddy>();
		for (String name : session.player().buddies) {
			list.add(buddy(name));
		}
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("buddyList", list);
		args.put("myVariables", new ArrayList<Object>());
		session.event("buddyListInit", args);
	}

	/** A buddy as the client sees it: the player's id, online while logged in, nickname variable. */
	static Buddy buddy(String name) {
		GameServer server = GameServer.get();
		Player player = server.findPlayer(name);
		Map<String, Object> variables = new HashMap<String, Object>();
		if (player != null) {
			variables.put("nickname", player.name);
		}
		return new Buddy(player != null ? player.id : 0, name,
				player != null && server.sessionOf(player) != null, variables);
	}
}
