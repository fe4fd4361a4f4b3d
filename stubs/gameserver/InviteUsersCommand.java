// Part of the in-process game-server stand-in: InviteUsersRequest, sends "invitation" to each invitee online; a stand-in friend accepts at once ("invitationReply") and sits at the inviter's table.
package gameserver;

import java.util.HashMap;
import java.util.Map;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.entities.User;

final class InviteUsersCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject content) {
		GameServer server = GameServer.get();
		for (Integer id : content.getIntArray("u")) {
			Session invitee = null;
			for (Session other : server.loggedIn()) {
				invitee = other.player().id == id.intValue() ? other : invitee;
			}
			if (invitee != null) {
				Invitations.send(invitee, session.user(), content.getSFSObject("p"));
				continue;
			}
			Player friend = server.findPlayerById(id.intValue());
			System.out.println("GameServer: invite " + id + " (stand-in friend " + friend + ")");
			Table table = server.tableOf(session);
			if (friend == null || table == null || table.sit(friend) == 0) {
				continue;
			}
			Map<String, Object> args = new HashMap<String, Object>();
			args.put("invitee", new User(friend.id, friend.loginName));
			args.put("reply", Integer.valueOf(0));
			session.event("invitationReply", args);
			for (Session other : server.sessionsAt(table)) {
				other.reply("NEWPLAYERJOINED", table.playerInfo(friend));
			}
		}
	}
}
