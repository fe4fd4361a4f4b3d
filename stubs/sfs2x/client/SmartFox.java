// Stands in for the SmartFoxServer 2X Java client sfs2x.client.SmartFox; it talks to the in-process stand-in gameserver.GameServer.
package sfs2x.client;

import java.util.HashMap;
import java.util.Map;

import gameserver.GameServer;
import gameserver.Session;
import sfs2x.client.bitswarm.BitSwarmClient;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.EventDispatcher;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.User;
import sfs2x.client.requests.IRequest;

/**
 * No socket is opened and the host and port are never dialled: connecting opens a session on the
 * in-process game server. Events reach the listeners on the server's event thread (not the main
 * thread), as the real client's do; the listeners post to their Handlers.
 *
 * The project overrides the hooks a(BaseEvent) (every event passes through it; obfuscated, no
 * readable name known) and send(IRequest) (every send passes through it), so the other send
 * methods lead to send(IRequest).
 */
public class SmartFox {

	/** True while a connection attempt is pending (SFSController clears it by reflection). */
	private boolean e;

	private volatile boolean connected;

	private volatile Session session;

	private User mySelf;

	private final EventDispatcher dispatcher = new EventDispatcher();

	private final BitSwarmClient socketEngine = new BitSwarmClient();

	public SmartFox() {
	}

	public SmartFox(byte unused) {
		this();
	}

	public void addEventListener(String type, IEventListener listener) {
		dispatcher.addEventListener(type, listener);
	}

	public void removeEventListener(String type, IEventListener listener) {
		dispatcher.removeEventListener(type, listener);
	}

	public void addListener(String type, IEventListener listener) {
		addEventListener(type, listener);
	}

	public void removeListener(String type, IEventListener listener) {
		removeEventListener(type, listener);
	}

	/** Connect: the reply is the "connection" event, success unless the stand-in is offline. */
	public void connect(String host, int port) {
		Session old = session;
		if (old != null) {
			old.close();
		}
		connected = false;
		e = true;
		session = GameServer.get().open(this);
	}

	/**
	 * Returns a flag that only a "connection" event through a(BaseEvent) sets, and that connect,
	 * disconnect and "connectionLost" clear; the SmartFoxServer 2X client instead asks its socket
	 * layer whether the socket is open.
	 */
	public boolean isConnected() {
		return connected;
	}

	public boolean b_2() {
		return e;
	}

	/** BlueBox (HTTP tunnelling) is never used. */
	public boolean d() {
		return false;
	}

	/** Closes the session; the socket layer reports "OnDisconnect". */
	public void disconnect() {
		Session old = session;
		session = null;
		connected = false;
		e = false;
		mySelf = null;
		if (old != null) {
			old.close();
			Map<String, Object> args = new HashMap<String, Object>();
			args.put("reason", "manual");
			final BaseEvent event = new BaseEvent("OnDisconnect", args);
			GameServer.get().post(new Runnable() {
				@Override
				public void run() {
					socketEngine.getSocket().dispatchEvent(event);
				}
			});
		}
	}

	/** Disconnects and drops every listener. */
	public void release() {
		disconnect();
		dispatcher.removeAll();
		socketEngine.getSocket().removeAll();
	}

	/** The socket engine. */
	public BitSwarmClient getSocketEngine() {
		return socketEngine;
	}

	/** Sets the client's own user. */
	public void setMySelf(User user) {
		mySelf = user;
	}

	/** Send: hands the request to the server session; without a connection it is dropped. */
	public void send(IRequest request) {
		Session current = session;
		if (current == null || !connected) {
			System.err.println("SmartFox: not connected, request dropped: " + request.getMessage().getRequestName());
			return;
		}
		current.send(request.getMessage());
	}

	/** The flag asks for the loading indicator, which the project's SmartFoxClient shows. */
	public void sendRequest(IRequest request, boolean showLoading) {
		send(request);
	}

	public void sendRequest(IRequest request) {
		sendRequest(request, false);
	}

	public void send(IRequest request, boolean showLoading) {
		sendRequest(request, showLoading);
	}

	public void sendWithLoading(IRequest request, boolean showLoading) {
		sendRequest(request, showLoading);
	}

	/**
	 * Every event from the server passes here: the client's own state follows the event, then the
	 * listeners of its type are called.
	 */
	public void a(BaseEvent event) {
		String type = event.getType();
		Map<String, Object> args = event.getArguments();
		if ("connection".equals(type)) {
			e = false;
			connected = Boolean.TRUE.equals(args.get("success"));
			if (!connected) {
				session = null;
			}
		} else if ("connectionLost".equals(type)) {
			e = false;
			connected = false;
			session = null;
			mySelf = null;
		} else if ("login".equals(type)) {
			mySelf = (User) args.get("user");
		} else if ("logout".equals(type)) {
			mySelf = null;
		}
		dispatcher.dispatchEvent(event);
	}
}
