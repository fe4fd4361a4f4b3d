// Stands in for the SmartFoxServer 2X client's outgoing message sfs2x.client.bitswarm.IMessage (request name and content).
package sfs2x.client.bitswarm;

import com.smartfoxserver.v2.entities.data.ISFSObject;

public final class Message {

	private final String requestName;
	private final ISFSObject content;

	public Message(String requestName, ISFSObject content) {
		this.requestName = requestName;
		this.content = content;
	}

	public String getRequestName() {
		return requestName;
	}

	public ISFSObject getContent() {
		return content;
	}
}
