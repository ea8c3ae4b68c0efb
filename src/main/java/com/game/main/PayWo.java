/*
 * Charges through the dcLoader Utils singleton, using the pay code stored under id 6 in the parsed
 * pay list. Its result callback is mapped onto the game's ICall: 1 is success with analytics, 2 is
 * failure with the SDK message, and 3 is a cancel. Pause and resume are forwarded to the same
 * singleton.
 */
package com.game.main;

import android.app.Activity;

import com.callevex.sdk.MySDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unicom.dcLoader.Utils;
import com.zl.properties.ICall;

public class PayWo extends IPay {
	Activity act;

	public PayWo(Activity act) {
		this.act = act;
	}

	@Override
	public void exit() {
		super.exit();
		MySDK.getSDK().exitAd(act, false);
	}

	@Override
	public void action(int index, final ICall call) {
		// Amounts are passed on as pric/100 with integer division; a price of 600 reports 6.
		final int pric = getPrice(index);
		final String actionCode = "action_" + pric;
		Utils.getInstances().pay(act, getPayCode(index), new Utils.UnipayPayResultListener() {
			
			@Override
			public void PayResult(String payCode, int result, int extra, final String message) {
				
				// Any other result code is dropped, and the ICall is never called.
				switch (result) {
				case 1:
					call.call(act, true, "100", pric/100, payCode, "", "", "wo");
					
					UMGameAgent.pay(pric/100, 100, getSimCode(act));

					MobclickAgent.onEvent(act, "action_success_" + actionCode);
					break;
				case 2:
					call.call(act, false, "" + message, pric/100, payCode, actionCode, "", "wo_失败" + message);
					break;
				case 3:
					call.call(act, false, "101", pric/100, payCode, actionCode, "", "wo_取消");
					break;
				}
				
				
			}
		});
		
	}

	@Override
	public String getPayCode(int whichpay) {
		// whichpay must be a valid index into pays; 6 picks this channel's id from the entry.
		return pays.get(whichpay).getPayId(6);
	}

	@Override
	public int getPayType() {
		return 3;
	}

	@Override
	public void init() {
		super.parse(act);
	}

	@Override
	public void onPause() {
		super.onPause();
		Utils.getInstances().onPause(act);
	}

	@Override
	public void onResume() {
		super.onResume();
		Utils.getInstances().onResume(act);

	}

}
