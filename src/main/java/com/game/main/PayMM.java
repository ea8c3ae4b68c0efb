/*
 * Billing backend wrapping GameInterface, used for every SIM code except the two that pick PayWo
 * and PayAi. action looks up the pay code for sms_type_jd and starts billing. The callback treats
 * result 1 as success, 2 as failure and any other code as cancel before calling ICall. exit shows
 * the SDK's exit dialog and, on confirmation, finishes the activity and exits the process.
 */
package com.game.main;

import android.app.Activity;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.util.MyLog;
import com.zl.properties.ICall;

public class PayMM extends IPay{
	
	Activity act;
	
	public PayMM(Activity act) {
		this.act = act;
	}
	
	@Override
	public void action(int action_id,final ICall call) {
		// actionCode holds the table price from getPrice; the ICall and UMGameAgent receive it
		// divided by 100 in integer division.
		final int actionCode=getPrice(action_id);
		final String price="action_"+actionCode;
		String  payCode=getPayCode(action_id);
		GameInterface.doBilling(act, true, true, payCode, null, new GameInterface.IPayCallback() {
			
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				// result stays empty on success, so the log line is blank in that case.
				String result="";
				switch (resultCode) {
				case 1:
					call.call(act, true,resultCode+"", actionCode/100, billingIndex, "","","jd");
					UMGameAgent.pay(actionCode / 100, 100d, IPay.getSimCode(act));
					MobclickAgent.onEvent(act, "action_success_" + price);
					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					// Failure and cancel pass price as the action id, while success passes an
					// empty one.
					call.call(act, false,resultCode+"",actionCode/100, billingIndex, price,"","jd_失败");
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					call.call(act, false,resultCode+"", actionCode/100, billingIndex, price, "","jd_取消");
				}
				MyLog.d("pay",result);
			}
		});
	}

	@Override
	public String getPayCode(int action_id) {
		return pays.get(action_id).getPayId(IPay.sms_type_jd);
	}

	@Override
	public int getPayType() {
		return  IPay._payType_jd;
	}

	@Override
	public void init() {
		super.parse(act);
		GameInterface.initializeApp(act);
	}
	@Override
	public void more() {
		super.more();
		GameInterface.viewMoreGames(act);
	}
	public void exit(){
		super.exit();
		GameInterface.exit(act, new GameInterface.GameExitCallback() {
			
			@Override
			public void onConfirmExit() {
				act.finish();
				// System.exit(0) follows finish, so the process ends after the activity is closed.
				System.exit(0);
			}
			
			@Override
			public void onCancelExit() {
				Toast.makeText(act, "取消退出", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
