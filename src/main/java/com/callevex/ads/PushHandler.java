/*
 * Drives the push ad rotation on its looper, keeping at most one what-1 message pending at a time.
 */
package com.callevex.ads;

import android.os.Handler;
import android.os.Message;

/**
 * what 1 shows the next ad now and again after the interval; what 2 stops.
 */
class PushHandler extends Handler {
	final PushAd pushAd;

	PushHandler(PushAd pushAd) {
		this.pushAd = pushAd;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Dropping queued 1s first keeps a single timer chain even if 1 is sent again before
			// it fires.
			removeMessages(1);
			pushAd.refreshAd();
			sendEmptyMessageDelayed(1, pushAd.interval);
			break;
		case 2:
			removeMessages(1);
			break;
		}
	}
}
