// Part of the in-process game-server stand-in: RECHARGE{keycode, uid, amount}, an order for coins; answers RECHARGE{serialno, keycode}.
package gameserver;

import java.util.HashMap;
import java.util.Map;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * Opens an order: a new serial number, kept with the player and the amount until the client
 * reports the purchase paid (RechargeSuccessCommand). An amount that is not positive is refused
 * with no reply, as the client then waits for nothing.
 */
final class RechargeCommand implements CommandHandler {

	/** An open order. */
	static final class Order {
		final Player player;
		final int amount;

		Order(Player player, int amount) {
			this.player = player;
			this.amount = amount;
		}
	}

	/** Open orders by serial number (event thread only). */
	static final Map<String, Order> ORDERS = new HashMap<String, Order>();
	private static int nextSerial = 1;

	@Override
	public void handle(Session session, ISFSObject params) {
		int amount = params.containsKey("amount") ? params.getInt("amount").intValue() : 0;
		if (amount <= 0) {
			System.err.println("GameServer: RECHARGE with amount " + amount + " refused");
			return;
		}
		String serialno = "SN" + (100000 + nextSerial++);
		ORDERS.put(serialno, new Order(session.player(), amount));
		ISFSObject reply = new SFSObject();
		reply.putUtfString("serialno", serialno);
		reply.putUtfString("keycode", params.getUtfString("keycode"));
		session.reply("RECHARGE", reply);
	}
}
