// Stands in for the SmartFoxServer 2X data type com.smartfoxserver.v2.entities.data.SFSObject (typed key/value object).
package com.smartfoxserver.v2.entities.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the values in insertion order. Numbers are read leniently: getInt of a value put as a
 * long (or read from JSON) gives its int value. A missing key reads as null, as in the real API.
 */
public class SFSObject implements ISFSObject {

	private final Map<String, Object> data = new LinkedHashMap<String, Object>();

	public SFSObject() {
	}

	public static SFSObject newInstance() {
		return new SFSObject();
	}

	/** Builds an object from JSON text: objects, arrays, strings, numbers and booleans. */
	public static SFSObject newFromJsonData(String json) {
		try {
			return fromJson(new JSONObject(json));
		} catch (JSONException e) {
			throw new IllegalArgumentException("bad JSON: " + e.getMessage(), e);
		}
	}

	static SFSObject fromJson(JSONObject json) {
		SFSObject obj = new SFSObject();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = fromJsonValue(json.opt(key));
			if (value != null) {
				obj.data.put(key, value);
			}
		}
		return obj;
	}

	static Object fromJsonValue(Object value) {
		if (value instanceof JSONObject) {
			return fromJson((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray json = (JSONArray) value;
			SFSArray array = new SFSArray();
			for (int i = 0; i < json.length(); i++) {
				array.add(fromJsonValue(json.opt(i)));
			}
			return array;
		}
		if (value == JSONObject.NULL) {
			return null;
		}
		return value;
	}

	@Override
	public boolean containsKey(String key) {
		return data.containsKey(key);
	}

	@Override
	public int size() {
		return data.size();
	}

	@Override
	public Set<String> getKeys() {
		return data.keySet();
	}

	@Override
	public Integer getInt(String key) {
		return toInt(data.get(key));
	}

	@Override
	public Long getLong(String key) {
		return toLong(data.get(key));
	}

	@Override
	public Boolean getBool(String key) {
		return (Boolean) data.get(key);
	}

	@Override
	public String getUtfString(String key) {
		return (String) data.get(key);
	}

	@Override
	public Collection<Integer> getIntArray(String key) {
		return toIntCollection(data.get(key));
	}

	@Override
	public ISFSObject getSFSObject(String key) {
		return (ISFSObject) data.get(key);
	}

	@Override
	public ISFSArray getSFSArray(String key) {
		return toSFSArray(data.get(key));
	}

	@Override
	public void putInt(String key, int value) {
		data.put(key, Integer.valueOf(value));
	}

	@Override
	public void putLong(String key, long value) {
		data.put(key, Long.valueOf(value));
	}

	@Override
	public void putBool(String key, boolean value) {
		data.put(key, Boolean.valueOf(value));
	}

	@Override
	public void putUtfString(String key, String value) {
		data.put(key, value);
	}

	@Override
	public void putIntArray(String key, Collection<Integer> value) {
		data.put(key, value == null ? null : new ArrayList<Integer>(value));
	}

	@Override
	public void putSFSObject(String key, ISFSObject value) {
		data.put(key, value);
	}

	@Override
	public void putSFSArray(String key, ISFSArray value) {
		data.put(key, value);
	}

	static Integer toInt(Object value) {
		if (value == null || value instanceof Integer) {
			return (Integer) value;
		}
		return Integer.valueOf(((Number) value).intValue());
	}

	static Long toLong(Object value) {
		if (value == null || value instanceof Long) {
			return (Long) value;
		}
		return Long.valueOf(((Number) value).longValue());
	}

	/** An int array is kept as a list; one read from JSON arrives as an SFSArray. */
	@SuppressWarnings("unchecked")
	static Collection<Integer> toIntCollection(Object value) {
		if (value instanceof ISFSArray) {
			ArrayList<Integer> list = new ArrayList<Integer>();
			for (Object item : ((ISFSArray) value).toArray()) {
				list.add(toInt(item));
			}
			return list;
		}
		return (Collection<Integer>) value;
	}

	/** A list of plain values (an int array) read as an SFSArray is wrapped in one. */
	static ISFSArray toSFSArray(Object value) {
		if (value instanceof Collection) {
			SFSArray array = new SFSArray();
			for (Object item : (Collection<?>) value) {
				array.add(item);
			}
			return array;
		}
		return (ISFSArray) value;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		String sep = "";
		for (Map.Entry<String, Object> entry : data.entrySet()) {
			sb.append(sep).append(entry.getKey()).append('=').append(entry.getValue());
			sep = ", ";
		}
		return sb.append('}').toString();
	}
}
