/*
 * Handles a tap on any banner slot. The slot's integer tag is read as an index into the shared ad
 * list, and that ad is sent to the SDK as a ClickAction. The banner's optional BannerListener is
 * then notified.
 */
package com.callevex.ads;

import android.view.View;

import com.callevex.model.AdInfo;
import com.callevex.model.ClickAction;
import com.callevex.sdk.MySDK;

import java.util.List;

class BannerClickListener implements View.OnClickListener {

	final BannerAd banner;
	private final List<AdInfo> ads;

	BannerClickListener(BannerAd banner, List<AdInfo> ads) {
		this.banner = banner;
		this.ads = ads;
	}

	public void onClick(View view) {
		ClickAction clickAction = new ClickAction();
		
		// The tag must be the Integer that BannerAd set on the slot; any other tag makes this cast
		// fail.
		int index = ((Integer)view.getTag()).intValue();
		clickAction.priority = ads.get(index).getPriority();
		clickAction.adInfo = ads.get(index);
		MySDK.getSDK().toAction(banner.context, clickAction);
		// The listener is only present if setListener was called, so null means no callback.
		if (banner.listener != null) {
			banner.listener.clickHandler();
		}
	}
}
