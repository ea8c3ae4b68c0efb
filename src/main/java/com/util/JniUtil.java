/*
 * Keeps the listener in a static field for the whole process, so a later init replaces the earlier
 * one.
 */
package com.util;

import android.os.Bundle;

/**
 * The bridge with the native game: it calls jniCall and jniPay, which go to the listener given to
 * init; the native methods go the other way, into the game.
 */
public class JniUtil {
	private static JniCall listener;

	public static void init(JniCall call, Bundle savedInstanceState) {
		// savedInstanceState is not used.
		listener = call;
	}

	public static void jniCall(int action) {
		// Calls made before init are dropped rather than failing.
		if (listener != null) {
			listener.jniCall(action);
		}
	}

	public static void jniPay(int payCode) {
		if (listener != null) {
			listener.jniPay(payCode);
		}
	}

	/**
	 * The bodies come from a loaded native library; calling one before that library is loaded
	 * throws UnsatisfiedLinkError.
	 */
	public static native void callCJson(int action_id, int result);

	public static native void onStart();

	public static native void onPause();

	public static native void onResume();

	public static native void onFinish();
}
