// Stand-in for the analytics service's game agent: log only.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
	public static void init(Context context) {
		Log.d("UMGameAgent", "init");
	}

	public static void onPause(Context context) {
		Log.d("UMGameAgent", "onPause");
	}

	public static void onResume(Context context) {
		Log.d("UMGameAgent", "onResume");
	}

	public static void onKillProcess(Context context) {
		Log.d("UMGameAgent", "onKillProcess");
	}

	public static void pay(double money, double coin, int source) {
		Log.d("UMGameAgent", "pay " + money + " from " + source);
	}
}
