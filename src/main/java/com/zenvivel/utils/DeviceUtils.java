/*
 * Reports device memory facts: total RAM parsed from the kernel's meminfo file and cached in a
 * static field, and the platform's low-RAM flag.
 */
package com.zenvivel.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

public class DeviceUtils {

	private static long sTotalMemoryBytes;

	/**
	 * Total RAM in bytes, read once from /proc/meminfo (MemTotal); 0 when it cannot be read.
	 */
	public static synchronized long getTotalMemoryBytes() {
		// Zero also means "not read yet", so after a failed read the next call tries the file
		// again.
		if (sTotalMemoryBytes == 0) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader("/proc/meminfo"));
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.startsWith("MemTotal:")) {
						// Every non-digit is stripped and the kB value is scaled to bytes, so the
						// line "MemTotal:  2048000 kB" gives 2048000 * 1024 = 2097152000.
						sTotalMemoryBytes = Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
						break;
					}
				}
			} catch (Exception e) {
				// unreadable: stays 0
			} finally {
				AppContext.closeQuietly(reader);
			}
		}
		return sTotalMemoryBytes;
	}

	public static boolean isLowMemoryDevice() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return false;
		}
		ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		return am.isLowRamDevice();
	}
}
