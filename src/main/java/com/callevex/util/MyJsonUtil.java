/*
 * Reads JSON values with defaults instead of exceptions: a missing int key gives 0 unless a
 * default is passed, and a missing string gives "".
 */
package com.callevex.util;

import org.json.JSONObject;

public class MyJsonUtil {
	public static int toInt(JSONObject obj, String key) {
		return toInt(obj, key, 0);
	}

	public static int toInt(JSONObject obj, String key, int defaultValue) {
		return obj.optInt(key, defaultValue);
	}

	public static String toVString(JSONObject obj, String key) {
		return obj.optString(key, "");
	}
}
