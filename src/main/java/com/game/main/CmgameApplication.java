/*
 * Application class that, only in the main process, loads the native library and initialises crash
 * reporting after the parent's setup.
 */
package com.game.main;

import com.callevex.sdk.Configure;
import com.unicom.shield.UnicomApplicationWrapper;
import com.util.AppUtil;

public class CmgameApplication extends UnicomApplicationWrapper {
	@Override
	public void onCreate() {
		super.onCreate();
		if (AppUtil.isMainProcess(this)) {
			System.loadLibrary("megjb");
			Configure.initBugly(this);
		}
	}
}
