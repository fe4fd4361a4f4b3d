// Part of the in-process game-server stand-in: TOP50RICH, the richest players it knows (and the data file's richplayers) as top50richplayerlist.
package gameserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

/** Rows {name, amount, imsi, imei, image}, most coins first; a Facebook player's imei is its Facebook id. */
final class Top50RichCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject params) {
		SFSArray list = new SFSArray();
		for (ISFSObject row : richest(50)) {
			list.addSFSObject(row);
		}
		ISFSObject reply = new SFSObject();
		reply.putSFSArray("top50richplayerlist", list);
		session.reply("TOP50RICH", reply);
	}

	/** The n richest of the people the server keeps (no robots) and the data file's stand-in rich players. */
	static List<ISFSObject> richest(int n) {
		List<ISFSObject> rows = new ArrayList<ISFSObject>();
		for (Player player : GameServer.get().players()) {
			if (!player.robot) {
				rows.add(row(player.name, player.coin, player.imsi, player.loginName, player.image));
			}
		}
		JSONArray extra = GameServer.get().data().root().optJSONArray("richplayers");
		for (int i = 0; extra != null && i < extra.length(); i++) {
			JSONObject rich = extra.optJSONObject(i);
			rows.add(row(rich.optString("name"), rich.optLong("coin"), "", "", rich.optInt("image")));
		}
		Collections.sort(rows, new Comparator<ISFSObject>() {
			@Override
			public int compare(ISFSObject a, ISFSObject b) {
				return b.getInt("amount").compareTo(a.getInt("amount"));
			}
		});
		return rows.subList(0, Math.min(n, rows.size()));
	}

	private static ISFSObject row(String name, long coin, String imsi, String imei, int image) {
		ISFSObject row = new SFSObject();
		row.putUtfString("name", name);
		row.putInt("amount", (int) Math.min(coin, Integer.MAX_VALUE));
		row.putUtfString("imsi", imsi == null ? "" : imsi);
		row.putUtfString("imei", imei);
		row.putInt("image", image);
		return row;
	}
}
