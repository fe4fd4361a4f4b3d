// Stands in for the SmartFoxServer 2X client request sfs2x.client.requests.LogoutRequest.
package sfs2x.client.requests;

public class LogoutRequest extends BaseRequest {

	public LogoutRequest() {
	}
}
