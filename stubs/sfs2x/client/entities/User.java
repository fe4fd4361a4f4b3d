// Stands in for the SmartFoxServer 2X client entity sfs2x.client.entities.User.
package sfs2x.client.entities;

public class User {

	private final int id;
	private final String name;

	public User(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "User(" + id + "," + name + ")";
	}
}
