// Stands in for the SmartFoxServer 2X client listener interface sfs2x.client.core.IEventListener.
package sfs2x.client.core;

/**
 * The client delivers each event through a, the obfuscated name of dispatch. The project's
 * listeners override either the readable dispatch or its obfuscated twin a, so each name defaults
 * to the other: a listener must override one of the two.
 */
public interface IEventListener {

	default void dispatch(BaseEvent event) {
		a(event);
	}

	default void a(BaseEvent event) {
		dispatch(event);
	}
}
