// Stand-in for the Facebook SDK's com.facebook.Profile: the signed-in account's id and name, set by the LoginManager stand-in.
package com.facebook;

public final class Profile {
	private static Profile currentProfile;

	private final String id;
	private final String name;

	public Profile(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public static synchronized Profile getCurrentProfile() {
		return currentProfile;
	}

	public static synchronized void setCurrentProfile(Profile profile) {
		// Only stores the profile; the SDK also caches it and notifies its trackers.
		currentProfile = profile;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
