// Stands in for the SmartFoxServer 2X client request sfs2x.client.requests.PublicMessageRequest (chat to the room).
package sfs2x.client.requests;

/** Content: "m" the message, sent to the sender's current room. */
public class PublicMessageRequest extends BaseRequest {

	public PublicMessageRequest(String message, byte unused) {
		content.putUtfString("m", message);
	}
}
