// Part of the in-process game-server stand-in: answers LogoutRequest with "logout"; the record stays.
package gameserver;

import java.util.HashMap;
import java.util.Map;

import com.smartfoxserver.v2.entities.data.ISFSObject;

final class LogoutCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject content) {
		session.logout();
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("zoneName", GameServer.get().data().zone());
		session.event("logout", args);
	}
}
