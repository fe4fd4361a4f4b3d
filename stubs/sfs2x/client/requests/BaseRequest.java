// Stands in for the SmartFoxServer 2X client request base class sfs2x.client.requests.BaseRequest.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.bitswarm.Message;

/** A request is its name (the class's simple name) and a content object, as the server reads it. */
public abstract class BaseRequest implements IRequest {

	protected final ISFSObject content = new SFSObject();

	private final Message message = new Message(getClass().getSimpleName(), content);

	@Override
	public Message getMessage() {
		return message;
	}
}
