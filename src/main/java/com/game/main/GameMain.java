/*
 * Hosts the Cocos2d-x game and connects its native calls to a carrier billing backend. The backend
 * is chosen from the SIM operator when the activity is created. Native code reaches Java through
 * the listener, which routes exit, more-games and purchase requests. Purchases pass through
 * callPay and spend to the selected IPay, and results go back to native code on the GL thread via
 * payResultCall. Each lifecycle callback is passed on to JniUtil, the SDK, analytics and, in most
 * of them, the billing object, so pay must be set in onCreate first. On start, a background thread
 * copies remote config switches into the Cocos2d-x preferences file for about six seconds.
 */
package com.game.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;
import com.callevex.util.PluginManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.util.JniCall;
import com.util.JniSdkImpl;
import com.util.JniUtil;
import com.util.PaySave;
import com.zl.properties.ICall;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

@SuppressLint("NewApi")
public class GameMain extends Cocos2dxActivity {
	static {
		try {
			System.loadLibrary("cocos2dcpp");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Static handle to the running activity, set in onCreate and returned by rtnActivity to
	 * callers that hold no reference of their own.
	 */
	static GameMain cc;
	/**
	 * Billing backend picked in onCreate; the lifecycle methods and exitGame dereference it, so it
	 * must not be used before onCreate has run.
	 */
	IPay pay = null;
	static String KEY_SOUND = "key_sound";
	static String KEY_MUSIC = "key_music";

	SharedPreferences share;
	private void exitGame() {
		pay.exit();
	}

	ICall myCall;
	/**
	 * Receives requests from native code; any case it does not handle itself is left to JniSdkImpl
	 * through super.
	 */
	JniCall listener = new JniSdkImpl(this) {
		public void jniCall(int action) {
			switch (action) {
			case JniCall.ACTION_EXIT_BACK:
			case JniCall.ACTION_EXIT:
				// With no exit ad configured, exit goes straight to the billing backend's exit on
				// the UI thread and super is skipped; otherwise super handles it.
				if (!Configure.isOpenExitAd(GameMain.this)) {
					runOnUiThread(new Runnable() {
						public void run() {
							exitGame();
						}
					});
					break;
				}
				super.jniCall(action);
				break;
			case JniCall.ACTION_MORE:
				// Without an icon ad, the backend's more-games page opens; super.jniCall runs in
				// both cases because there is no break before it.
				if (!Configure.isOpenIconAd(GameMain.this))
					runOnUiThread(new Runnable() {
						public void run() {
							pay.more();
						}
					});
				super.jniCall(action);
				break;
			default:
				super.jniCall(action);
				break;
			}
		}

		public void jniPay(int payCode) {
			// The parent handler always runs first; ad-watch requests then take the PayMy path and
			// every other code goes to callPay.
			super.jniPay(payCode);
			if (payCode == ACTION_AD_WATCH) {
				// Creating a Handler on a thread without a Looper throws, and preparing a thread
				// twice also throws, hence the check before Looper.prepare.
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
				new PayMy(getAct()).action(0, new ICall() {
					@Override
					public void call(Activity act, final boolean isok,
							String code, int price, String msg, String action_id,
							String pay_code, String subMsg) {
						// The outcome is handed to native code on the GL thread, as callPay also
						// does.
						runOnGLThread(new Runnable() {
							public void run() {
								if (isok) {
									payResultCall(ACTION_AD_WATCH, true, "");
								} else {
									payResultCall(ACTION_AD_WATCH, false, "");
								}
							}
						});
					}
				});

			} else {
				callPay(payCode);
			}
		};
	};

	/**
	 * Sends the action id plus 1 for success or 0 for failure to native code; msg is not passed
	 * on.
	 */
	public static void payResultCall(int action_id, boolean pay_result,
			String msg) {
		JniUtil.callCJson(action_id,  pay_result ? 1: 0);
	}

	public static Object rtnActivity() {
		return cc;
	}

	Handler handler = new Handler();

	public void callPay(final int payCode) {
		// The empty message 1000 stays queued for 3000 ms, and a call that arrives while it is
		// pending is dropped, so two taps within three seconds start only one payment.
		if (!handler.hasMessages(1000)) {
			handler.sendEmptyMessageDelayed(1000, 3000);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Billing starts on the UI thread. On success the callback records analytics,
					// shows a toast and reports to native code on the GL thread; on failure it
					// only reports. It writes a pay log in both cases.
					spend(payCode, new ICall() {
						@Override
						public void call(Activity act, boolean isok,
								String code, int price, String msg,
								String action_id, String pay_code,
								String subMsg) {
							if (isok) {
								MySDK.getSDK()
								        .put(GameMain.this, "action_code", payCode);
								MobclickAgent.onEvent(GameMain.this, "action_"
										+ payCode);
								Toast.makeText(GameMain.this, "恭喜,成功获取道具!",
										Toast.LENGTH_LONG).show();
								runOnGLThread(new Runnable() {
									@Override
									public void run() {
										payResultCall(payCode, true,
												"pay success");
									}
								});

							} else {
								runOnGLThread(new Runnable() {
									@Override
									public void run() {
										payResultCall(payCode, false,
												"pay fail");
									}
								});
							}
							new PaySave(GameMain.this).savePayLog(isok, code,
									price, msg, action_id, pay_code, subMsg);
						}
					});
				}
			});
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Native cleanup and analytics shutdown run after super.finish and before
		// Cocos2dxHelper.terminateProcess.
		JniUtil.onFinish();
		UMGameAgent.onKillProcess(this);
		Cocos2dxHelper.terminateProcess();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A SIM code of sms_type_wo selects PayWo and sms_type_ai selects PayAi; any other result,
		// including the fallback 1, selects PayMM.
		if (IPay.getSimCode(GameMain.this) == IPay.sms_type_wo) {
			pay = new PayWo(this);
		} else if (IPay.getSimCode(GameMain.this) == IPay.sms_type_ai) {
			pay = new PayAi(this);
		} else {
			pay = new PayMM(this);
		}
		// init fills the shared pay table, so prices and pay codes can be looked up only after
		// this call.
		pay.init();
		MySDK.getSDK().init(this);
		cc = this;
		share = getSharedPreferences("ranks", Activity.MODE_PRIVATE);
		UMGameAgent.init(this);
		JniUtil.init(listener, savedInstanceState);

		// Stores toolbar visibility from the icon-ad switch, and stores is_dianxin as true only
		// when the SIM code equals sms_type_ai.
		JniCall.getShare(this)
				.edit()
				.putBoolean("isToolbarShow", Configure.isOpenIconAd(this))
				.putBoolean("is_dianxin",
						IPay.getSimCode(this) == IPay.sms_type_ai).commit();
		// The plugin install prompt is shown 3000 ms after creation.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				PluginManager.getInstance().showInstallPlugin(GameMain.this);
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MySDK.getSDK().destory(this);
		pay.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handed to the SDK's exit-ad call and the key event is not passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MySDK.getSDK().exitAd(this, true);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JniUtil.onPause();
		MySDK.getSDK().onPause(this);
		UMGameAgent.onPause(this);
		pay.onPause();
	}

