// The in-process game-server stand-in that sfs2x.client.SmartFox talks to instead of a SmartFoxServer (a plain stand-in, not a rebuilt server).
package gameserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import android.os.Handler;
import android.os.Looper;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.SmartFox;
import sfs2x.client.bitswarm.Message;
import sfs2x.client.entities.Room;

/**
 * Requests are handled, and events delivered, one at a time on one "sfs-events" thread. A call
 * made on a Looper thread (the main thread) reaches that thread only after the caller's current
 * message has finished, as a network round trip would: so a listener added right after connect()
 * or send() still hears the reply, and that Looper goes on only once the call has been answered, as a reply
 * comes before the 10 ms after which the app shows its loading. Tests idle the main Looper, then wait with awaitIdle.
 */
public final class GameServer {

	private static final GameServer INSTANCE = new GameServer();

	public static GameServer get() {
		return INSTANCE;
	}

	private final Map<String, CommandHandler> handlers = new HashMap<String, CommandHandler>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final List<Session> sessions = new ArrayList<Session>();
	private final ServerData data = new ServerData();
	private final List<Table> tables = new ArrayList<Table>();
	private int nextRoomId = 1;
	private volatile Thread eventThread;
	private volatile boolean online = true;
	private volatile int unansweredConnects = Integer.getInteger("gameserver.unansweredconnects", 0);
	/** From the launcher, -Dgameserver.dropafterlogin=SECONDS: once, that long (app time) after a login, dropConnections. */
	private volatile long dropAfterLogin = 1000L * Integer.getInteger("gameserver.dropafterlogin", 0);
	private int nextPlayerId = 10001;
	/** How long a lost player's seat is kept: the app's restore window. */
	static final long RESTORE_MS = 5 * 60 * 1000;

