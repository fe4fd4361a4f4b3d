// Part of the in-process game-server stand-in: answers LoginRequest with "login" (the user and the client config) or "loginError".
package gameserver;

import java.util.HashMap;
import java.util.Map;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.entities.User;

/**
 * The record is kept per login name (IMEI for a guest, the Facebook id otherwise) and created on
 * the first login: its name is the Facebook name for a Facebook login ("imsi" = "facebook", name
 * in "ua"), else "Guest" and the name's last four characters. An empty or malformed name, a wrong
 * zone or a password other than the record's answers "loginError".
 */
final class LoginCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject content) {
		GameServer server = GameServer.get();
		String userName = content.getUtfString("un");
		String password = content.getUtfString("pw") == null ? "" : content.getUtfString("pw");
		ISFSObject params = content.getSFSObject("p") == null ? new SFSObject() : content.getSFSObject("p");
		if (session.player() != null) {
			error(session, 6, "Already logged in");
			return;
		}
		if (userName == null || userName.trim().length() == 0 || userName.length() > 64
				|| !userName.equals(userName.trim()) || userName.indexOf(' ') >= 0) {
			error(session, 3, "Bad user name");
			return;
		}
		if (!server.data().zone().equals(content.getUtfString("zn"))) {
			error(session, 1, "Zone not found");
			return;
		}
		Player player = server.findPlayer(userName);
		if (player == null) {
			player = server.createPlayer(userName);
			player.password = password;
			player.imsi = params.containsKey("imsi") ? params.getUtfString("imsi") : "";
			String ua = params.getUtfString("ua");
			if ("facebook".equals(player.imsi) && ua != null && ua.length() > 0) {
				player.name = ua;
			} else {
				player.name = "Guest" + userName.substring(Math.max(0, userName.length() - 4));
			}
		} else if (player.password != null && player.password.length() > 0 && !player.password.equals(password)) {
			error(session, 2, "Wrong password");
			return;
		}
		long now = System.currentTimeMillis();
		ISFSObject checkin = checkIn(server, player, now);

		ISFSObject data = server.data().config();
		data.putUtfString("systemdate", ServerData.dateTime(now));
		data.putSFSObject("userinfo", player.toUserInfo());
		data.putSFSObject("checkintask", checkin);
		data.putUtfString("gameinfo", server.data().gameInfo(now));
		// A player who has flipped no card yet gets a null log, which opens the flip-card event to him.
		data.putSFSObject("flipcardlog", player.flipCardLog.size() == 0 ? null : player.flipCardLog);

		User user = new User(player.id, player.loginName);
		session.login(player, user);
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("user", user);
		args.put("zone", content.getUtfString("zn"));
		args.put("data", data);
		session.event("login", args);
	}

	/**
	 * The first login of a day checks in: consecutive days count up to 7 (then start again), and
	 * the day's coins from dailybonusarray and rubies from dailyrubyarray are added. bonuscount is
	 * the number of days checked in before today (the client shows day bonuscount % 10 + 1); the
	 * seventh day is sent as 16, for which the client claims the week's bonus (TASKDONE tid 7).
	 * Later logins the same day report taskid 0, which shows no check-in dialog.
	 */
	private static ISFSObject checkIn(GameServer server, Player player, long now) {
		String today = ServerData.day(now);
		int[] coins = server.data().configInts("dailybonusarray");
		int[] rubies = server.data().configInts("dailyrubyarray");
		int bonusCount = 0;
		int taskId = 0;
		long coin = 0;
		if (!today.equals(player.lastCheckinDay)) {
			boolean consecutive = ServerData.day(now - 24L * 3600 * 1000).equals(player.lastCheckinDay);
			player.checkinDays = consecutive && player.checkinDays < coins.length ? player.checkinDays + 1 : 1;
			player.lastCheckinDay = today;
			coin = coins[player.checkinDays - 1];
			player.coin += coin;
			player.ruby += rubies[Math.min(player.checkinDays, rubies.length) - 1];
			bonusCount = player.checkinDays == 7 ? 16 : player.checkinDays - 1;
			taskId = 7;
		}
		int tomorrow = player.checkinDays < coins.length ? player.checkinDays + 1 : 1;
		ISFSObject task = new SFSObject();
		task.putInt("taskid", taskId);
		task.putInt("bonuscount", bonusCount);
		task.putLong("coin", coin);
		task.putInt("tomorrowcoin", coins[tomorrow - 1]);
		return task;
	}

	private static void error(Session session, int code, String message) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("errorMessage", message);
		args.put("errorCode", Short.valueOf((short) code));
		session.event("loginError", args);
	}
}