	public void onBackPressed() {
		MySDK.getSDK().onBackPressed(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		JniUtil.onStart();

		MySDK.getSDK().onStart(this);
		new Thread() {
			@Override
			public void run() {
				// i goes 0, 1000 and so on, and the loop stops once it reaches 6000, giving six
				// passes one second apart.
				long i = 0l;
				do {

					String showPackageValue = Configure.getConfigParams(GameMain.this,
							"is_showpackage");
					// Only a value other than the empty string triggers the copy; a null value
					// also passes this check.
					if (!"".equals(showPackageValue)) {
						SharedPreferences sh = getSharedPreferences(
								"Cocos2dxPrefsFile", Activity.MODE_PRIVATE);
						boolean show_package = getBooleanV(
								"is_showpackage", true);
						boolean isBtn = getBooleanV("pkg_btn_buy", true);
						boolean exchange = getBooleanV("exchange_visible", false);
						boolean freegold_visible = getBooleanV("freegold_visible",
								false);
						// Kept when showpkg_rate is missing or is not an integer.
						int showpkg_rate = 2;
						try {
							showpkg_rate = Integer.parseInt(Configure
									.getConfigParams(GameMain.this,
											"showpkg_rate"));
						} catch (Exception e) {
						}
						// Cocos2dxPrefsFile is the preferences file behind Cocos2d-x user
						// defaults, so the game side can read these keys.
						sh.edit().putBoolean("base_pay", true)
								.putBoolean("base_showpackage", show_package)
								.putBoolean("key_exchange_visible", exchange)
								.putBoolean("key_freegold_visible", freegold_visible)
								.putBoolean("pkg_btn_buy", isBtn)
								.putInt("showpkg_rate", showpkg_rate).commit();
					}
					try {
						Thread.sleep(1000l);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					i += 1000l;
				} while (i <= 5000);
			}
		}.start();
	}

	boolean getBooleanV(String key, boolean defaultValue) {
		try {
			// A missing or empty value keeps defaultValue; any other text but "true" gives false.
			String value = Configure.getConfigParams(this, key);
			if (value != null && !"".equals(value)) {
				defaultValue = Boolean.parseBoolean(value);
			}
		} catch (Exception e) {
		}
		return defaultValue;
	}

	public float getScoreRate() {
		// Falls back to 1.1 when target_rate is absent or is not a number; Float.valueOf throws on
		// null, and the catch absorbs that too.
		String rate = MobclickAgent.getConfigParams(this, "target_rate");
		try {
			return Float.valueOf(rate);
		} catch (Exception e) {
		}
		return 1.1f;
	}

	@Override
	protected void onResume() {
		super.onResume();
		JniUtil.onResume();
		MySDK.getSDK().onResume(this, true);
		UMGameAgent.onResume(this);
		pay.onResume();
	};

	@Override
	protected void onStop() {
		super.onStop();
		MySDK.getSDK().onStop(this);
	}

	void spend(int action, ICall call_) {
		// pay.getPrice reads the table that pay.init parsed, so spend relies on onCreate having
		// run.
		String price = "action_" + pay.getPrice(action);
		MySDK.getSDK().put(this, "action_code", price);
		MobclickAgent.onEvent(this, "action_" + price);
		pay.action(action, call_);
	}
}
