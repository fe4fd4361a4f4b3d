// Stands in for the SmartFoxServer 2X data type com.smartfoxserver.v2.entities.data.SFSArray (typed list).
package com.smartfoxserver.v2.entities.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Reads numbers leniently, as SFSObject does. */
public class SFSArray implements ISFSArray {

	private final List<Object> items = new ArrayList<Object>();

	public SFSArray() {
	}

	public static SFSArray newInstance() {
		return new SFSArray();
	}

	/**
	 * Stores any raw value with no type tag, unlike the real SFSArray, which wraps each element
	 * with its data type.
	 */
	void add(Object value) {
		items.add(value);
	}

	@Override
	public int size() {
		return items.size();
	}

	@Override
	public Integer getInt(int index) {
		return SFSObject.toInt(items.get(index));
	}

	@Override
	public ISFSObject getSFSObject(int index) {
		return (ISFSObject) items.get(index);
	}

	@Override
	public Collection<Integer> getIntArray(int index) {
		return SFSObject.toIntCollection(items.get(index));
	}

	/** The elements themselves, e.g. the Integers of an array of ints. */
	@Override
	public Object[] toArray() {
		return items.toArray();
	}

	@Override
	public void addInt(int value) {
		items.add(Integer.valueOf(value));
	}

	@Override
	public void addLong(long value) {
		items.add(Long.valueOf(value));
	}

	@Override
	public void addBool(boolean value) {
		items.add(Boolean.valueOf(value));
	}

	@Override
	public void addUtfString(String value) {
		items.add(value);
	}

	@Override
	public void addIntArray(Collection<Integer> value) {
		items.add(new ArrayList<Integer>(value));
	}

	@Override
	public void addSFSObject(ISFSObject value) {
		items.add(value);
	}

	@Override
	public void addSFSArray(ISFSArray value) {
		items.add(value);
	}

	@Override
	public String toString() {
		return items.toString();
	}
}
