// Part of the in-process game-server stand-in: LOTTERY, one scratch ticket; answers LOTTERYRESULT or COMMONRESULT.
package gameserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * A ticket costs the config's lotteryprice in coins (refused with COMMONRESULT when the player
 * has fewer). The prize is drawn at random from minigames.lotteryprizes (coins, 0 for a blank) and
 * added to the record: result 0 and prizecount for a win, result 1 for a blank. otherprizes lists
 * up to three other prizes of the list the ticket could have shown; coin is the balance after.
 */
final class LotteryCommand implements CommandHandler {

	private final Random random = new Random();

	@Override
	public void handle(Session session, ISFSObject params) {
		Player player = session.player();
		int price = GameServer.get().data().config().getInt("lotteryprice").intValue();
		if (player.coin < price) {
			session.refuse("LOTTERY", "You need " + price + " coins for a ticket.");
			return;
		}
		JSONArray prizes = GameServer.get().data().root().optJSONObject("minigames").optJSONArray("lotteryprizes");
		int index = random.nextInt(prizes.length());
		int prize = prizes.optInt(index);
		player.coin += prize - price;
		List<Integer> others = new ArrayList<Integer>();
		for (int i = 0; i < prizes.length(); i++) {
			if (i != index && prizes.optInt(i) > 0) {
				others.add(Integer.valueOf(prizes.optInt(i)));
			}
		}
		Collections.shuffle(others, random);
		ISFSArray list = new SFSArray();
		for (int i = 0; i < others.size() && i < 3; i++) {
			ISFSObject other = new SFSObject();
			other.putInt("prizeunit", 1);
			other.putInt("prizecount", others.get(i).intValue());
			list.addSFSObject(other);
		}
		ISFSObject reply = new SFSObject();
		reply.putInt("result", prize > 0 ? 0 : 1);
		reply.putLong("coin", player.coin);
		reply.putInt("prizecount", prize);
		reply.putSFSArray("otherprizes", list);
		session.reply("LOTTERYRESULT", reply);
	}
}
