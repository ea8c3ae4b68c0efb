// Stand-in for the analytics service's agent. Events are only logged. The online parameters are
// kept in a preferences file of its own, "umeng_online_config", which stands for the service's
// answer: getConfigParams gives the value under that key, "" until it has arrived.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static final String ONLINE_CONFIG = "umeng_online_config";

	public static void onEvent(Context context, String eventId) {
		Log.d("MobclickAgent", "event " + eventId);
	}

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(ONLINE_CONFIG, Context.MODE_PRIVATE).getString(key, "");
	}
}
