// Stands in for the SmartFoxServer 2X client entity sfs2x.client.entities.Buddy (an entry of the buddy list).
package sfs2x.client.entities;

import java.util.HashMap;
import java.util.Map;

public class Buddy {

	private final int id;
	private final String name;
	private final boolean online;
	private final Map<String, Object> variables;

	public Buddy(int id, String name, boolean online, Map<String, Object> variables) {
		this.id = id;
		this.name = name;
		this.online = online;
		this.variables = variables != null ? variables : new HashMap<String, Object>();
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isOnline() {
		return online;
	}

	/** The value of a buddy variable, e.g. "nickname"; null when unset. */
	public Object getVariable(String name) {
		// Gives the raw value; the real Buddy returns a BuddyVariable.
		return variables.get(name);
	}
}
