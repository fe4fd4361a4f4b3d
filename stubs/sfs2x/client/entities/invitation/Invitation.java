// Stands in for the SmartFoxServer 2X client entity sfs2x.client.entities.invitation.Invitation.
package sfs2x.client.entities.invitation;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.entities.User;

/**
 * The client's invitation also carries the seconds allowed for an answer; this stub has none.
 */
public class Invitation {

	private final int id;
	private final User inviter;
	private final User invitee;
	private final ISFSObject params;

	public Invitation(int id, User inviter, User invitee, ISFSObject params) {
		this.id = id;
		this.inviter = inviter;
		this.invitee = invitee;
		this.params = params;
	}

	public int getId() {
		return id;
	}

	public User getInviter() {
		return inviter;
	}

	public User getInvitee() {
		return invitee;
	}

	public ISFSObject getParams() {
		return params;
	}
}
