/*
 * Turns each push_ad broadcast into one call to PushNotifier and ignores every other action.
 */
package com.callevex.mylist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callevex.ads.PushNotifier;

/**
 * Receives the repeating "push_ad" alarm that PushNotifier schedules.
 */
public class PlayReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Comparing from the literal also covers an intent whose action is null.
		if ("push_ad".equals(intent.getAction())) {
			PushNotifier.getInstance().pushNextAd(context);
		}
	}
}
