package com.zenvivel.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

	/** The channel the app was built for (the UMENG_CHANNEL meta-data). */
	public static String getUmengChannel(Context context) {
		// Returns "" when the manifest has no such meta-data.
		return ChannelUtils.getChannel(context);
	}

	/** This app's version code, 0 when it cannot be read. */
	public static int getVersionCode(Context context) {
		try {
			// 0 stands for unreadable, so it cannot be told apart from a real 0.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** The version name of an installed package, "" when it cannot be read. */
	public static String getVersionName(Context context, String packageName) {
		try {
			String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			// A manifest without versionName leaves null, which is mapped to "" like a missing
			// package.
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
