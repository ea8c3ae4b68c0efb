/*
 * Rotates offer-ad titles through a caller's TextView. start stores the context and view and sends
 * message 1 to a PushHandler. refreshAd shows the next title with a slide-in animation and a click
 * listener, and message 2 is sent when nothing can be shown or when stop is called. A "text_index"
 * counter kept in Prefs chooses the ad, so the rotation carries on across instances.
 */
package com.callevex.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.callevex.mylist.MoreActivity;
import com.callevex.model.AdInfo;
import com.callevex.sdk.Configure;
import com.callevex.util.DebugLog;
import com.callevex.util.Prefs;

import java.util.List;

public class PushAd {
	Context context;
	private TextView textView;
	/**
	 * Ten seconds in milliseconds; nothing shown here reads it.
	 */
	final long interval = 10 * 1000L;
	Handler handler = new PushHandler(this);

	final void refreshAd() {
		List<AdInfo> pushAds = Configure.getOfferAds(context);
		DebugLog.log("", ">>>>>>>>>>>>getPushAd:" + pushAds);
		DebugLog.log("", ">>>>>>>>>>>>adTxt.getWindowVisibility:" + this.textView.getWindowVisibility());
		// Any missing input, or a window that is not visible, sends message 2 instead of showing a
		// title.
		if((pushAds == null) || (pushAds.size() <= 0) ||  (context == null) || (textView == null) || textView.getWindowVisibility() != View.VISIBLE) {
			handler.sendEmptyMessage(2);
			return;
		}
		// The counter is taken modulo the list size. For example, counter 7 with 3 ads shows ad 1,
		// and the counter is then stored as 8.
		int index = Prefs.getInt(context, "text_index") % pushAds.size();
		AdInfo ad = pushAds.get(index);
		Prefs.putInt(context, "text_index", Prefs.getInt(context, "text_index") + 1);
		DebugLog.log("", ">>>>>>>>>>>>>>>>>>getPushAd ad.url:" + ad.url);
		// Writes 1 into Prefs under the ad's url as the key.
		Prefs.putInt(context, ad.url, 1);
		textView.setAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
		textView.setText(ad.title);
		textView.setOnClickListener(new PushClickListener(this, ad));
		return;
	}

	public PushAd() {
		super();
	}

	public void stop() {
		handler.sendEmptyMessage(2);
		System.gc();
	}
	
	public void openMoreActivity(Context context) {
		List<AdInfo> pushAds = Configure.getOfferAds(context);
		if((pushAds == null) || (pushAds.size() <= 0) ||  (context == null)) {
			return;
		}
		// Reads the counter as stored, which after refreshAd already points one past the ad just
		// shown. Counter 8 with 3 ads opens ad 2.
		int index = Prefs.getInt(context, "text_index") % pushAds.size();
		AdInfo ad = pushAds.get(index);
		Intent intent = new Intent(context,MoreActivity.class);
		intent.putExtra("pushUrl", ad.url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return;
	}

	public void start(Context context, TextView textView) {
		this.context = context;
		this.textView = textView;
		handler.sendEmptyMessage(1);
	}

}
