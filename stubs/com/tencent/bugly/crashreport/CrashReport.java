// Stand-in for the crash reporting service: log only, no report leaves the device.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
	public static void initCrashReport(Context context, String appId, boolean debug) {
		Log.d("CrashReport", "init " + appId);
	}
}