	private final ExecutorService events = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "sfs-events");
			thread.setDaemon(true);
			eventThread = thread;
			return thread;
		}
	});

	private GameServer() {
		Commands.registerAll(this);
	}

	public void register(String name, CommandHandler handler) {
		handlers.put(name, handler);
	}

	public ServerData data() {
		return data;
	}

	/** The latest task handed on through a Looper, and its Handler (hand-offs run in the order made). */
	private volatile Handler handOffHandler;
	private volatile Runnable handOff;

	/** Runs the task on the event thread (after the calling Looper's current message; that Looper then waits until it has run). */
	public void post(final Runnable task) {
		Looper looper = onEventThread() ? null : Looper.myLooper();
		if (looper != null) {
			Handler handler = new Handler(looper);
			handOff = new Runnable() {
				@Override
				public void run() {
					events.execute(task);
					try {
						awaitIdle(2000);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			};
			handOffHandler = handler;
			handler.post(handOff);
		} else {
			events.execute(task);
		}
	}

	/** Whether a task still waits in a Looper to be handed on: a host lets it through before its clock moves on. */
	public boolean handingOver() {
		Handler handler = handOffHandler;
		return handler != null && handler.hasCallbacks(handOff);
	}

	/**
	 * Runs the task on the event thread after ms of app time (the main Looper's clock, which tests
	 * and the launcher let pass), as a player at the table takes a moment to act.
	 */
	public void postLater(final Runnable task, long ms) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				events.execute(task);
			}
		}, ms);
	}

	boolean onEventThread() {
		return Thread.currentThread() == eventThread;
	}

	/** A client connects: the "connection" event answers, success unless set offline; none while left unanswered. */
	public Session open(SmartFox client) {
		final Session session = new Session(this, client);
		if (unansweredConnects > 0) {
			unansweredConnects--;
			System.err.println("GameServer: connection attempt left unanswered");
			return session;
		}
		final boolean success = online;
		synchronized (sessions) {
			if (success) {
				sessions.add(session);
			}
		}
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("success", Boolean.valueOf(success));
		if (!success) {
			args.put("errorMessage", "server unreachable");
		}
		session.event("connection", args);
		return session;
	}

	/**
	 * A closed session's player keeps its seat for the app's restore window (MainActivity offers
	 * it for 5 minutes): its turns time out meanwhile (TableRound.robotsPlay), RETURNTOROOM or
	 * JOINROOM seats it again, and after the window it leaves the table.
	 */
	void closed(final Session session) {
		synchronized (sessions) {
			sessions.remove(session);
		}
		if (session.room() != null) {
			post(new Runnable() {
				@Override
				public void run() {
					final Table table = tableOf(session);
					final Player player = session.player();
					if (table == null || player == null || table.pidOf(player) == 0 || table.held.containsKey(player)
							|| sessionOf(player) != null) {
						return;
					}
					final Object hold = new Object();
					table.held.put(player, hold);
					if (table.round != null && table.round.turn == table.pidOf(player)) {
						table.round.robotsPlay();
					}
					postLater(new Runnable() {
						@Override
						public void run() {
							if (table.held.get(player) == hold) {
								table.held.remove(player);
								LeaveRoomCommand.leave(session);
							}
						}
					}, RESTORE_MS);
				}
			});
		}
	}

	/** Sessions of logged-in players. */
	public List<Session> loggedIn() {
		List<Session> list = new ArrayList<Session>();
		synchronized (sessions) {
			for (Session session : sessions) {
				if (session.player() != null) {
					list.add(session);
				}
			}
		}
		return list;
	}

	/** The session of a logged-in player, or null when offline. */
	public Session sessionOf(Player player) {
		for (Session session : loggedIn()) {
			if (session.player() == player) {
				return session;
			}
		}
		return null;
	}

	void handle(Session session, Message message) {
		String name = message.getRequestName();
		ISFSObject params = message.getContent();
		if ("ExtensionRequest".equals(name)) {
			name = params.getUtfString("c");
			params = params.getSFSObject("p");
		}
		if (session.player() == null && !"LoginRequest".equals(name)) {
			System.err.println("GameServer: " + name + " before login, ignored");
			return;
		}
		CommandHandler handler = handlers.get(name);
		if (handler == null) {
			System.err.println("GameServer: no stand-in handler for " + name + " " + params);
			return;
		}
		try {
			handler.handle(session, params);
			if ("LoginRequest".equals(name) && session.player() != null && dropAfterLogin > 0) {
				postLater(new Runnable() {
					@Override
					public void run() {
						dropConnections();
					}
				}, dropAfterLogin);
				dropAfterLogin = 0;
			}
		} catch (RuntimeException e) {
			System.err.println("GameServer: " + name + " failed: " + e);
			e.printStackTrace();
			if ("LoginRequest".equals(name)) {
				Map<String, Object> args = new HashMap<String, Object>();
				args.put("errorMessage", "Server error: " + e.getMessage());
				args.put("errorCode", Short.valueOf((short) 28));
				session.event("loginError", args);
			}
		}
	}

	/** Every player record the server keeps. */
	public synchronized List<Player> players() {
		return new ArrayList<Player>(players.values());
	}

	public synchronized Player findPlayer(String loginName) {
		return players.get(loginName);
	}

	/** Whether a record other than the player's has this name. */
	public synchronized boolean nameTakenByOther(String name, Player player) {
		for (Player other : players.values()) {
			if (other != player && name.equals(other.name)) {
				return true;
			}
		}
		return false;
	}

	public synchronized Player findPlayerById(int id) {
		for (Player player : players.values()) {
			if (player.id == id) {
				return player;
			}
		}
		return null;
	}

	/** A new record with the starting balances of the data file. */
	public synchronized Player createPlayer(String loginName) {
		Player player = new Player(nextPlayerId++, loginName);
		data.initPlayer(player);
		players.put(loginName, player);
		return player;
	}

	/** A table of the ground with a free seat, a new one when all are full (event thread only). */
	public Table tableFor(int groundId, ISFSObject ground) {
		for (Table table : tables) {
			if (table.groundId == groundId && table.hasFreeSeat()) {
				return table;
			}
		}
		Table table = new Table(new Room(nextRoomId++, ground.getUtfString("name")), groundId, ground);
		tables.add(table);
		return table;
	}

	/** The table of the room id, or null. */
	public Table table(int roomId) {
		for (Table table : tables) {
			if (table.room.getId() == roomId) {
				return table;
			}
		}
		return null;
	}

	/** The table of the session's room, or null. */
	public Table tableOf(Session session) {
		for (Table table : tables) {
			if (table.room == session.room()) {
				return table;
			}
		}
		return null;
	}

	/** The logged-in sessions whose room is the table's. */
	public List<Session> sessionsAt(Table table) {
		List<Session> list = new ArrayList<Session>();
		for (Session session : loggedIn()) {
			if (session.room() == table.room) {
				list.add(session);
			}
		}
		return list;
	}

	void dropIfEmpty(Table table) {
		if (table.isEmpty()) {
			tables.remove(table);
		}
	}

	// For tests and the README's launcher: connection trouble on demand.

	/** While offline, connecting answers "connection" with success false (the login then times out). */
	public void setOnline(boolean online) {
		this.online = online;
	}

	/**
	 * The next n connection attempts get no answer, as a server that hangs: the client waits for
	 * "connection" until it gives up. From the launcher: -Dgameserver.unansweredconnects=N.
	 */
	public void leaveConnectionsUnanswered(int n) {
		unansweredConnects = n;
	}

	/** Every open session gets "connectionLost" and is closed. */
	public void dropConnections() {
		final List<Session> list;
		synchronized (sessions) {
			list = new ArrayList<Session>(sessions);
		}
		events.execute(new Runnable() {
			@Override
			public void run() {
				for (Session session : list) {
					Map<String, Object> args = new HashMap<String, Object>();
					args.put("reason", "unknown");
					session.event("connectionLost", args);
					session.close();
				}
			}
		});
	}

	/** Forgets every player, table and session and goes back online, answering every connection (between tests). */
	public void reset() throws InterruptedException {
		events.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (GameServer.this) {
					players.clear();
					nextPlayerId = 10001;
				}
				List<Session> open;
				synchronized (sessions) {
					open = new ArrayList<Session>(sessions);
				}
				for (Session session : open) {
					session.close();
				}
				tables.clear();
				nextRoomId = 1;
				online = true;
				unansweredConnects = 0;
				dropAfterLogin = 0;
			}
		});
		awaitIdle(5000);
	}

	/** Waits until every task queued on the event thread so far has run; false on timeout. */
	public boolean awaitIdle(long timeoutMillis) throws InterruptedException {
		final CountDownLatch latch = new CountDownLatch(1);
		events.execute(new Runnable() {
			@Override
			public void run() {
				latch.countDown();
			}
		});
		return latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
	}
}
