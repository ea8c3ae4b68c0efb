/*
 * Looks up resource ids by name and type in the host app's package, and answers questions about
 * installed packages and archives.
 */
package com.callevex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Resources are looked up by name, so the SDK needs no R class of its own.
 */
public class Utils {
	private static int getId(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getfindId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getStyleId(Context context, String name) {
		return getId(context, name, "style");
	}

	public static int getDimenId(Context context, String name) {
		return getId(context, name, "dimen");
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public static int getStringId(Context context, String name) {
		return getId(context, name, "string");
	}

	public static boolean isInstalled(Context context, String packageName) {
		try {
			// Flags 0, because only existence matters; NameNotFoundException is the answer for a
			// package that is not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The label of the archive at apkPath, else the file's name.
	 */
	public static String getAppName(Context context, String apkPath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
		if (info != null && info.applicationInfo != null) {
			// An archive's info has no source path set, and getApplicationLabel loads the label
			// from sourceDir, so both fields point at the file.
			info.applicationInfo.sourceDir = apkPath;
			info.applicationInfo.publicSourceDir = apkPath;
			return pm.getApplicationLabel(info.applicationInfo).toString();
		}
		// Example: an archive that cannot be read at .../game.apk yields "game.apk".
		return new File(apkPath).getName();
	}
}
