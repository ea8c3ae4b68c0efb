package com.callevex.ads;

import android.app.Activity;

import org.apache.http.s.SSMY;
import org.apache.http.s.SSMYF;

/**
 * Routes "my" to SSMY and "my_full" to SSMYF. Any other type reports not ready, and showing it
 * does nothing. The lifecycle hooks do nothing.
 */
public class AdProvider {

	public boolean isAdReady(Activity activity, String adType) {
		boolean adReady = false;
		if ("my".equals(adType)) {
			adReady = SSMY.isEffective(activity);
		} else if ("my_full".equals(adType)) {
			adReady = SSMYF.isEffective(activity);
		}
		return adReady;
	}

	public void showAd(Activity activity, String adType) {
		if ("my".equals(adType)) {
			SSMY.getInstance(activity).show(activity);
		} else if ("my_full".equals(adType)) {
			SSMYF.getInstance(activity).show(activity);
		}
	}

	public void onPause(Activity activity) {

	}

	public void onStart(Activity mainActivity) {

	}

	public void onStop(Activity mainActivity) {

	}

	public void onResume(Activity mainActivity) {

	}

	public void onDestroy(Activity mainActivity) {

	}

	public void onPrepare(Activity mainActivity) {

	}

}
