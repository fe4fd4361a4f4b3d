// Part of the in-process game-server stand-in: a player's record, kept in memory by login name.
package gameserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

public final class Player {

	public final int id;
	public final String loginName;
	public String password;
	public String name;
	public long coin;
	public int ruby;
	public int diamond;
	public int rupee;
	public int played;
	public int winned;
	public int exp;
	public int explevel;
	public int image;
	public int vip;
	public int sex;
	public String imsi;
	public String signature = "";
	/** A stand-in player the server seats beside the user and plays itself. */
	public boolean robot;

	/** Buddy names, in the order added. */
	public final List<String> buddies = new ArrayList<String>();

	/** Task ids that pay only once (e.g. 6, the move to Google Play) already paid. */
	public final Set<Integer> tasksDone = new HashSet<Integer>();

	/** Day (yyyy-MM-dd) of the last check-in and the run of consecutive days up to it. */
	public String lastCheckinDay;
	public int checkinDays;

	/** Day (yyyy-MM-dd) on which the week's check-in bonus (TASKDONE tid 7) was last paid. */
	public String weekBonusDay;

	/** Flip-card log sent at login ("1".."5" -> {cardid, cardnumber, optime}). */
	public final ISFSObject flipCardLog = new SFSObject();

	Player(int id, String loginName) {
		this.id = id;
		this.loginName = loginName;
	}

	/** The "userinfo" object of the login reply. */
	public ISFSObject toUserInfo() {
		ISFSObject info = new SFSObject();
		info.putInt("id", id);
		info.putLong("coin", coin);
		info.putUtfString("name", name);
		info.putUtfString("passwrod", password);
		info.putInt("rupee", rupee);
		info.putInt("played", played);
		info.putInt("winned", winned);
		info.putInt("exp", exp);
		info.putInt("explevel", explevel);
		info.putInt("image", image);
		info.putInt("vip", vip);
		info.putInt("sex", sex);
		info.putUtfString("imei", loginName);
		info.putUtfString("imsi", imsi);
		info.putUtfString("signature", signature);
		info.putInt("ruby", ruby);
		info.putInt("diamond", diamond);
		return info;
	}

	/** The BALANCEUPDATE push: the balances after a change. */
	public ISFSObject toBalance() {
		ISFSObject balance = new SFSObject();
		balance.putLong("coin", coin);
		balance.putInt("ruby", ruby);
		balance.putInt("diamond", diamond);
		balance.putInt("rupee", rupee);
		return balance;
	}
}
