package com.callevex.ads;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.RemoteViews;

import com.callevex.mylist.MoreActivity;
import com.callevex.mylist.PlayReceiver;
import com.callevex.model.AdInfo;
import com.callevex.model.LayoutConfig;
import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;
import com.callevex.util.DebugLog;
import com.callevex.util.ImageCache;
import com.callevex.util.Prefs;
import com.callevex.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Builds and posts the ad notifications and schedules the repeating alarm that triggers them. The
 * id counter is static, so ids keep rising across all callers.
 */
public class PushNotifier {

	private static PushNotifier instance = null;
	String[] iconNames = new String[] { "base_icon_mms", "base_icon_shared" };
	final long intervalMillis = 20000;
	/**
	 * Starting id for notifications from showPushNotification and showInstallNotification. Each
	 * post increments it, so earlier notifications stay on screen instead of being replaced.
	 */
	static int notifyId = 1000;

	private PushNotifier() {
	}

	/**
	 * Creates the instance lazily without synchronization, so the first call must come from a
	 * single thread.
	 */
	public static PushNotifier getInstance() {
		if (instance == null) {
			instance = new PushNotifier();
		}
		return instance;
	}

	private void showPushNotification(Context context, AdInfo ad, boolean isStartActivity) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		DebugLog.log("", ">>>>>>>>>>>>>>>>>>getPushAd ad.url:" + ad.url);
		Prefs.putInt(context, ad.url, 1);
		Notification notification = new Notification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		if (ad.iconUrl == null || ad.iconUrl.equals("")) {
			notification.icon = Utils.getDrawableId(context, iconNames[0]);
		} else {
			// The chosen drawable id is stored under the icon url as key, so the icon picked for
			// this ad can be found again.
			int i = MySDK.random(iconNames.length);
			Prefs.putInt(context, ad.iconUrl, Utils.getDrawableId(context, iconNames[i]));
			notification.icon = Utils.getDrawableId(context, iconNames[i]);
		}
		notification.defaults = Notification.DEFAULT_SOUND;
		Intent notificationIntent = new Intent(context, MoreActivity.class);
		// A package name shorter than 5 characters counts as absent, and only then is the url
		// passed. pkgName is always put, even when null.
		if (ad.packageName == null || ad.packageName.length() < 5) {
			notificationIntent.putExtra("pushUrl", ad.url);
		}
		notificationIntent.putExtra("pkgName", ad.packageName);
		// The whole AdInfo is attached only when isStartActivity is true. pushNextAd always passes
		// false.
		if (isStartActivity && ad != null) {
			notificationIntent.putExtra("pushContent", ad);
		}
		// The request code is read before notify increments the counter, so intent and
		// notification share one number (1000, then 1001, ...). With FLAG_UPDATE_CURRENT, distinct
		// codes keep an earlier notification's extras from being overwritten.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.tickerText = ad.slogan;
		RemoteViews contentView = new RemoteViews(context.getPackageName(), Utils.getLayoutId(context, "base_notify"));
		// A null or empty iconUrl uses the bundled icon resource directly.
		if (ad.iconUrl == null || "".equals(ad.iconUrl)) {
			contentView.setImageViewResource(Utils.getfindId(context, "id_iv_icon"), Utils.getDrawableId(context, "base_icon_mms"));
		} else {
			// The cached file name is the text after the last '/', e.g. "a/b/c.png" gives
			// "<cache>/large/c.png". With no '/', the whole string is used. ImageLoadThread saves
			// under the same rule, so both must change together.
			String filePath = context.getCacheDir() + "/large/" + ad.iconUrl.substring(ad.iconUrl.lastIndexOf("/") + 1, ad.iconUrl.length());
			if (new File(filePath).exists()) {
				contentView.setImageViewBitmap(Utils.getfindId(context, "id_iv_icon"), ImageCache.getInstance(context).getBitmap(filePath));
			} else {
				// Falls back to the bundled icon while the image is not yet downloaded.
				contentView.setImageViewBitmap(Utils.getfindId(context, "id_iv_icon"), BitmapFactory.decodeResource(context.getResources(), Utils.getDrawableId(context, iconNames[0])));
			}
		}
		contentView.setTextViewText(Utils.getfindId(context, "id_tv_title"), ad.title);
		contentView.setTextViewText(Utils.getfindId(context, "id_tv_msg"), ad.slogan);
		notification.contentView = contentView;
		notification.contentIntent = pendingIntent;
		notificationManager.notify(notifyId++, notification);
	}

	/**
	 * Shows the next push ad in round-robin order. Example: 3 ads and a stored "push_index" of 4
	 * picks ads.get(1) and stores 5.
	 */
	public void pushNextAd(Context ctx) {
		List<AdInfo> ads = Configure.getPushAds(ctx);
		if (ads != null && ads.size() > 0) {
			// The index is saved before posting, so an ad that fails to post is still skipped next
			// time.
			int index = Prefs.getInt(ctx, "push_index");
			AdInfo ad = ads.get(index % ads.size());
			DebugLog.log("", ">>>>>>>>>>>>>>>>>packageName:" + ad.packageName + "  index:" + index);
			// Ads without an icon or package get the plain notification that opens MoreActivity.
			// Other ads open the installed app, or else a store page through the component from
			// getCpName.
			if (ad.iconUrl == null || "".equals(ad.iconUrl) || "".equals(ad.packageName) || ad.packageName == null) {
				index++;
				Prefs.putInt(ctx, "push_index", index);
				showPushNotification(ctx, ad, false);
			} else {
				index++;
				Prefs.putInt(ctx, "push_index", index);
				// If the installed app has no launch intent, nothing is posted, but the index has
				// already moved on.
				if (Utils.isInstalled(ctx, ad.packageName)) {
					try {
						Intent launchIntent = ctx.getPackageManager().getLaunchIntentForPackage(ad.packageName);
						if (launchIntent != null) {
							showIntentNotification(ctx, ad, launchIntent);
						}
					} catch (Exception e) {
						// Failures are only logged, so one bad ad does not stop later pushes.
						DebugLog.log("", "pushAppPlay  ad:" + ad, e);
					}
				} else {
					try {
						ComponentName cpName = MySDK.getSDK().getCpName(ctx);
						if (cpName != null) {
							showAppPlayNotification(ctx, ad, cpName);
						}
					} catch (Exception e) {
						DebugLog.log("", "pushAppPlay  ad:" + ad, e);
					}

				}
			}

		}
	}

	/**
	 * Opens the store details page for ad.packageName in the given component.
	 */
	public void showAppPlayNotification(Context context, AdInfo ad, ComponentName cpName) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.icon = Utils.getDrawableId(context, iconNames[0]);
		notification.defaults = Notification.DEFAULT_LIGHTS;
		DebugLog.log("", ">>>>>>>>>>pushAppPlay>>>>>>>>>>>ad.packageName:" + ad.packageName);
		Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ad.packageName));
		notificationIntent.setComponent(cpName);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String filePath = context.getCacheDir() + "/large/" + ad.iconUrl.substring(ad.iconUrl.lastIndexOf("/") + 1, ad.iconUrl.length());

		// The app_name string id serves as both request code and notification id, here and in
		// showIntentNotification. Each call therefore replaces the previous one of either kind
		// rather than stacking.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, Utils.getStringId(context, "app_name"), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		RemoteViews contentView = new RemoteViews(context.getPackageName(), Utils.getLayoutId(context, "base_notify"));
		if (new File(filePath).exists()) {
			contentView.setImageViewBitmap(Utils.getfindId(context, "id_iv_icon"), ImageCache.getInstance(context).getBitmap(filePath));
		} else {
			contentView.setImageViewBitmap(Utils.getfindId(context, "id_iv_icon"), BitmapFactory.decodeResource(context.getResources(), Utils.getDrawableId(context, iconNames[0])));
		}

		contentView.setTextViewText(Utils.getfindId(context, "id_tv_title"), ad.title);
		contentView.setTextViewText(Utils.getfindId(context, "id_tv_msg"), ad.slogan);
		notification.contentView = contentView;
		notification.contentIntent = pendingIntent;
		notificationManager.notify(Utils.getStringId(context, "app_name"), notification);
	}

	/**
	 * Same view as showAppPlayNotification, but a tap fires the given launch intent. It shares
	 * that method's notification id.
	 */
	public void showIntentNotification(Context context, AdInfo ad, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.icon = Utils.getDrawableId(context, iconNames[0]);
		notification.defaults = Notification.DEFAULT_LIGHTS;
		DebugLog.log("", ">>>>>>>>>>pushAppPlay>>>>>>>>>>>ad.packageName:" + ad.packageName);
		String filePath = context.getCacheDir() + "/large/" + ad.iconUrl.substring(ad.iconUrl.lastIndexOf("/") + 1, ad.iconUrl.length());

		PendingIntent pendingIntent = PendingIntent.getActivity(context, Utils.getStringId(context, "app_name"), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		RemoteViews contentView = new RemoteViews(context.getPackageName(), Utils.getLayoutId(context, "base_notify"));
		if (new File(filePath).exists()) {
			contentView.setImageViewBitmap(Utils.getfindId(context, "id_iv_icon"), ImageCache.getInstance(context).getBitmap(filePath));
		} else {
			contentView.setImageViewBitmap(Utils.getfindId(context, "id_iv_icon"), BitmapFactory.decodeResource(context.getResources(), Utils.getDrawableId(context, iconNames[0])));
		}

		contentView.setTextViewText(Utils.getfindId(context, "id_tv_title"), ad.title);
		contentView.setTextViewText(Utils.getfindId(context, "id_tv_msg"), ad.slogan);
		notification.contentView = contentView;
		notification.contentIntent = pendingIntent;
		notificationManager.notify(Utils.getStringId(context, "app_name"), notification);
	}

	/**
	 * Notification for a downloaded file. A tap opens MoreActivity with the File and isfile=true.
	 * It uses and advances the shared notifyId counter.
	 */
	public void showInstallNotification(Context context, File file) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(context, MoreActivity.class);
		notificationIntent.putExtra("filePath", file);
		notificationIntent.putExtra("isfile", true);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		String appname = Utils.getAppName(context, file.toString());
		Notification notification = new Notification.Builder(context).setAutoCancel(true).setContentTitle(appname).setContentText(appname).setContentIntent(pendingIntent)
				.setSmallIcon(Utils.getDrawableId(context, iconNames[0])).setWhen(System.currentTimeMillis()).setOngoing(true).getNotification();
		notification.tickerText = appname;
		// Overwrites the flags the builder set, leaving only FLAG_AUTO_CANCEL in force.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notificationManager.notify(notifyId++, notification);
	}

	/**
	 * Schedules the repeating "push_ad" broadcast to PlayReceiver. The fixed request code 11 makes
	 * a repeat call replace the existing alarm instead of adding another.
	 */
	public void schedulePushAlarm(Context context) {
		Intent intent = new Intent(context, PlayReceiver.class);
		intent.setAction("push_ad");
		PendingIntent operation = PendingIntent.getBroadcast(context, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		LayoutConfig pushConfig = Configure.getPushRule(context);
		// E.g. 5 and 60 give a first push after 5 minutes, then one every 3,600,000 ms.
		int pushfirstTime = pushConfig.firstPushMinutes;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.MINUTE, pushfirstTime);
		long pushTriggerAtTime = calendar.getTimeInMillis();
		// Computed in int before widening to long, so intervalMinutes must stay at or below 35791.
		long pushInterval = pushConfig.intervalMinutes * 1000 * 60;

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, pushTriggerAtTime, pushInterval, operation);
		DebugLog.log("puse", ">>>>>>package>>>addTimePush  triggerAtTime:" + new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒 E").format(new Date(pushTriggerAtTime)) + "   interval:"
				+ pushInterval + "   first delay:" + pushfirstTime);
	}
}
