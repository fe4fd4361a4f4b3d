// Part of the in-process game-server stand-in: SLOTMACHINE{source, coin}, one pull of the slot machine; answers SLOTMACHINERESULT.
package gameserver;

import java.util.Random;

import org.json.JSONObject;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * The bet is the bet level coin (1 to 3) times the config's slotprice; a player with fewer coins
 * gets result 1 and no change. Three symbols 1 to 7 are drawn at random; three alike pay the bet
 * times minigames.slotpaythree, two alike the bet times minigames.slotpaytwo. The reply carries
 * the symbols, the coins won (addcoin) and the coins after (usercoin).
 */
final class SlotMachineCommand implements CommandHandler {

	private final Random random = new Random();

	@Override
	public void handle(Session session, ISFSObject params) {
		Player player = session.player();
		JSONObject data = GameServer.get().data().root().optJSONObject("minigames");
		int level = params != null && params.containsKey("coin") ? params.getInt("coin").intValue() : 1;
		long bet = (long) Math.max(1, Math.min(3, level)) * GameServer.get().data().config().getInt("slotprice").intValue();
		ISFSObject reply = new SFSObject();
		if (player.coin < bet) {
			reply.putInt("result", 1);
			reply.putLong("usercoin", player.coin);
			session.reply("SLOTMACHINERESULT", reply);
			return;
		}
		int[] slots = { 1 + random.nextInt(7), 1 + random.nextInt(7), 1 + random.nextInt(7) };
		int win = 0;
		if (slots[0] == slots[1] && slots[1] == slots[2]) {
			win = (int) bet * data.optInt("slotpaythree");
		} else if (slots[0] == slots[1] || slots[1] == slots[2] || slots[0] == slots[2]) {
			win = (int) bet * data.optInt("slotpaytwo");
		}
		player.coin += win - bet;
		reply.putInt("result", 0);
		reply.putLong("usercoin", player.coin);
		reply.putInt("addcoin", win);
		reply.putInt("slot1", slots[0]);
		reply.putInt("slot2", slots[1]);
		reply.putInt("slot3", slots[2]);
		session.reply("SLOTMACHINERESULT", reply);
	}
}
