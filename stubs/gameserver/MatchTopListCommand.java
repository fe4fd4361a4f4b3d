// Part of the in-process game-server stand-in: MATCHTOPLIST, yesterday's results of the login config's matches, won by the richest players it knows.
package gameserver;

import java.util.List;

import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * One entry per newmatch: {matchname, matchid, results[{matchdate, matches[{starttime, endtime,
 * winners[{rank, username, coin, ruby, diamond}]}]}]}. Each of the match's sessions yesterday is won
 * by the richest players (Top50RichCommand), one per award rank, with that rank's ruby and diamond;
 * coin is the winner's score, its coins.
 */
final class MatchTopListCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		ISFSArray matches = GameServer.get().data().config().getSFSArray("newmatch");
		String yesterday = ServerData.day(System.currentTimeMillis() - 24L * 3600 * 1000);
		SFSArray list = new SFSArray();
		for (int i = 0; matches != null && i < matches.size(); i++) {
			ISFSObject match = matches.getSFSObject(i);
			ISFSArray award = match.getSFSArray("award");
			List<ISFSObject> richest = Top50RichCommand.richest(award.size());
			String[] starts = match.getUtfString("starttime").split(",");
			String[] ends = match.getUtfString("endtime").split(",");
			SFSArray sessions = new SFSArray();
			for (int j = 0; j < starts.length; j++) {
				SFSArray winners = new SFSArray();
				for (int k = 0; k < richest.size(); k++) {
					ISFSObject winner = new SFSObject();
					winner.putInt("rank", award.getSFSObject(k).getInt("rank").intValue());
					winner.putUtfString("username", richest.get(k).getUtfString("name"));
					winner.putInt("coin", richest.get(k).getInt("amount").intValue());
					winner.putInt("ruby", award.getSFSObject(k).getInt("ruby").intValue());
					winner.putInt("diamond", award.getSFSObject(k).getInt("diamond").intValue());
					winners.addSFSObject(winner);
				}
				ISFSObject played = new SFSObject();
				played.putUtfString("starttime", starts[j]);
				played.putUtfString("endtime", ends[j]);
				played.putSFSArray("winners", winners);
				sessions.addSFSObject(played);
			}
			ISFSObject day = new SFSObject();
			day.putUtfString("matchdate", yesterday);
			day.putSFSArray("matches", sessions);
			SFSArray results = new SFSArray();
			results.addSFSObject(day);
			ISFSObject entry = new SFSObject();
			entry.putUtfString("matchname", match.getUtfString("name"));
			entry.putInt("matchid", match.getInt("id").intValue());
			entry.putSFSArray("results", results);
			list.addSFSObject(entry);
		}
		ISFSObject reply = new SFSObject();
		reply.putSFSArray("matchtoplist", list);
		session.reply("MATCHTOPLIST", reply);
	}
}
