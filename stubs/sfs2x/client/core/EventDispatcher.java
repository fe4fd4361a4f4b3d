// Stands in for the SmartFoxServer 2X client's sfs2x.client.core.EventDispatcher (listeners kept per event type).
package sfs2x.client.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDispatcher {

	private final Map<String, List<IEventListener>> listeners = new HashMap<String, List<IEventListener>>();

	/** Adding the same listener twice for a type keeps one entry. */
	public synchronized void addEventListener(String type, IEventListener listener) {
		List<IEventListener> list = listeners.get(type);
		if (list == null) {
			list = new ArrayList<IEventListener>();
			listeners.put(type, list);
		}
		if (listener != null && !list.contains(listener)) {
			list.add(listener);
		}
	}

	public synchronized void removeEventListener(String type, IEventListener listener) {
		List<IEventListener> list = listeners.get(type);
		if (list != null) {
			list.remove(listener);
		}
	}

	public synchronized void removeAll() {
		listeners.clear();
	}

	/**
	 * Calls dispatch(event) (which the project's BaseActivity chains on to onEvent and onSfsEvent)
	 * on each listener of the event's type, in the order added; one failing does not stop the rest.
	 */
	public void dispatchEvent(BaseEvent event) {
		List<IEventListener> copy;
		synchronized (this) {
			List<IEventListener> list = listeners.get(event.getType());
			if (list == null) {
				return;
			}
			copy = new ArrayList<IEventListener>(list);
		}
		for (IEventListener listener : copy) {
			try {
				listener.dispatch(event);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
