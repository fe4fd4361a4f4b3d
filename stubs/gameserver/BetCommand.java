// Part of the in-process game-server stand-in: BLIND{ante} and CHAAL{ante} by the player on turn; answers BLINDED / CHAALED, then the stand-in players on turn act.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;

/** One class for both bets: blind says which. A bet out of turn is ignored. */
final class BetCommand implements CommandHandler {

	private final boolean blind;

	BetCommand(boolean blind) {
		this.blind = blind;
	}

	@Override
	public void handle(Session session, ISFSObject params) {
		TableRound round = RoundCommands.onTurn(session);
		if (round != null) {
			round.bet(round.turn, params.getInt("ante").intValue(), blind);
			round.robotsPlay();
		}
	}
}
