// Stand-in for the cocos2d-x engine's helper: only the process kill that the game calls on finish.
package org.cocos2dx.lib;

import android.os.Process;

/**
 * Only terminateProcess is kept; the cocos2d-x helper has many more members.
 */
public class Cocos2dxHelper {
	public static void terminateProcess() {
		Process.killProcess(Process.myPid());
	}
}
