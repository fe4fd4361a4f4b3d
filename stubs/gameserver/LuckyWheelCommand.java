// Part of the in-process game-server stand-in: LUCKYWHEEL, one spin of the ruby lucky wheel; answers LUCKYWHEELRESULT or COMMONRESULT.
package gameserver;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * A spin costs the config's luckywheelprice in rubies (refused with COMMONRESULT when the player
 * has fewer). The prize is drawn at random from the data file's minigames.luckywheelprizes
 * ({id, type 1 coin / 2 ruby / 3 diamond, amount}) and added to the record; the reply carries the
 * prize's id, the whole prize list (the wheel's next faces) and the balances after the spin.
 */
final class LuckyWheelCommand implements CommandHandler {

	private final Random random = new Random();

	@Override
	public void handle(Session session, ISFSObject params) {
		GameServer server = GameServer.get();
		Player player = session.player();
		int price = server.data().config().getInt("luckywheelprice").intValue();
		if (player.ruby < price) {
			session.refuse("LUCKYWHEEL", "You need " + price + " rubies to spin the wheel.");
			return;
		}
		JSONArray prizes = server.data().root().optJSONObject("minigames").optJSONArray("luckywheelprizes");
		JSONObject prize = prizes.optJSONObject(random.nextInt(prizes.length()));
		player.ruby -= price;
		int type = prize.optInt("type");
		int amount = prize.optInt("amount");
		if (type == 1) {
			player.coin += amount;
		} else if (type == 2) {
			player.ruby += amount;
		} else if (type == 3) {
			player.diamond += amount;
		}
		ISFSArray list = new SFSArray();
		for (int i = 0; i < prizes.length(); i++) {
			JSONObject p = prizes.optJSONObject(i);
			ISFSObject item = new SFSObject();
			item.putInt("id", p.optInt("id"));
			item.putInt("type", p.optInt("type"));
			item.putInt(new String[] { "", "coin", "ruby", "diamond", "prop" }[p.optInt("type")], p.optInt("amount"));
			list.addSFSObject(item);
		}
		ISFSObject reply = new SFSObject();
		reply.putSFSArray("otherprizes", list);
		reply.putInt("prizeid", prize.optInt("id"));
		reply.putLong("coin", player.coin);
		reply.putInt("ruby", player.ruby);
		reply.putInt("diamond", player.diamond);
		session.reply("LUCKYWHEELRESULT", reply);
	}
}
