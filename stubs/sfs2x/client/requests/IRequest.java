// Stands in for the SmartFoxServer 2X client request interface sfs2x.client.requests.IRequest.
package sfs2x.client.requests;

import sfs2x.client.bitswarm.Message;

public interface IRequest {

	/** The message sent to the server. */
	Message getMessage();
}
