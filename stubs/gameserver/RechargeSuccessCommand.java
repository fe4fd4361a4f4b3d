// Part of the in-process game-server stand-in: RECHARGESUCCESS{serialno, sign}, a paid order; adds its coins and pushes BALANCEUPDATE.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;

/**
 * Closes an open order of this player: 10000 coins per unit of its amount (the client's own
 * rate). An unknown or already closed serial number, another player's order or a missing sign
 * changes nothing. The sign is checked for presence only: the stand-in does not hold the app's
 * signing key.
 */
final class RechargeSuccessCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		String serialno = params.getUtfString("serialno");
		String sign = params.getUtfString("sign");
		RechargeCommand.Order order = RechargeCommand.ORDERS.get(serialno);
		if (order == null || order.player != session.player() || sign == null || sign.length() == 0) {
			System.err.println("GameServer: RECHARGESUCCESS for " + serialno + " refused");
			return;
		}
		RechargeCommand.ORDERS.remove(serialno);
		Player player = session.player();
		player.coin += order.amount * 10000L;
		session.reply("BALANCEUPDATE", player.toBalance());
	}
}
