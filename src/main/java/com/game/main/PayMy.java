/*
 * Spends points held by a separate service app, the package in apkName, instead of charging money.
 * init binds to that app's service if it is installed. On connect, the service control is stored,
 * this object's callback is registered, and the total is shown. action remembers the ICall and
 * index, then either offers the plugin download or binds and asks the service to pay. When action
 * had to bind first, onServiceConnected runs action again once connected. The deduct callbacks
 * report to the remembered ICall, and every total is shown on the main thread.
 */
package com.game.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.TextView;

import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.zl.properties.ICall;

import vip.mayco.adlist.aidl.IAdListServiceCallback;
import vip.mayco.adlist.aidl.IAdListServiceControl;

public class PayMy extends IPay {
	private Activity mAct;
	private TextView mPointText;
	/**
	 * Stays null until onServiceConnected runs; action skips the pay request while it is null.
	 */
	private IAdListServiceControl mAdListServiceControl;
	private int actionCode;
	/**
	 * Uses the activity's main looper so that binder-thread callbacks can update the point text.
	 */
	private Handler mHandler = null;
	final String apkName = "vip.mayco.adlist";
	private static final String START_SERVICE_ACTION = "vip.mayco.intent.service.ACTION_START_ADLIST_SERVICE";
	/**
	 * Set only after the callback is registered; while it is true, bind does not bind again.
	 */
	private boolean isBind = false;
	private ICall myCall;
	public PayMy(Activity mAct) {
		super();
		this.mAct = mAct;
		mHandler = new Handler(this.mAct.getMainLooper());	
	}
	
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			mAdListServiceControl = IAdListServiceControl.Stub.asInterface(service);
			System.out.println("=======onServiceConnected===");
			try {
				mAdListServiceControl.registerCallback(mAdListServiceCallback);
				isBind = true;
				int points = mAdListServiceControl.getTotalPoints();
				refreshPoints(points);
				
				// isBindToPay is set by installCheck when it started a bind. The replayed action
				// sets the flag again, but bind is skipped because isBind is now true, and the pay
				// request goes through the stored control.
				if (isBindToPay && myCall != null) {
					isBindToPay = false;
					action(actionCode, myCall);
				}
				
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBind = false;
		}
	};
	
	private void bind(String packageName) {
		if(!isBind) {
			try {
				Intent intent = new Intent(START_SERVICE_ACTION);
				intent.setPackage(packageName);
				mAct.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A package counts as installed when getInstallerPackageName does not throw; PackageManager
	 * throws IllegalArgumentException for unknown packages.
	 */
	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getInstallerPackageName(packageName);
			return true;
		}catch (Exception e) {}
		return false;
	}
	
	/**
	 * All callbacks pass the new total to refreshPoints. The deduct callbacks also answer the last
	 * ICall given to action, with "200" on success and "201" on failure.
	 */
	private IAdListServiceCallback.Stub mAdListServiceCallback = new IAdListServiceCallback.Stub() {
		@Override
		public void onAdditionPointFialed(int point, int totalPoint)throws RemoteException {
			refreshPoints(totalPoint);
		}
		
		@Override
		public void onAdditionPointSuccess(int point, int totalPoint)throws RemoteException {
			refreshPoints(totalPoint);
		}
		@Override
		public void onDeductPointFialed(int point, int totalPoint)throws RemoteException {
			refreshPoints(totalPoint);
			Log.d("", "===onDeductPointFialed====depoint:"+point);
			
			if (myCall != null) {
				myCall.call(mAct, false, "201",point, "", "", "", "point fail ok");
			}
		}
		@Override
		public void onDeductPointSuccess(int point, int totalPoint)throws RemoteException {
			Log.d("", "===onDeductPointSuccess====depoint:"+point +"    myCall:"+myCall);
			refreshPoints(totalPoint);
			if (myCall != null) {
				myCall.call(mAct, true, "200",point, "", "", "", "point success ok");
				// The point count is divided by 100 with integer division, so 250 points reports
				// 2.
				UMGameAgent.pay(point/100, 100, getSimCode(mAct));
				MobclickAgent.onEvent(mAct, "action_success_"+point);
			}
		}
		@Override
		public void onRefreshTotalPoints(int point)throws RemoteException {
			refreshPoints(point);
		}
	};

	private void refreshPoints(final int totalPoint){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(mPointText != null) {
					mPointText.setText(totalPoint + " ");
				}
			}
		});
	}
	
	/**
	 * Static, so it is shared by every PayMy instance.
	 */
	static boolean isBindToPay = false;
	
	@Override
	public void action(int index,ICall call) {
		myCall = call;
		actionCode = index;
		
		installCheck(apkName);
		// On the first call the control is usually still null, so the pay request comes from the
		// replay in onServiceConnected.
		if(mAdListServiceControl != null) {
			try {
				mAdListServiceControl.pay(mAct.getPackageName(), "1000游戏币", 0, 2);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public void exit() {
		MySDK.getSDK().exitAd(mAct, false);
	}

	@Override
	public String getPayCode(int whichpay) {
		return null;
	}

	@Override
	public int getPayType() {
		return 5;
	}

	@Override
	public void init() {
		super.parse(mAct);
		
		// Binds only when the plugin exists; otherwise the first action shows the install prompt.
		if(isInstalled(mAct, apkName)) {
			bind(apkName);
		}
	}

	void installCheck(final String apkName) {
		
		System.out.println("==============check:"+isInstalled(mAct, apkName));
		if (!isInstalled(mAct, apkName)) {
			
			mAct.runOnUiThread(new Runnable() {
				public void run() {
					//判断应用是否安装
					new AlertDialog.Builder(mAct)
					.setTitle("免费金币钻石插件安装")
					.setMessage("您尚未安装“免费金币插件”,安装后可免费获取金币钻石兑换道具功能。")
					.setNegativeButton("安装", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String url = Configure.getConfigParams(mAct, "url_plugin_gold");
							if(!url.startsWith("http://")) {
								url = "http://plugins.example/id/pluginGold.apk";
							}
							MySDK.getSDK().startDown(mAct, url, true);
						}
					}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false)
					.create().show();
				}
			});
		}else {
			// This flag is what makes onServiceConnected replay the pending action.
			isBindToPay = true;
			bind(apkName);
		}
	}

	@Override
	public void more() {
		MySDK.getSDK().toMore(mAct);
	}

	@Override
	public void onDestroy() {
		mAct.unbindService(mServiceConnection);
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

}
