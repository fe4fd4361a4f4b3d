// Part of the in-process game-server stand-in: one client connection, through which replies and pushes reach the client.
package gameserver;

import java.util.HashMap;
import java.util.Map;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.SmartFox;
import sfs2x.client.bitswarm.Message;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.User;

public final class Session {

	private final GameServer server;
	private final SmartFox client;
	private volatile boolean open = true;
	private Player player;
	private User user;
	private Room room;

	Session(GameServer server, SmartFox client) {
		this.server = server;
		this.client = client;
	}

	/** Called by the client: the request is handled on the event thread. */
	public void send(final Message message) {
		server.post(new Runnable() {
			@Override
			public void run() {
				if (open) {
					server.handle(Session.this, message);
				}
			}
		});
	}

	/** Called by the client; events not yet delivered are dropped. */
	public void close() {
		open = false;
		server.closed(this);
	}

	public boolean isOpen() {
		return open;
	}

	/** The logged-in player, null before login. */
	public Player player() {
		return player;
	}

	public User user() {
		return user;
	}

	/** The room the client has joined, or null. */
	public Room room() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	void login(Player player, User user) {
		this.player = player;
		this.user = user;
	}

	void logout() {
		player = null;
		user = null;
		room = null;
	}

	/** An "extensionResponse" event: the command and its parameters. */
	public void reply(String cmd, ISFSObject params) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("cmd", cmd);
		args.put("params", params);
		if (room != null) {
			args.put("sourceRoom", Integer.valueOf(room.getId()));
		}
		event("extensionResponse", args);
	}

	/** COMMONRESULT{command, result 1, reason}: the command is refused. */
	public void refuse(String command, String reason) {
		ISFSObject reply = new SFSObject();
		reply.putUtfString("command", command);
		reply.putInt("result", 1);
		reply.putUtfString("reason", reason);
		reply("COMMONRESULT", reply);
	}

	/** Delivers an event to the client, on the event thread (posted there when called elsewhere). */
	public void event(String type, Map<String, Object> args) {
		final BaseEvent event = new BaseEvent(type, args instanceof HashMap ? args : new HashMap<String, Object>(args));
		if (server.onEventThread()) {
			deliver(event);
		} else {
			server.post(new Runnable() {
				@Override
				public void run() {
					deliver(event);
				}
			});
		}
	}

	private void deliver(BaseEvent event) {
		if (open) {
			client.a(event);
		}
	}
}
