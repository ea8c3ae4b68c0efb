/*
 * Robolectric tests of the ad SDK as the game meets it: the exit dialog's offer list, the more
 * list and its downloads, the push alarm, the plugin prompt, the spot ad dialog and unreadable ad
 * lists. Each test writes the online parameters through TestEnv.config before it builds GameMain
 * or MoreActivity. It then drives clicks, dialog buttons, alarms and notification intents by hand.
 * Images and apk downloads come from TestEnv's local server, and background work is awaited with
 * waitFor, which also runs the main looper so that posted results land.
 */
package com.callevex.sdk;

import static com.game.main.TestEnv.ad;
import static com.game.main.TestEnv.ads;
import static com.game.main.TestEnv.app;
import static com.game.main.TestEnv.config;
import static com.game.main.TestEnv.notifications;
import static com.game.main.TestEnv.server;
import static com.game.main.TestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.callevex.ads.AdDialog;
import com.callevex.mylist.MoreActivity;
import com.callevex.util.Utils;
import com.game.main.GameMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
	static GameMain launchGame() {
		// setup() takes the activity through create, start and resume, so whatever GameMain does
		// on launch or resume has already run when this returns.
		return Robolectric.buildActivity(GameMain.class).setup().get();
	}

	static void waitForNotifications(final int count) throws Exception {
		// Counts every notification still posted, so a caller passes the total it expects, not the
		// number of new ones.
		waitFor(() -> notifications().size() >= count);
	}

	/** The activity that act started last, after waiting for it. */
	static Intent started(final Activity act) throws Exception {
		// A one-slot array because the lambda cannot assign a local; getNextStartedActivity
		// removes the intent it returns, so two calls in a row give two successive starts.
		final Intent[] intent = new Intent[1];
		waitFor(() -> (intent[0] = shadowOf(act).getNextStartedActivity()) != null);
		return intent[0];
	}

	@Test
	public void exitDialogListsOfferAdsWithImagesAndClickDownloads() throws Exception {
		// Both ads share priority 2, and the test expects them listed in the given order, so row 1
		// is "b".
		config("offer_ads", ads(2, "a", "b"));
		GameMain game = launchGame();
		game.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("b", ((TextView) row.findViewById(Utils.getfindId(game, "id_tv_title"))).getText().toString());
		final ImageView thumb = (ImageView) row.findViewById(Utils.getfindId(game, "id_iv_thumb"));
		// The thumbnail comes from the server's b.png in the background, so the click waits until
		// it is drawn.
		waitFor(() -> thumb.getDrawable() != null);
		// Clicking row 1 is expected to download b.apk into the cache's download folder and post
		// one notification.
		list.performItemClick(row, 1, 1);
		waitForNotifications(1);
		assertTrue(new File(game.getCacheDir(), "download/b.apk").isFile());

		// With false the exit dialog is expected to carry no ad list, so its getListView gives
		// null.
		MySDK.getSDK().exitAd(game, false);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestAlertDialog().getListView());
	}

	@Test
	public void moreListOpensOrDownloadsAndInstallNotificationOpensInstaller() throws Exception {
		// Two ads with priorities 1 and 2; the test expects the first row to open its url in
		// another activity and the second to download.
		config("offer_ads", "[" + ad(1, "web") + "," + ad(2, "app") + "]");
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// MoreActivity's list is found as the first child of the content frame.
		ListView list = (ListView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals(server() + "/web.apk", started(more).getDataString());

		list.getAdapter().getView(1, null, list).performClick();
		waitForNotifications(1);
		// The first started intent was consumed by the check above, so this is the one the
		// download starts, marked with isfile.
		Intent open = started(more);
		assertTrue(open.getBooleanExtra("isfile", false));

		// The notification's tap intent relaunches MoreActivity, which is expected to start the
		// package installer on the cached app.apk and finish itself.
		Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		MoreActivity installer = Robolectric.buildActivity(MoreActivity.class, tap).setup().get();
		Intent install = started(installer);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Only the paths are compared, so the scheme of the intent's data does not matter.
		assertEquals(new File(more.getCacheDir(), "download/app.apk").toURI().getPath(), install.getData().getPath());
		assertTrue(installer.isFinishing());

		// The server answers this url with 404. A fixed 500 ms is given for the background
		// attempt, and an idle runs its posted work, because waitFor can only wait for something
		// to appear. The count must still be 1, so a failed download posts no notification.
		MySDK.getSDK().startDown(more, server() + "/missing.apk", true);
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(1, notifications().size());
	}

	@Test
	public void pushAlarmPostsNextPushAdInTurn() throws Exception {
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		launchGame();
		// With no push_rule the alarm repeats every 60 minutes (60 × 60000 ms).
		assertEquals(60 * 60000L, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());

		// With refreshSeconds 1 and maxWidth 2 the test expects a 2-minute interval (120000 ms)
		// and a first trigger about 60 s after now, within 5 s of slack.
		config("push_rule", "{\"refreshSeconds\":1,\"maxWidth\":2}");
		config("push_ads", ads(2, "p1", "p2"));
		long now = System.currentTimeMillis();
		launchGame();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(2 * 60000L, alarm.getIntervalMs());
		assertTrue(Math.abs(alarm.getTriggerAtMs() - now - 60000L) < 5000);
		// Each send fires the alarm's PendingIntent as the system would, and the idle lets the
		// receiver run; the two fires are expected to post p1, then p2.
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		assertEquals("p1 slogan", notifications().get(0).tickerText);
		assertEquals("p2 slogan", notifications().get(1).tickerText);
	}

	@Test
	public void pluginPromptWhenMissingDownloadsPlugin() throws Exception {
		config("url_plugin_gold", server() + "/gold.apk");
		GameMain game = launchGame();
		// The prompt comes 3 s after launch, so the clock is advanced that far.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("免费金币插件", shadowOf(prompt).getTitle());
		// Accepting is expected to download gold.apk: one notification, and an activity started
		// with isfile set.
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForNotifications(1);
		assertTrue(started(game).getBooleanExtra("isfile", false));

		// Installing a package named vip.mayco.adlist is what makes the next launch skip the
		// prompt; reset clears the old dialog so that the null check below sees only the new
		// launch.
		PackageInfo plugin = new PackageInfo();
		plugin.packageName = "vip.mayco.adlist";
		shadowOf(app().getPackageManager()).installPackage(plugin);
		ShadowAlertDialog.reset();
		launchGame();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void spotAdOnResumeOnlyWithImage() throws Exception {
		// An ad with a title but no image must not open a spot dialog on launch, and an AdDialog
		// shown without one closes itself once the looper runs.
		config("spot_ads", "[{\"title\":\"no image\"}]");
		GameMain game = launchGame();
		assertNull(ShadowDialog.getLatestDialog());
		AdDialog empty = new AdDialog(game);
		empty.show();
		ShadowLooper.idleMainLooper();
		assertFalse(empty.isShowing());
		// With an image the ad is expected to show as an AdDialog when the game resumes.
		config("spot_ads", ads(1, "spot"));
		launchGame();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AdDialog && dialog.isShowing());
	}

	@Test
	public void unreadableAdListIsEmpty() {
		// A cut-off JSON array: reading it must give an empty list instead of throwing.
		// open_exit_ad is not set, so the exit ad stays off.
		config("offer_ads", "[{\"title\":");
		assertTrue(Configure.getOfferAds(app()).isEmpty());
		assertFalse(Configure.isOpenExitAd(app()));
	}
}
