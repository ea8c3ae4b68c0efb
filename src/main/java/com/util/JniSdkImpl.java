/*
 * Maps the native exit and more actions onto MySDK calls for the one activity it holds.
 */
package com.util;

import android.app.Activity;

import com.callevex.sdk.MySDK;

/**
 * Default handling: exit shows the SDK's exit dialog with ads, more opens the more-games list.
 * Purchases are left to subclasses.
 */
public class JniSdkImpl extends JniCall {
	private final Activity act;

	public JniSdkImpl(Activity act) {
		this.act = act;
	}

	public Activity getAct() {
		return act;
	}

	@Override
	public void jniCall(int action) {
		switch (action) {
		case ACTION_EXIT:
		// Both exit codes fall through to the same dialog, with offer ads; any other code,
		// ACTION_AD_WATCH included, is ignored.
		case ACTION_EXIT_BACK:
			MySDK.getSDK().exitAd(getAct(), true);
			break;
		case ACTION_MORE:
			MySDK.getSDK().toMore(getAct());
			break;
		}
	}

	@Override
	public void jniPay(int payCode) {
	}
}
