// Part of the in-process game-server stand-in: the table of request and command handlers.
package gameserver;

/** One line per handler; a new command is one handler class and one line here. */
final class Commands {

	private Commands() {
	}

	static void registerAll(GameServer server) {
		server.register("LoginRequest", new LoginCommand());
		server.register("LogoutRequest", new LogoutCommand());
		server.register("InitBuddyListRequest", new InitBuddyListCommand());
		server.register("AddBuddyRequest", new AddBuddyCommand());
		server.register("LeaveRoomRequest", new LeaveRoomCommand());
		server.register("TASKDONE", new TaskDoneCommand());
		server.register("JOINGROUND", new JoinGroundCommand());
	}
}
