/*
 * Reads a value from the app's manifest meta-data under one fixed key. It returns an empty string
 * when there is no meta-data bundle, no such key, or the package lookup fails.
 */
package com.zenvivel.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtils {

	static final String CHANNEL_KEY = "UMENG_CHANNEL";

	/**
	 * The channel named by the manifest's UMENG_CHANNEL meta-data, "" when there is none.
	 */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Object channel = info.metaData == null ? null : info.metaData.get(CHANNEL_KEY);
			return channel == null ? "" : channel.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
