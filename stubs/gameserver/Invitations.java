// Part of the in-process game-server stand-in: invitations waiting for a reply, and the stand-in friends (the Facebook stand-in's friends) who answer them.
package gameserver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import com.facebook.internal.FacebookStubSettings;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.entities.User;
import sfs2x.client.entities.invitation.Invitation;

/** A stand-in friend has no connection: it accepts every invitation and sits down at the inviter's table. */
public final class Invitations {

	/**
	 * Invitations stay here until InvitationReplyRequest takes them, so they never expire, unlike
	 * SmartFoxServer, whose invitations expire after the seconds given for an answer.
	 */
	private static final Map<Integer, Invitation> pending = new HashMap<Integer, Invitation>();
	private static int nextId = 1;

	private Invitations() {
	}

	/** The known player of that login name (a Facebook id), or a stand-in friend made from the Facebook stand-in's friends. */
	static Player player(String fid) {
		GameServer server = GameServer.get();
		Player player = server.findPlayer(fid);
		try {
			JSONArray friends = FacebookStubSettings.friends(FacebookStubSettings.load());
			for (int i = 0; player == null && i < friends.length(); i++) {
				if (friends.getJSONObject(i).getString("id").equals(fid)) {
					player = server.createPlayer(fid);
					player.name = friends.getJSONObject(i).getString("name");
					player.imsi = "facebook";
				}
			}
		} catch (Exception e) {
			System.err.println("GameServer: no stand-in friends: " + e);
		}
		return player;
	}

	/** Sends the invitation to the invitee's session and keeps it until the reply. */
	static void send(Session invitee, User inviter, ISFSObject params) {
		Invitation invitation = new Invitation(nextId++, inviter, invitee.user(), params);
		pending.put(invitation.getId(), invitation);
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("invitation", invitation);
		invitee.event("invitation", args);
	}

	static Invitation take(int id) {
		return pending.remove(id);
	}

	/** The stand-in friend sits at a table of the ground and invites every logged-in player there (call on any thread). */
	public static void inviteFromFriend(final String fid, final int groundId) {
		GameServer.get().post(new Runnable() {
			@Override
			public void run() {
				GameServer server = GameServer.get();
				Player friend = player(fid);
				Table table = server.tableFor(groundId, server.data().ground(groundId));
				table.sit(friend);
				ISFSObject params = new SFSObject();
				params.putUtfString("msg", "Join my table");
				params.putUtfString("invitername", friend.name);
				params.putUtfString("inviterfid", fid);
				params.putInt("roomid", table.room.getId());
				params.putInt("groundid", groundId);
				for (Session session : server.loggedIn()) {
					send(session, new User(friend.id, friend.loginName), params);
				}
			}
		});
	}
}
