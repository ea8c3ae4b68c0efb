/*
 * Callback that takes one purchase's outcome together with the activity it happened in.
 */
package com.zl.properties;

import android.app.Activity;

/**
 * Result of one purchase, as each billing back end reports it.
 */
public interface ICall {
	public void call(Activity act, boolean isok, String code, int price, String msg,
			String action_id, String pay_code, String subMsg);
}
