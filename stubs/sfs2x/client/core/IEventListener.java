// Stands in for the SmartFoxServer 2X client listener interface sfs2x.client.core.IEventListener.
package sfs2x.client.core;

/** The client delivers each event through dispatch. */
public interface IEventListener {

	void dispatch(BaseEvent event);
}
