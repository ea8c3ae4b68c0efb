/*
 * Tells whether the running process is the app's main process, matching by pid in the running
 * process list.
 */
package com.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class AppUtil {
	/**
	 * True when the running process is the app's main one, whose name is the package name.
	 */
	public static boolean isMainProcess(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int pid = Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			// Only the entry with this process's pid counts; if none matches, the answer is false.
			if (info.pid == pid) {
				return context.getPackageName().equals(info.processName);
			}
		}
		return false;
	}
}
