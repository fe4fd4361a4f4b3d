// Stands in for the SmartFoxServer 2X client request sfs2x.client.requests.LoginRequest.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/** Content: "un" user name, "pw" password, "zn" zone, "p" extra parameters. */
public class LoginRequest extends BaseRequest {

	public LoginRequest(String userName, String password, String zoneName, ISFSObject params) {
		content.putUtfString("un", userName);
		content.putUtfString("pw", password);
		content.putUtfString("zn", zoneName);
		content.putSFSObject("p", params != null ? params : new SFSObject());
	}
}
