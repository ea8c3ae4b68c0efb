/*
 * Billing backend for SIM code sms_type_ai, wrapping the EgamePay SDK. init loads the shared pay
 * table and starts the SDK. action sends the item's alias with SMS priority and maps the success,
 * failure and cancel callbacks onto one ICall, each with a result code and price. Lifecycle hooks
 * are passed on to EgameAgent, and exit shows the SDK's exit dialog, finishing the activity only
 * if the player confirms.
 */
package com.game.main;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.util.MyLog;
import com.zl.properties.ICall;

import java.util.HashMap;
import java.util.Map;

public class PayAi extends IPay {
	Activity act;

	public PayAi(Activity act) {
		this.act = act;
	}

	@Override
	public void action(int action_id, final ICall call) {
		HashMap<String, String> payParams = new HashMap<String, String>();
		// 传入计费代码
		payParams.put("toolsAlias",
				getPayCode(action_id));
		payParams.put("priority",
				"sms");
		// Callers and analytics receive pric divided by 100 in integer division, so 600 becomes 6
		// and 150 becomes 1.
		final int pric=getPrice(action_id);
		final String actionCode = "action_" + pric;
		EgamePay.pay(act, payParams, new EgamePayListener() {

			public void paySuccess(Map<String, String> params) {
				// Success reports code 100 with an empty action id; failure reports the SDK error
				// number and cancel reports 101, both with actionCode.
				call.call(act, true, "100", pric / 100,
						params.get("toolsAlias"), "", "",
						"ai");
				UMGameAgent.pay(pric / 100, 100d, IPay.getSimCode(act));
				MobclickAgent.onEvent(act, "action_success_" + actionCode);
				MyLog.d("PAY.AI",
						"购买道具：["
								+ params.get("toolsAlias")
								+ "] 成功！");
			}

			public void payFailed(Map<String, String> params, int errorInt) {
				call.call(act, false, "" + errorInt, pric / 100,
						params.get("toolsAlias"),
						actionCode, "", "ai_失败");

				MyLog.d("PAY.AI",
						"购买道具：["
								+ params.get("toolsAlias")
								+ "] 失败！  返回码:" + errorInt);
			}

			public void payCancel(Map<String, String> params) {
				call.call(act, false, "101", pric / 100,
						params.get("toolsAlias"),
						actionCode, "", "ai_取消");
				MyLog.d("PAY.AI",
						"购买道具：["
								+ params.get("toolsAlias")
								+ "] 取消！");
			}
		});
	}

	@Override
	public String getPayCode(int action_id) {
		// 7 is the value of sms_type_ai, so this picks the pay id for this backend.
		return pays.get(action_id).getPayId(7);
	}

	@Override
	public int getPayType() {
		return IPay._payType_ai;
	}

	@Override
	public void init() {
		// The table must be parsed before any action, since getPayCode and getPrice read it.
		super.parse(act);
		EgamePay.init(act);
	}

	public void more() {
		super.more();
		EgamePay.moreGame(act);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		EgameAgent.onResume(act);
	}

	@Override
	public void onPause() {
		super.onPause();
		EgameAgent.onPause(act);
	}

	public void exit() {
		super.exit();
		EgamePay.exit(act, new EgameExitListener() {
			public void exit() {
				// Only confirmation finishes the activity; cancel leaves the game running.
				act.finish();
			}

			public void cancel() {

			}
		});
	}

	@Override
	public int getPrice(int action_id) {
		// Replaces the base price with getPrice(7) divided by 100.
		return pays.get(action_id).getPrice(7)/100;
	}
	
}
