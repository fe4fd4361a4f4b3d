// Stands in for the SmartFoxServer 2X client's socket engine sfs2x.client.bitswarm.BitSwarmClient.
package sfs2x.client.bitswarm;

import sfs2x.client.core.sockets.TCPSocketLayer;

public class BitSwarmClient {

	private final TCPSocketLayer socket = new TCPSocketLayer();

	/** The socket layer. */
	public TCPSocketLayer getSocket() {
		return socket;
	}
}
