// Stands in for the SmartFoxServer 2X client request sfs2x.client.requests.ExtensionRequest (a game command).
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/** Content: "c" the command, "p" its parameters (an empty object for null). */
public class ExtensionRequest extends BaseRequest {

	public ExtensionRequest(String cmd, ISFSObject params) {
		content.putUtfString("c", cmd);
		content.putSFSObject("p", params != null ? params : new SFSObject());
	}

	/**
	 * Byte ignored; the real third argument is a Room.
	 */
	public ExtensionRequest(String cmd, ISFSObject params, byte unused) {
		this(cmd, params);
	}
}
