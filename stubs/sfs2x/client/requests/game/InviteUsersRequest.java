// Stands in for the SmartFoxServer 2X client request sfs2x.client.requests.game.InviteUsersRequest.
package sfs2x.client.requests.game;

import java.util.ArrayList;
import java.util.List;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.entities.User;
import sfs2x.client.requests.BaseRequest;

/** Content: "u" the invited users' ids, "p" the invitation's parameters. */
public class InviteUsersRequest extends BaseRequest {

	public InviteUsersRequest(List<?> users, ISFSObject params) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (Object user : users) {
			// Casts to User; the real request also accepts Buddy entries.
			ids.add(((User) user).getId());
		}
		content.putIntArray("u", ids);
		content.putSFSObject("p", params != null ? params : new SFSObject());
	}
}
