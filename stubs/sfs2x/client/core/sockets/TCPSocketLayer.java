// Stands in for the SmartFoxServer 2X client's socket layer sfs2x.client.core.sockets.TCPSocketLayer (its "OnError"/"OnDisconnect" events).
package sfs2x.client.core.sockets;

import sfs2x.client.core.EventDispatcher;

/** Opens no socket; the client fires "OnDisconnect" here when it disconnects. */
public class TCPSocketLayer extends EventDispatcher {
}
