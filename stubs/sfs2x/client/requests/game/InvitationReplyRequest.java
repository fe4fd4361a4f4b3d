// Stands in for the SmartFoxServer 2X client request sfs2x.client.requests.game.InvitationReplyRequest.
package sfs2x.client.requests.game;

import sfs2x.client.entities.invitation.Invitation;
import sfs2x.client.requests.BaseRequest;

/** Content: "i" the invitation id, "r" the reply (0 accept, 1 refuse). */
public class InvitationReplyRequest extends BaseRequest {

	/**
	 * Real client passes an InvitationReply, not int.
	 */
	public InvitationReplyRequest(Invitation invitation, int reply, byte unused) {
		content.putInt("i", invitation.getId());
		content.putInt("r", reply);
	}
}
