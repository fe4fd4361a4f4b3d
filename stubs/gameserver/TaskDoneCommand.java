// Part of the in-process game-server stand-in: TASKDONE, a reward claim; answers TASKDONE{content} and pushes BALANCEUPDATE (tid 5 at a table: MONEYBOXRESULT).
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * TASKDONE{tid, addcoin|addruby|adddiamond, sign}: adds the amounts to the record and answers
 * with the message the lobby toasts, then pushes the new balances. A claim without a sign, with a
 * negative amount, or a second claim of a once-only task (6, the move to Google Play) is refused
 * with a message and no change. Task 7, the week's check-in bonus, pays the config's
 * 7daysawardrupee rupees once on the seventh day of a run. The sign is checked for presence only: the stand-in does not hold
 * the app's signing key. The treasure chest (tid 5) claimed at a table answers MONEYBOXRESULT{coin, ruby}.
 */
final class TaskDoneCommand implements CommandHandler {

	private static final int ONCE_ONLY_UPDATE_GP = 6;
	private static final int TREASURE_CHEST = 5;
	private static final int WEEK_CHECKIN = 7;

	@Override
	public void handle(Session session, ISFSObject params) {
		Player player = session.player();
		int tid = params.containsKey("tid") ? params.getInt("tid") : 0;
		int coin = amount(params, "addcoin");
		int ruby = amount(params, "addruby");
		int diamond = amount(params, "adddiamond");
		String sign = params.getUtfString("sign");
		ISFSObject reply = new SFSObject();
		reply.putInt("tid", tid);
		if (sign == null || sign.length() == 0 || coin < 0 || ruby < 0 || diamond < 0) {
			reply.putInt("result", 1);
			reply.putUtfString("content", "The reward could not be claimed.");
			session.reply("TASKDONE", reply);
			return;
		}
		if (tid == ONCE_ONLY_UPDATE_GP && !player.tasksDone.add(Integer.valueOf(tid))) {
			reply.putInt("result", 1);
			reply.putUtfString("content", "This reward has already been claimed.");
			session.reply("TASKDONE", reply);
			return;
		}
		if (tid == WEEK_CHECKIN) {
			// The week's bonus: the config's 7daysawardrupee rupees, once, on the seventh day.
			if (player.checkinDays != 7 || player.lastCheckinDay.equals(player.weekBonusDay)) {
				reply.putInt("result", 1);
				reply.putUtfString("content", "The week's bonus is not due.");
				session.reply("TASKDONE", reply);
				return;
			}
			player.weekBonusDay = player.lastCheckinDay;
			int rupee = GameServer.get().data().configInts("7daysawardrupee")[0];
			player.rupee += rupee;
			reply.putInt("result", 0);
			reply.putUtfString("content", "You've just earned " + rupee + " rupees!");
			session.reply("TASKDONE", reply);
			session.reply("BALANCEUPDATE", player.toBalance());
			return;
		}
		player.coin += coin;
		player.ruby += ruby;
		player.diamond += diamond;
		if (tid == TREASURE_CHEST && GameServer.get().tableOf(session) != null) {
			ISFSObject box = new SFSObject();
			box.putLong("coin", player.coin);
			box.putInt("ruby", ruby);
			session.reply("MONEYBOXRESULT", box);
			return;
		}
		reply.putInt("result", 0);
		reply.putUtfString("content", message(coin, ruby, diamond));
		session.reply("TASKDONE", reply);
		session.reply("BALANCEUPDATE", player.toBalance());
	}

	private static int amount(ISFSObject params, String key) {
		return params.containsKey(key) ? params.getInt(key).intValue() : 0;
	}

	private static String message(int coin, int ruby, int diamond) {
		StringBuilder sb = new StringBuilder("You've just earned");
		String sep = " ";
		if (coin > 0) {
			sb.append(sep).append(coin).append(" coins");
			sep = ", ";
		}
		if (ruby > 0) {
			sb.append(sep).append(ruby).append(" rubies");
			sep = ", ";
		}
		if (diamond > 0) {
			sb.append(sep).append(diamond).append(" diamonds");
			sep = ", ";
		}
		if (sep.equals(" ")) {
			sb.append(" nothing");
		}
		return sb.append('!').toString();
	}
}
