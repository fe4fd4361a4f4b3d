// Part of the in-process game-server stand-in: finds the round and the player's pid for the round commands.
package gameserver;

final class RoundCommands {

	private RoundCommands() {
	}

	/** The running round of the session's table, or null. */
	static TableRound round(Session session) {
		Table table = GameServer.get().tableOf(session);
		return table == null || table.round == null || !table.round.started ? null : table.round;
	}

	static int pid(Session session) {
		return GameServer.get().tableOf(session).pidOf(session.player());
	}

	/** The round when the session's player is on turn, else null. */
	static TableRound onTurn(Session session) {
		TableRound round = round(session);
		return round != null && round.turn == pid(session) ? round : null;
	}
}
