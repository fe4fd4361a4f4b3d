// Part of the in-process game-server stand-in: one handler per request name or extension command.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;

/**
 * Answers one request. For an ExtensionRequest the name is its command and params its "p" object;
 * for the client's built-in requests the name is the request class's simple name (e.g.
 * "LoginRequest") and params the request's content. Runs on the server's event thread.
 */
public interface CommandHandler {

	void handle(Session session, ISFSObject params);
}
