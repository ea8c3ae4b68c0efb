/*
 * Int values kept in the SharedPreferences file named NAME, the same file that MySDK.put writes.
 */
package com.callevex.util;

import android.content.Context;

/**
 * The SDK's own preferences.
 */
public class Prefs {
	public static final String NAME = "callevex_sdk";

	public static int getInt(Context context, String key) {
		// A key that was never written reads as 0.
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, 0);
	}

	public static void putInt(Context context, String key, int value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}
