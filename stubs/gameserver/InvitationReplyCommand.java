// Part of the in-process game-server stand-in: InvitationReplyRequest{i,r}, passes the reply to the inviter as "invitationReply" when online.
package gameserver;

import java.util.HashMap;
import java.util.Map;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.entities.invitation.Invitation;

final class InvitationReplyCommand implements CommandHandler {

	@Override
	public void handle(Session session, ISFSObject content) {
		Invitation invitation = Invitations.take(content.getInt("i").intValue());
		if (invitation == null) {
			return;
		}
		System.out.println("GameServer: invitation " + invitation.getId() + " reply " + content.getInt("r"));
		for (Session inviter : GameServer.get().loggedIn()) {
			if (inviter.player().id == invitation.getInviter().getId()) {
				Map<String, Object> args = new HashMap<String, Object>();
				args.put("invitee", session.user());
				args.put("reply", content.getInt("r"));
				inviter.event("invitationReply", args);
			}
		}
	}
}
