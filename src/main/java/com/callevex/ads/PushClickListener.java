/*
 * Opens MoreActivity with the tapped push ad's url as the "pushUrl" extra, then sends message 1 to
 * the push handler.
 */
package com.callevex.ads;

import android.content.Intent;
import android.view.View;

import com.callevex.mylist.MoreActivity;
import com.callevex.model.AdInfo;

class PushClickListener implements View.OnClickListener {
	final PushAd pushAd;
	private final AdInfo adInfo;
	PushClickListener(PushAd pushAd, AdInfo adInfo) {
		this.pushAd = pushAd;
		this.adInfo = adInfo;
	}

	public void onClick(View view) {
		Intent intent = new Intent(pushAd.context,MoreActivity.class);
		intent.putExtra("pushUrl", adInfo.url);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		pushAd.context.startActivity(intent);
		pushAd.handler.sendEmptyMessage(1);
	}
}
