/*
 * Entry point for the host game. A lazily created singleton forwards the activity's lifecycle to
 * one AdProvider, shows a spot ad on resume and the exit dialog on back, and turns an ad click
 * into a browser launch or a background download. Downloads land in the cache's download folder,
 * raise PushNotifier's install notification and can reopen MoreActivity, which launches the
 * package installer. init prepares the provider and schedules the push alarm, so it belongs before
 * the other lifecycle calls.
 */
package com.callevex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.callevex.ads.AdAdapter;
import com.callevex.ads.AdDialog;
import com.callevex.ads.AdProvider;
import com.callevex.ads.AlignPosition;
import com.callevex.ads.PushNotifier;
import com.callevex.model.AdInfo;
import com.callevex.model.ClickAction;
import com.callevex.mylist.MoreActivity;
import com.callevex.util.FileDownloader;
import com.callevex.util.Prefs;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * The ad SDK's entry point. It owns the AdProvider and hands it the game activity's lifecycle.
 */
public class MySDK {
	private static MySDK sdk;
	/**
	 * One shared Random serves random(n) for all callers.
	 */
	private static final Random RANDOM = new Random();
	private final AdProvider provider = new AdProvider();

	/**
	 * synchronized, so two threads asking at once still share one instance.
	 */
	public static synchronized MySDK getSDK() {
		if (sdk == null) {
			sdk = new MySDK();
		}
		return sdk;
	}

	public void init(Activity act) {
		provider.onPrepare(act);
		PushNotifier.getInstance().schedulePushAlarm(act);
	}

	public void onStart(Activity act) {
		provider.onStart(act);
	}

	public void onStop(Activity act) {
		provider.onStop(act);
	}

	public void onPause(Activity act) {
		provider.onPause(act);
	}

	public void destory(Activity act) {
		provider.onDestroy(act);
	}

	/**
	 * With showSpot, a spot ad is shown when the online parameters hold one.
	 */
	public void onResume(Activity act, boolean showSpot) {
		provider.onResume(act);
		// The list is parsed from the parameters on every resume; if no spot ad has an image,
		// nothing shows.
		if (showSpot && Configure.getSpotAds_simage(act).size() > 0) {
			new AdDialog(act).show();
		}
	}

	public void onBackPressed(Activity act) {
		exitAd(act, true);
	}

	/**
	 * The exit dialog: confirm finishes act. withAds lists the offer ads in it; a click runs the ad.
	 */
	public void exitAd(final Activity act, final boolean withAds) {
		// The dialog is built on the UI thread, so exitAd may be called from any thread.
		act.runOnUiThread(new Runnable() {
			public void run() {
				// Read inside run, so the list reflects the parameters at the moment the dialog is
				// built.
				final List<AdInfo> ads = Configure.getOfferAds(act);
				AlertDialog.Builder builder = new AlertDialog.Builder(act).setTitle("确定退出游戏吗？")
						.setPositiveButton("退出", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								act.finish();
							}
						}).setNegativeButton("取消", null);
				// With an empty list no adapter is set, and the dialog shows only the question and
				// the two buttons.
				if (withAds && ads.size() > 0) {
					builder.setAdapter(new AdAdapter(act, ads), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ClickAction action = new ClickAction();
							// which is the tapped row's index in ads, the same list the adapter
							// was built with.
							action.priority = ads.get(which).getPriority();
							action.adInfo = ads.get(which);
							toAction(act, action);
						}
					});
				}
				builder.show();
			}
		});
	}

	public void toMore(Activity act) {
		act.startActivity(new Intent(act, MoreActivity.class));
	}

	/**
	 * priority 1 opens the ad's url in the browser; any other downloads it.
	 */
	public void toAction(Context context, ClickAction action) {
		// Example: priority 1 sends ACTION_VIEW on the url, while 0, 2 or any other value
		// downloads the file and opens the installer.
		if (action.priority == 1) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action.adInfo.url));
			// NEW_TASK lets a context that is not an activity, such as the application, start the
			// activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			startDown(context, action.adInfo.url, true);
		}
	}

	/**
	 * Downloads url on a background thread into the cache's "download" folder, then posts the
	 * install notification; with openWhenDone the installer opens at once too.
	 */
	public void startDown(final Context context, final String url, final boolean openWhenDone) {
		new Thread() {
			public void run() {
				File dir = new File(context.getCacheDir(), "download");
				dir.mkdirs();
				// download returns true on failure, so the thread then ends with no notification
				// and no installer.
				if (FileDownloader.download(context, url, dir.getPath())) {
					return;
				}
				// Rebuilds the same name that download chose, the text after the url's last '/'.
				File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
				PushNotifier.getInstance().showInstallNotification(context, file);
				if (openWhenDone) {
					Intent intent = new Intent(context, MoreActivity.class);
					// A File is Serializable, so it travels as an extra that MoreActivity's isfile
					// branch reads back.
					intent.putExtra("filePath", file);
					intent.putExtra("isfile", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		}.start();
	}

	public void put(Context context, String key, Object value) {
		// Every value is stored in its string form, so put(context, "level", 3) saves "3", which
		// is read back with getString.
		context.getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE).edit()
				.putString(key, String.valueOf(value)).commit();
	}

	public static int random(int n) {
		// Uniform over 0 to n-1; nextInt throws for an n of 0 or less.
		return RANDOM.nextInt(n);
	}

	/**
	 * Adds the position's rules: LEFT, RIGHT or CENTER across, TOP or BOTTOM down.
	 */
	public static RelativeLayout.LayoutParams getBannerParams(AlignPosition position,
			RelativeLayout.LayoutParams params) {
		// Goes by the constant's name: RIGHT_TOP gives ALIGN_PARENT_RIGHT and ALIGN_PARENT_TOP,
		// CENTER_BOTTOM gives CENTER_HORIZONTAL and ALIGN_PARENT_BOTTOM, and a name ending in
		// neither TOP nor BOTTOM goes to the bottom.
		String name = position.name();
		params.addRule(name.startsWith("LEFT") ? RelativeLayout.ALIGN_PARENT_LEFT
				: name.startsWith("RIGHT") ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(name.endsWith("TOP") ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
		return params;
	}

	/**
	 * The app store's component that views market://details?id=…; null when none is installed.
	 */
	public ComponentName getCpName(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName()));
		// With flags 0 any activity that handles the intent counts; when several do, the result
		// may be the system's chooser.
		ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
		if (info == null || info.activityInfo == null) {
			return null;
		}
		return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
	}
}
