/*
 * Offers a fixed plugin package each time it is called. Nothing shows when the package is
 * installed; otherwise the dialog's install button hands the configured url to MySDK.startDown.
 */
package com.callevex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;

/**
 * Prompts for the gold plugin app while it is not installed; its install button downloads the
 * plugin named by the online parameter "url_plugin_gold".
 */
public class PluginManager {
	public static final String PLUGIN_PACKAGE = "vip.mayco.adlist";
	private static final PluginManager instance = new PluginManager();

	public static PluginManager getInstance() {
		return instance;
	}

	public void showInstallPlugin(final Activity act) {
		if (Utils.isInstalled(act, PLUGIN_PACKAGE)) {
			return;
		}
		new AlertDialog.Builder(act).setTitle("免费金币插件")
				.setMessage("安装“免费金币插件”后，可免费获取金币钻石。")
				.setPositiveButton("安装", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// true opens the installer as soon as the download finishes; the url is
						// read when the button is tapped.
						MySDK.getSDK().startDown(act, Configure.getConfigParams(act, "url_plugin_gold"), true);
					}
				}).setNegativeButton("取消", null).show();
	}
}
