/*
 * Static wrappers over org.json that swallow JSONException. Getters return a default (null, 0, 0D
 * or false) when the key or index is missing or the value cannot be converted. Putters silently
 * drop a failed write. The typed methods do not check for a null JSONObject or JSONArray, so
 * callers must pass a real container; getValue and getJsonArrayAt return null for one.
 */
package com.netease.nimlib.json;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public JsonUtil() {
	}

	/**
	 * Malformed text gives null instead of an exception, so callers must null-check the result.
	 */
	public static final JSONObject toJsonObject(String s) {
		try {
			return new JSONObject(s);
		} catch (JSONException e) {
			return null;
		}
	}

	public static final JSONArray toJsonArray(String s) {
		try {
			return new JSONArray(s);
		} catch (JSONException e) {
			return null;
		}
	}

	// GET
	public static final int getIntValue(JSONObject json, String key) {
		// A missing or unconvertible value gives 0, which callers cannot tell apart from a stored
		// 0. The same holds for the other numeric and boolean getters.
		try {
			return json.getInt(key);
		} catch (JSONException e) {
			return 0;
		}
	}

	public static final long getLongValue(JSONObject json, String key) {
		try {
			return json.getLong(key);
		} catch (JSONException e) {
			return 0;
		}
	}

	public static final boolean getBooleanValue(JSONObject json, String key) {
		try {
			return json.getBoolean(key);
		} catch (JSONException e) {
			return false;
		}
	}

	public static final double getDoubleValue(JSONObject json, String key) {
		try {
			return json.getDouble(key);
		} catch (JSONException e) {
			return 0D;
		}
	}

	public static final String getStringValue(JSONObject json, String key) {
		try {
			// Returns null only when the lookup throws, for example when the key is absent.
			return json.getString(key);
		} catch (JSONException e) {
			return null;
		}
	}

	public static Object getValue(JSONObject json, String key) {
		// Unlike the typed getters, this returns the raw stored value, or null when the key is
		// absent.
		return json == null ? null : json.opt(key);
	}

	public static final JSONObject getJsonObject(JSONObject json, String key) {
		try {
			return json.getJSONObject(key);
		} catch (JSONException e) {
			return null;
		}
	}
	
	public static final JSONArray getJsonArray(JSONObject json, String key) {
		try {
			return json.getJSONArray(key);
		} catch (JSONException e) {
			return null;
		}
	}

	public static JSONArray getJsonArrayAt(JSONArray json, int position) {
		// optJSONArray gives null when the index is out of range or the element is not an array.
		return json == null ? null : json.optJSONArray(position);
	}

	public static final String getStringAt(JSONArray json, int position) {
		try {
			return json.getString(position);
		} catch (JSONException e) {
			return null;
		}
	}

	public static final long getLongAt(JSONArray json, int position) {
		try {
			return json.getLong(position);
		} catch (JSONException e) {
			return 0;
		}
	}
	
	public static final JSONObject getJsonObjectAt(JSONArray json, int position) {
		try {
			return json.getJSONObject(position);
		} catch (JSONException e) {
			return null;
		}
	}

	// PUT
	public static final void putString(JSONObject json, String key, String value) {
		try {
			// A failed write is dropped without notice, so callers cannot detect it. Passing a
			// null value through put(String, Object) removes the key instead of storing it.
			json.put(key, value);
		} catch (JSONException e) {
		}
	}

	public static final void putInt(JSONObject json, String key, int value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
		}
	}

	public static final void putLong(JSONObject json, String key, long value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
		}
	}

    public static void putValue(JSONObject json, String key, Object value) {
        try {
            // Catches any Exception rather than only JSONException, so every failure of put is
            // ignored here.
            json.put(key, value);
        } catch (Exception e) {
        }
    }

	public static final void putJsonObject(JSONObject json, String key, JSONObject child) {
		try {
			json.put(key, child);
		} catch (JSONException e) {
		}
	}

	public static final void putJsonArray(JSONObject json, String key, JSONArray array) {
		try {
			json.put(key, array);
		} catch (JSONException e) {
		}
	}

	public static final void putBoolean(JSONObject json, String key, boolean value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
		}
	}

	public static void addToArray(JSONArray jsonarray, Object s) {
        try {
            // Appends at the end of the array; any exception is swallowed.
            jsonarray.put(s);
        } catch (Exception e) {
        }
    }

	public static Map<String, String> toStringMap(JSONObject jsonobject) {
		// A null input gives null rather than an empty map.
		if (jsonobject == null) {
			return null;
		}

		Map<String, String> map = null;
		try {
			// The map is created before the loop, so a failure partway still returns the entries
			// copied so far instead of null.
			map = new HashMap<String, String>();
			Iterator<String> iterator = jsonobject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
                // getString turns each value into text, so numbers and nested objects end up as
                // their string forms.
                map.put(key, jsonobject.getString(key));
			}
		} catch (Throwable t) {
            t.printStackTrace();
		}
		return map;
	}
}
