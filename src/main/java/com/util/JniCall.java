/*
 * Contract that the host game implements to answer the native side, plus its action codes and the
 * accessor for the shared preferences.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the native game asks of the Java side: jniCall for an action, jniPay for a purchase of an
 * action_id from paydata.dat (or ACTION_AD_WATCH for the ad-watch reward).
 */
public abstract class JniCall {
	/**
	 * Codes passed to jniCall; ACTION_AD_WATCH is taken by jniPay as a pay code.
	 */
	public static final int ACTION_EXIT = 100, ACTION_EXIT_BACK = 101, ACTION_MORE = 102,
			ACTION_AD_WATCH = 103;

	public abstract void jniCall(int action);

	public abstract void jniPay(int payCode);

	/**
	 * The preferences file in which the native game reads its stored values.
	 */
	public static SharedPreferences getShare(Context context) {
		// Changing this name would split the values between two files.
		return context.getSharedPreferences("Cocos2dxPrefsFile", Activity.MODE_PRIVATE);
	}
}
