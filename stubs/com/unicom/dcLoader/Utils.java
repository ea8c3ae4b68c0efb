// Stand-in for China Unicom's billing SDK. No payment service is reached: a payment answers
// unpaid (result 2) unless a test's own call to setPaid(true) switched it to pay (result 1).
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String payCode, int result, int extra, String message);
	}

	private static final Utils instance = new Utils();
	private boolean paid;

	public static Utils getInstances() {
		return instance;
	}

	public void setPaid(boolean pay) {
		paid = pay;
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		listener.PayResult(payCode, paid ? 1 : 2, 0, paid ? "" : "unpaid");
	}

	public void onPause(Context context) {
	}

	public void onResume(Context context) {
	}
}
