// Stands in for the SmartFoxServer 2X data type com.smartfoxserver.v2.entities.data.ISFSObject (typed key/value object).
package com.smartfoxserver.v2.entities.data;

import java.util.Collection;
import java.util.Set;

/**
 * Covers fewer types than SmartFoxServer's ISFSObject, which also has doubles, floats and bytes.
 */
public interface ISFSObject {

	boolean containsKey(String key);

	int size();

	Set<String> getKeys();

	Integer getInt(String key);

	Long getLong(String key);

	Boolean getBool(String key);

	String getUtfString(String key);

	Collection<Integer> getIntArray(String key);

	ISFSObject getSFSObject(String key);

	ISFSArray getSFSArray(String key);

	void putInt(String key, int value);

	void putLong(String key, long value);

	void putBool(String key, boolean value);

	void putUtfString(String key, String value);

	void putIntArray(String key, Collection<Integer> value);

	void putSFSObject(String key, ISFSObject value);

	void putSFSArray(String key, ISFSArray value);
}
