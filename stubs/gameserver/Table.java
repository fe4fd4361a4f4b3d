// Part of the in-process game-server stand-in: a table (SFS room) of one ground, with its seats.
package gameserver;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.entities.Room;

/** Seats are numbered by pid from 1 to 5, as the client counts them (the ground's playermax is its chaal limit). */
public final class Table {

	public final Room room;
	public final int groundId;
	public final ISFSObject ground;
	public final Player[] seats;
	public int status;
	/** The round being played, null between rounds. */
	public TableRound round;
	/** The last round that ended: between rounds the app still counts its players as in the round. */
	TableRound lastRound;
	/** Seats kept for players who lost their connection, each with its hold (GameServer.closed). */
	final java.util.Map<Player, Object> held = new java.util.HashMap<Player, Object>();

	Table(Room room, int groundId, ISFSObject ground) {
		this.room = room;
		this.groundId = groundId;
		this.ground = ground;
		this.seats = new Player[5];
	}

	/** The pid of the player, or 0 when not seated. */
	public int pidOf(Player player) {
		for (int i = 0; player != null && i < seats.length; i++) {
			if (seats[i] == player) {
				return i + 1;
			}
		}
		return 0;
	}

	/** Seats the player in the first free seat, or again in its kept seat; returns the pid, 0 when full. */
	public int sit(Player player) {
		held.remove(player);
		int pid = pidOf(player);
		for (int i = 0; pid == 0 && i < seats.length; i++) {
			if (seats[i] == null) {
				seats[i] = player;
				pid = i + 1;
			}
		}
		return pid;
	}

	public int seated() {
		int n = 0;
		for (Player seat : seats) {
			n += seat == null ? 0 : 1;
		}
		return n;
	}

	public void leave(Player player) {
		int pid = pidOf(player);
		if (pid > 0) {
			seats[pid - 1] = null;
		}
	}

	public boolean hasFreeSeat() {
		for (Player seat : seats) {
			if (seat == null) {
				return true;
			}
		}
		return false;
	}

	public boolean isEmptyOfRobots() {
		for (Player seat : seats) {
			if (seat != null && seat.robot) {
				return false;
			}
		}
		return true;
	}

	/** No person seated (stand-in players do not keep a table). */
	public boolean isEmpty() {
		for (Player seat : seats) {
			if (seat != null && !seat.robot) {
				return false;
			}
		}
		return true;
	}

	/** One entry of PLAYERSINROOM's playerlist (also NEWPLAYERJOINED's params). */
	public ISFSObject playerInfo(Player player) {
		boolean facebook = "facebook".equals(player.imsi);
		ISFSObject info = new SFSObject();
		info.putInt("uid", player.id);
		info.putInt("pid", pidOf(player));
		info.putLong("coin", player.coin);
		info.putInt("vip", player.vip);
		info.putInt("played", player.played);
		info.putBool("isdealer", false);
		info.putInt("explevel", player.explevel);
		info.putUtfString("signature", player.signature);
		info.putUtfString("name", player.name);
		info.putInt("winned", player.winned);
		info.putBool("ingame", false);
		info.putInt("image", player.image);
		info.putUtfString("fid", facebook ? player.loginName : "");
		info.putInt("usertype", facebook ? 1 : 0);
		info.putInt("gamestatus", 0);
		info.putUtfString("imei", player.loginName);
		info.putBool("isrobot", player.robot);
		return info;
	}

	/** PLAYERSINROOM: the table's status and everyone seated. */
	public ISFSObject playersInRoom() {
		ISFSObject params = new SFSObject();
		params.putInt("status", status);
		SFSArray list = new SFSArray();
		for (Player seat : seats) {
			if (seat != null) {
				list.addSFSObject(playerInfo(seat));
			}
		}
		params.putSFSArray("playerlist", list);
		return params;
	}
}
