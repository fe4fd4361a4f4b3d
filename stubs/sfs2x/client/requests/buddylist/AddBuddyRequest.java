// Stands in for the SmartFoxServer 2X client request sfs2x.client.requests.buddylist.AddBuddyRequest.
package sfs2x.client.requests.buddylist;

import sfs2x.client.requests.BaseRequest;

/** Content: "bn" the buddy's user name. */
public class AddBuddyRequest extends BaseRequest {

	public AddBuddyRequest(String buddyName) {
		content.putUtfString("bn", buddyName);
	}
}
