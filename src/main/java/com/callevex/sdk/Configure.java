/*
 * Reads the SDK's switches, ad lists and push timing from MobclickAgent's online parameters,
 * turning each raw string into a boolean, an AdInfo list or a LayoutConfig. Configure keeps no
 * state of its own: every call asks for the parameter again and parses it afresh. Parsing failures
 * never escape; they become false, an empty list or default numbers.
 */
package com.callevex.sdk;

import android.content.Context;

import com.callevex.model.AdInfo;
import com.callevex.model.LayoutConfig;
import com.callevex.util.DebugLog;
import com.callevex.util.MyJsonUtil;
import com.callevex.util.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Every value comes from the online parameters; each is "" until the config has arrived.
 */
public class Configure {
	public static String getConfigParams(Context context, String key) {
		return MobclickAgent.getConfigParams(context, key);
	}

	public static boolean isOpenExitAd(Context context) {
		// Only the exact text "true" turns it on; "TRUE", "1" and "" all mean off.
		return "true".equals(getConfigParams(context, "open_exit_ad"));
	}

	public static boolean isOpenIconAd(Context context) {
		return "true".equals(getConfigParams(context, "open_icon_ad"));
	}

	public static List<AdInfo> getOfferAds(Context context) {
		return getAds(context, "offer_ads");
	}

	public static List<AdInfo> getPushAds(Context context) {
		return getAds(context, "push_ads");
	}

	/**
	 * The spot ads that have a big image to show.
	 */
	public static List<AdInfo> getSpotAds_simage(Context context) {
		List<AdInfo> ads = new ArrayList<AdInfo>();
		for (AdInfo ad : getAds(context, "spot_ads")) {
			// image is never null here, because getAds fills every missing key with "".
			if (ad.image.length() > 0) {
				ads.add(ad);
			}
		}
		return ads;
	}

	/**
	 * "push_rule" as {refreshSeconds, maxWidth}; 5 and 60 when absent.
	 */
	public static LayoutConfig getPushRule(Context context) {
		LayoutConfig config = new LayoutConfig();
		JSONObject rule = new JSONObject();
		try {
			// An absent parameter gives "", which fails to parse, so rule stays empty and both
			// defaults apply.
			rule = new JSONObject(getConfigParams(context, "push_rule"));
		} catch (JSONException e) {
		}
		// The keys are read as they stand, into minutes: {"refreshSeconds":3,"maxWidth":30} gives
		// a first push after 3 and then one every 30.
		config.firstPushMinutes = MyJsonUtil.toInt(rule, "refreshSeconds", 5);
		config.intervalMinutes = MyJsonUtil.toInt(rule, "maxWidth", 60);
		return config;
	}

	public static void initBugly(Context context) {
		// The app id comes from the host app's string resource named bugly_appid.
		CrashReport.initCrashReport(context,
				context.getString(Utils.getStringId(context, "bugly_appid")), false);
	}

	/**
	 * The ads under key, a JSON array; an empty list when absent or unreadable.
	 */
	private static List<AdInfo> getAds(Context context, String key) {
		List<AdInfo> ads = new ArrayList<AdInfo>();
		try {
			// Example: "" throws at once and yields an empty list, while [{"title":"a"}] yields
			// one ad with title "a", every other string "" and priority 0.
			JSONArray items = new JSONArray(getConfigParams(context, key));
			for (int i = 0; i < items.length(); i++) {
				JSONObject obj = items.getJSONObject(i);
				AdInfo ad = new AdInfo();
				ad.title = MyJsonUtil.toVString(obj, "title");
				ad.slogan = MyJsonUtil.toVString(obj, "slogan");
				ad.iconUrl = MyJsonUtil.toVString(obj, "iconUrl");
				ad.url = MyJsonUtil.toVString(obj, "url");
				ad.packageName = MyJsonUtil.toVString(obj, "packageName");
				ad.image = MyJsonUtil.toVString(obj, "image");
				ad.priority = MyJsonUtil.toInt(obj, "priority");
				ads.add(ad);
			}
		} catch (JSONException e) {
			DebugLog.log("Configure", "no " + key + ": " + e.getMessage());
			// One bad element drops them all: ads parsed before it are cleared, so callers get all
			// or nothing.
			ads.clear();
		}
		return ads;
	}
}
