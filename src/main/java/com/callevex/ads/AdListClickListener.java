/*
 * Forwards a tap on a list row to the SDK's toAction as a ClickAction that carries the row's ad
 * and its priority. It uses the context of the adapter's list view.
 */
package com.callevex.ads;

import android.view.View;

import com.callevex.model.AdInfo;
import com.callevex.model.ClickAction;
import com.callevex.sdk.MySDK;

class AdListClickListener implements View.OnClickListener {

	final AdListAdapter adapter;
	private final AdInfo adInfo;

	AdListClickListener(AdListAdapter adapter, AdInfo adInfo) {
		this.adapter = adapter;
		this.adInfo = adInfo;
	}

	public void onClick(View view) {

		ClickAction clickAction = new ClickAction();

		clickAction.priority = adInfo.getPriority();
		clickAction.adInfo = adInfo;
		// Unlike the dialog listener, nothing is closed afterwards, so the list stays open.
		MySDK.getSDK().toAction(adapter.listView.context, clickAction);
	}
}
