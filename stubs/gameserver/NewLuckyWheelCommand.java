// Part of the in-process game-server stand-in: NEWLUCKYWHEEL{playtimes}, one spin of the jackpot wheel; answers NEWLUCKYWHEELRESULT or COMMONRESULT.
package gameserver;

import java.util.Random;

import org.json.JSONArray;

import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * The day's spin number playtimes costs as the client counts it from the config's
 * newluckywheelprice (the first spin free, spin n the (n-1)th price); a spin past the list or one
 * the player cannot pay is refused with COMMONRESULT. The cost goes into the pool (its start is
 * minigames.newluckywheelpool), and the award is drawn at random from
 * minigames.newluckywheelawards ([awardtype, number]: 1 fixed coins, 2 that percent of the pool,
 * 3 rubies, 0 nothing). The reply carries the coins or rubies won, the pool and the coins after.
 */
final class NewLuckyWheelCommand implements CommandHandler {

	private static long pool = -1;

	private final Random random = new Random();

	static synchronized long pool() {
		if (pool < 0) {
			pool = GameServer.get().data().root().optJSONObject("minigames").optLong("newluckywheelpool");
		}
		return pool;
	}

	@Override
	public void handle(Session session, ISFSObject params) {
		Player player = session.player();
		ISFSArray prices = GameServer.get().data().config().getSFSArray("newluckywheelprice");
		int playtimes = params != null && params.containsKey("playtimes") ? params.getInt("playtimes").intValue() : 1;
		if (playtimes < 1 || playtimes > prices.size()) {
			session.refuse("NEWLUCKYWHEEL", "Today's number has run out");
			return;
		}
		int cost = playtimes == 1 ? 0 : prices.getInt(playtimes - 2).intValue();
		if (player.coin < cost) {
			session.refuse("NEWLUCKYWHEEL", "You need " + cost + " coins for this spin.");
			return;
		}
		JSONArray awards = GameServer.get().data().root().optJSONObject("minigames").optJSONArray("newluckywheelawards");
		JSONArray award = awards.optJSONArray(random.nextInt(awards.length()));
		int type = award.optInt(0);
		long number = award.optLong(1);
		synchronized (NewLuckyWheelCommand.class) {
			player.coin -= cost;
			pool = pool() + cost;
			if (type == 2) {
				number = pool * number / 100;
				pool -= number;
			}
		}
		if (type == 1 || type == 2) {
			player.coin += number;
		} else if (type == 3) {
			player.ruby += number;
		}
		ISFSObject reply = new SFSObject();
		reply.putInt("awardtype", type);
		reply.putInt("awardnumber", (int) number);
		reply.putLong("poolbalance", pool());
		reply.putLong("usercoin", player.coin);
		session.reply("NEWLUCKYWHEELRESULT", reply);
	}
}
