/*
 * Robolectric tests of GameMain as the native game drives it through JniUtil. They cover the
 * billing back end chosen by SIM operator and its price table, buying through each stub billing
 * SDK, and the ad-watch reward from the bound plugin service. They also cover exit, more games,
 * online parameters copied into the cocos2d-x preferences, and the score rate. The shadow below
 * replaces JniUtil.callCJson, so each answer meant for native code lands in a string list that the
 * tests compare against. launch sets the SIM operator before GameMain is built, since the back end
 * is picked on start.
 */
package com.game.main;

import static com.game.main.TestEnv.ads;
import static com.game.main.TestEnv.app;
import static com.game.main.TestEnv.config;
import static com.game.main.TestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.callevex.mylist.MoreActivity;
import com.unicom.dcLoader.Utils;
import com.util.JniCall;
import com.util.JniUtil;
import com.util.PaySave;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import vip.mayco.adlist.AdListService;

/** The jobs that the native game asks of GameMain through JniUtil. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameMainTest.ShadowJniUtil.class)
public class GameMainTest {
	/** Records what reaches the native game. */
	@Implements(JniUtil.class)
	public static class ShadowJniUtil {
		/**
		 * Static like the shadowed static method, and so shared by every test; entries read
		 * "action:result", such as "1:1" for a paid request of action 1.
		 */
		static final List<String> results = new ArrayList<String>();

		@Implementation
		protected static void callCJson(int action, int result) {
			results.add(action + ":" + result);
		}
	}

	private final List<String> results = ShadowJniUtil.results;

	@Before
	public void clear() {
		// Empties the shared list before every test, since it is static and outlives each one.
		results.clear();
	}

	static GameMain launch(String simOperator) {
		// Must run before the build: the operator set here is what GameMain reads when it picks
		// pay. null gives PayMM, "46001" PayWo and "46003" PayAi.
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		return Robolectric.buildActivity(GameMain.class).setup().get();
	}

	@Test
	public void startPicksBackEndByOperatorAndReadsPriceTable() {
		assertTrue(launch(null).pay instanceof PayMM);
		assertTrue(launch("46001").pay instanceof PayWo);
		GameMain game = launch("46003");
		assertTrue(game.pay instanceof PayAi);
		// Item 3 of PayAi's table: its name, code TOOL3 and price 5; the other back ends give
		// their own codes for the same item.
		assertEquals("超值大礼包", game.pay.getPayName(3));
		assertEquals("TOOL3", game.pay.getPayCode(3));
		assertEquals(5, game.pay.getPrice(3));
		assertEquals("003", new PayWo(game).getPayCode(3));
		assertEquals("30000858310603", new PayMM(game).getPayCode(3));
		// Launching with 46003 is also expected to set is_dianxin and clear isToolbarShow in the
		// game's shared preferences.
		SharedPreferences share = JniCall.getShare(game);
		assertTrue(share.getBoolean("is_dianxin", false));
		assertFalse(share.getBoolean("isToolbarShow", true));
	}

	/** Paid, then a second request inside the 3 s lock, then unpaid after it. */
	private void buy(GameMain game, Consumer<Boolean> paid) throws Exception {
		// Trace: paid request 1 records 1:1 and the success toast. Request 2 right after it
		// records nothing. After 3 s of clock, the unpaid request 2 records 2:0, giving [1:1,
		// 2:0].
		paid.accept(true);
		JniUtil.jniPay(1);
		assertEquals("恭喜,成功获取道具!", ShadowToast.getTextOfLatestToast());
		JniUtil.jniPay(2);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		paid.accept(false);
		JniUtil.jniPay(2);
		assertEquals("[1:1, 2:0]", results.toString());
		// Each finished request appends a tab-separated line to PaySave.FILE, giving two lines:
		// the success, then the fail; the request that got no answer writes none.
		List<String> log = Files.readAllLines(new File(game.getFilesDir(), PaySave.FILE).toPath(), StandardCharsets.UTF_8);
		assertEquals(2, log.size());
		assertTrue(log.get(0).contains("\tsuccess\t") && log.get(1).contains("\tfail\t"));
		// buy runs three times in one test and @Before clears only once, so the list and the log
		// are reset here for the next call.
		results.clear();
		new File(game.getFilesDir(), PaySave.FILE).delete();
	}

	@Test
	public void buyThroughEachOperator() throws Exception {
		// Each launch picks the back end whose stub gets switched: no operator the GameInterface
		// stub, 46001 the dcLoader Utils singleton, 46003 EgamePay.
		buy(launch(null), GameInterface::setPaid);
		buy(launch("46001"), Utils.getInstances()::setPaid);
		buy(launch("46003"), EgamePay::setPaid);
	}

	@Test
	public void adWatchRewardThroughPlugin() throws Exception {
		// Makes bindService with the plugin's action and package connect to a real AdListService
		// binder, as if the plugin were installed.
		shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("vip.mayco.intent.service.ACTION_START_ADLIST_SERVICE").setPackage("vip.mayco.adlist"),
				new ComponentName("vip.mayco.adlist", AdListService.class.getName()), new AdListService().onBind(null));
		launch(null);
		JniUtil.jniPay(JniCall.ACTION_AD_WATCH);
		// The reward comes back through the service asynchronously, so the test waits for it;
		// exactly one result, 1, is expected.
		waitFor(() -> results.size() > 0);
		assertEquals("[" + JniCall.ACTION_AD_WATCH + ":1]", results.toString());
	}

	@Test
	public void exitThroughBackEndOrSdkDialogWithAds() throws Exception {
		// Under 46003 the back end's own exit dialog is used, and its positive button finishes
		// GameMain.
		GameMain game = launch("46003");
		JniUtil.jniCall(JniCall.ACTION_EXIT);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit the game?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(game.isFinishing());

		// With open_exit_ad and two offer ads, the exit-back action instead shows the SDK dialog
		// listing both ads, and its positive button finishes too.
		config("open_exit_ad", "true");
		config("offer_ads", ads(2, "a", "b"));
		game = launch(null);
		JniUtil.jniCall(JniCall.ACTION_EXIT_BACK);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, dialog.getListView().getAdapter().getCount());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(game.isFinishing());
	}

	@Test
	public void backKeyShowsSdkExitDialog() {
		GameMain game = launch(null);
		// The back key is not consumed (false) but opens the SDK exit dialog; nothing finishes
		// until that dialog is answered.
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("确定退出游戏吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(game.isFinishing());
	}

	@Test
	public void moreGamesRunsBackEndAndMoreListUnlessIconAdOpen() {
		GameMain game = launch(null);
		// Without open_icon_ad, more games runs the back end (its stub's toast) and opens
		// MoreActivity.
		JniUtil.jniCall(JniCall.ACTION_MORE);
		assertEquals("More games", ShadowToast.getTextOfLatestToast());
		assertEquals(MoreActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		// With open_icon_ad on, the back end is skipped, so no toast appears, yet MoreActivity
		// still opens; reset drops the earlier toast so that the null check sees only this launch.
		config("open_icon_ad", "true");
		ShadowToast.reset();
		game = launch(null);
		JniUtil.jniCall(JniCall.ACTION_MORE);
		assertNull(ShadowToast.getLatestToast());
		assertEquals(MoreActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void remoteConfigCopiedIntoCocos2dxPrefs() throws Exception {
		config("is_showpackage", "true");
		config("exchange_visible", "true");
		config("showpkg_rate", "often");
		// The copy happens in the background, so base_pay is waited for before the other keys are
		// checked. showpkg_rate "often" is expected as the int 2.
		final SharedPreferences prefs = JniCall.getShare(launch(null));
		waitFor(() -> prefs.getBoolean("base_pay", false));
		assertTrue(prefs.getBoolean("base_showpackage", false));
		assertTrue(prefs.getBoolean("key_exchange_visible", false));
		assertTrue(prefs.getBoolean("pkg_btn_buy", false));
		assertEquals(2, prefs.getInt("showpkg_rate", 0));
	}

	@Test
	public void scoreRateFromConfigElseDefault() {
		GameMain game = launch(null);
		// 1.1 with no target_rate. The later config is seen without relaunching, so the rate is
		// read on each call.
		assertEquals(1.1f, game.getScoreRate(), 0f);
		config("target_rate", "1.5");
		assertEquals(1.5f, game.getScoreRate(), 0f);
	}
}
