// Stands in for the SmartFoxServer 2X client event sfs2x.client.core.BaseEvent (event type name and its arguments).
package sfs2x.client.core;

import java.util.HashMap;
import java.util.Map;

public class BaseEvent {

	private final String type;
	private final Map<String, Object> arguments;

	/** The map is kept as given; the client's own events carry a HashMap, which callers cast to. */
	public BaseEvent(String type, Map<String, Object> arguments) {
		this.type = type;
		this.arguments = arguments != null ? arguments : new HashMap<String, Object>();
	}

	public String getType() {
		return type;
	}

	public Map<String, Object> getArguments() {
		return arguments;
	}

	@Override
	public String toString() {
		return type + arguments;
	}
}
