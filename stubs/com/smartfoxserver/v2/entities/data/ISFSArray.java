// Stands in for the SmartFoxServer 2X data type com.smartfoxserver.v2.entities.data.ISFSArray (typed list).
package com.smartfoxserver.v2.entities.data;

import java.util.Collection;

public interface ISFSArray {

	int size();

	Integer getInt(int index);

	ISFSObject getSFSObject(int index);

	Collection<Integer> getIntArray(int index);

	Object[] toArray();

	void addInt(int value);

	void addLong(long value);

	void addBool(boolean value);

	void addUtfString(String value);

	void addIntArray(Collection<Integer> value);

	void addSFSObject(ISFSObject value);

	void addSFSArray(ISFSArray value);
}
