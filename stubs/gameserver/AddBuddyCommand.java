// Part of the in-process game-server stand-in: answers AddBuddyRequest with "buddyAdd", or "buddyError".
package gameserver;

import java.util.HashMap;
import java.util.Map;

import com.smartfoxserver.v2.entities.data.ISFSObject;

final class AddBuddyCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject content) {
		Player player = session.player();
		String name = content.getUtfString("bn");
		Map<String, Object> args = new HashMap<String, Object>();
		if (name == null || name.length() == 0 || name.equals(player.loginName)) {
			args.put("errorMessage", "Cannot add buddy: " + name);
			session.event("buddyError", args);
			return;
		}
		if (player.buddies.contains(name)) {
			args.put("errorMessage", "Buddy already in list: " + name);
			session.event("buddyError", args);
			return;
		}
		player.buddies.add(name);
		args.put("buddy", InitBuddyListCommand.buddy(name));
		session.event("buddyAdd", args);
	}
}
