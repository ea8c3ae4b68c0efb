/*
 * Turns a tap on the dialog ad into a ClickAction that carries the ad and its priority. It passes
 * this to the SDK's toAction with the dialog's context.
 */
package com.callevex.ads;

import android.view.View;

import com.callevex.model.AdInfo;
import com.callevex.model.ClickAction;
import com.callevex.sdk.MySDK;

class AdDialogClickListener implements View.OnClickListener {
	final AdDialog dialog;
	private final AdInfo adInfo;
	AdDialogClickListener(AdDialog dialog, AdInfo adInfo) {
		this.dialog = dialog;
		this.adInfo = adInfo;
	}

	public void onClick(View view) {
		ClickAction clickAction = new ClickAction();
		clickAction.priority = adInfo.getPriority();
		clickAction.adInfo = adInfo;
		MySDK.getSDK().toAction(dialog.context, clickAction);
		// Release comes after the action is sent, so every tap both acts and closes the dialog.
		dialog.release();
	}
}
