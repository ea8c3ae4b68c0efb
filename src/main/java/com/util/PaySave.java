/*
 * Writes purchase outcomes to app-private storage one tab-separated line at a time, opening and
 * closing the file on each call.
 */
package com.util;

import android.content.Context;

import com.callevex.util.StreamUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Appends one line per purchase outcome to the app's private file "paylog.txt".
 */
public class PaySave {
	public static final String FILE = "paylog.txt";
	private final Context context;

	public PaySave(Context context) {
		this.context = context;
	}

	public void savePayLog(boolean isok, String code, int price, String msg, String action_id,
			String pay_code, String subMsg) {
		// Example: a success with code 0 and price 600 starts with the time in ms, then success, 0
		// and 600, tab-separated, then the other fields; a null msg is written as "null".
		String line = System.currentTimeMillis() + "\t" + (isok ? "success" : "fail") + "\t" + code
				+ "\t" + price + "\t" + msg + "\t" + action_id + "\t" + pay_code + "\t" + subMsg + "\n";
		FileOutputStream out = null;
		try {
			// MODE_APPEND creates the file on first use and keeps earlier lines.
			out = context.openFileOutput(FILE, Context.MODE_APPEND);
			out.write(line.getBytes("UTF-8"));
		} catch (IOException e) {
			MyLog.d("PaySave", "pay log not written: " + e);
		} finally {
			StreamUtils.closeQuietly(out);
		}
	}
}
