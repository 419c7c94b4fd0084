/*
 * Holds the process-wide Context, app name and channel given to init, and offers static helpers
 * built on them: cached version and tablet lookups, reflective VM heap tuning, background startup
 * tasks, quiet closing of resources and array logging. init must run before getContext and the
 * Context-based lookups; getContext throws IllegalStateException until then, and again after
 * releaseContext. Cached values stay in static fields for the life of the process.
 */
package com.zenvivel.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.zenvivel.debug.DebugLog;
import com.zenvivel.thread.ThreadUtils;
import com.zenvivel.compat.CanvasCompat;

import java.io.Closeable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class AppContext {
	/**
	 * Shared by every static helper here and in the other utility classes; set by init and cleared
	 * by releaseContext.
	 */
	static Context sContext;
	static String sAppName;
	static String sAppChannel;
	/**
	 * Boxed so that null can mean not yet read; a failed lookup leaves it null, so the next call
	 * tries again.
	 */
	static Integer sVersionCode;
	static String sVersionName;

	/**
	 * Null until isTablet first runs; after that the answer is fixed for the process.
	 */
	private static Boolean	sTabletCache;
	
	public static void init(Context context, String appName, String channel) {
		sContext = context;
		sAppName = appName;
		sAppChannel = channel;
	}

	public static Context getContext() {
		if (sContext == null) {
			throw new IllegalStateException(
					"Common library is used before initialize!");
		}
		return sContext;
	}

	public static void releaseContext() {
		if (null != sContext) {
			sContext = null;
		}
	}

	public static int getVersionCode() {
		if (null == sVersionCode) {
			try {
				// Reads sContext directly rather than through getContext, so it relies on init
				// having run.
				sVersionCode = sContext.getPackageManager().getPackageInfo(
						sContext.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Falls back to 0 when the package lookup failed.
		return sVersionCode != null ? sVersionCode : 0;
	}

	public static String getVersionName() {
		// A null or empty cached name triggers a fresh lookup; on failure the method returns null.
		if (TextUtils.isEmpty(sVersionName)) {
			try {
				sVersionName = sContext.getPackageManager().getPackageInfo(
						sContext.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return sVersionName;
	}

	public static String getAppName() {
		return sAppName;
	}

    /**
     * run some background tasks
     */
    public static void runBackgroundTasks() {
    	// compute the total memory size on a background thread
    	ThreadUtils.execute(new Runnable() {
			@Override
    		public void run() {
    			DeviceUtils.getTotalMemoryBytes();
    		}
    	});
    	
    	// This method sets no order between the two tasks.
    	ThreadUtils.execute(new Runnable() {
			@Override
    		public void run() {
    			CanvasCompat.prepare();
    		}
    	});
    }
    
    /**
     * set the vm parameters to make a larger heap through the hidden API dalvik.system.VMRuntime:
     * minimum heap size 8M for API 10 and earlier, 12M for later, target heap utilization 0.85.
     */
    public static void setVmHeapParameters() {
    	Class<?> vm = null;
    	try {
    	    vm = ClassLoader.getSystemClassLoader().loadClass("dalvik.system.VMRuntime");
			Method getMethod =  vm.getMethod("getRuntime");
			Method setMinMethod = vm.getMethod("setMinimumHeapSize", long.class); 
			Method setTargetHeapMethod = vm.getMethod("setTargetHeapUtilization", float.class);
			
			// Example: API 10 (GINGERBREAD_MR1) and below get 8, so 8 * 1024 * 1024 = 8388608
			// bytes; later releases get 12, so 12582912 bytes.
			int sdk = android.os.Build.VERSION.SDK_INT;
			int heapSize = 8;
			if (sdk <= Build.VERSION_CODES.FROYO) {
			    heapSize = 8;
			} else if (sdk <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				heapSize = 8;
			} else {
			    heapSize = 12;
			}
		    // getRuntime is static, so it is invoked with a null receiver, and its result then
		    // receives both setter calls.
		    Object runTime = getMethod.invoke(null);
			setMinMethod.invoke(runTime, heapSize * 1024 * 1024);
			setTargetHeapMethod.invoke(runTime, 0.85f);
			// Reached only if every reflective step succeeds; each listed exception is swallowed,
			// so a failure skips the remaining steps without any log.
			DebugLog.log("set vm parameters done");
		} catch (ClassNotFoundException e) {
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
    }
    
    public static boolean isExternalStorageMounted() {
    	// Reads the state again on each call; nothing is cached.
    	return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
    }

    /**
     * Null is ignored, and any Throwable from close, Errors included, is swallowed; the Cursor and
     * SQLiteDatabase overloads below follow the same rule.
     */
    public static void closeQuietly(Closeable closeable) {
    	if (null != closeable) {
    		try {
    			closeable.close();
    		} catch (Throwable t) {
    			
    		}
    	}
    }
    
    public static void closeQuietly(Cursor cursor) {
    	if (null != cursor) {
    		try {
    			cursor.close();
    		} catch (Throwable t) {
    			
    		}
    	}
    }
    
    public static void closeQuietly(SQLiteDatabase db) {
    	if (null != db) {
    		try {
    			db.close();
    		} catch (Throwable t) {
    			
    		}
    	}
    }

	public static String getLanguage2() {
		Locale locale = Locale.getDefault();
		// Read from the default Locale at call time, so a locale change shows on the next call;
		// for example "en" for English.
		return locale.getLanguage();
	}
	
	public static boolean isFroyoOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}
	
	public static boolean isTablet() {
		 if (sTabletCache == null) {
			// The mask keeps only the size bits of screenLayout; LARGE and XLARGE count as a
			// tablet, and any other size does not.
			int screenLayout = getContext().getResources().getConfiguration().screenLayout
		        & Configuration.SCREENLAYOUT_SIZE_MASK;

		    sTabletCache = screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE
		        || screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		 }
		 return sTabletCache;
	}
	
	public static void logArray(String tag, int[] values) {
		StringBuilder sb = new StringBuilder();
		// A null tag prints as an empty string, so tag null with {1, 2, 3} logs ":[1,2,3]"; the
		// loop stops one short so the last element gets no trailing comma.
		sb.append(tag == null ? "" : tag).append(":[");
		for (int i = 0; i < values.length - 1; i++) {
			sb.append(values[i]).append(",");
		}
		sb.append(values[values.length - 1]).append("]");
		DebugLog.log(sb.toString());
	}
	
	/**
	 * Same format as the int version, with each float in StringBuilder's decimal form, for example
	 * 1.5.
	 */
	public static void logArray(String tag, float[] values) {
		StringBuilder sb = new StringBuilder();
		sb.append(tag == null ? "" : tag).append(":[");
		for (int i = 0; i < values.length - 1; i++) {
			sb.append(values[i]).append(",");
		}
		sb.append(values[values.length - 1]).append("]");
		DebugLog.log(sb.toString());
	}
	
	/**
	 * Elements go through StringBuilder.append(Object), so a null element prints as "null".
	 */
	public static void logArray(String tag, Object[] values) {
		StringBuilder sb = new StringBuilder();
		sb.append(tag == null ? "" : tag).append(":[");
		for (int i = 0; i < values.length - 1; i++) {
			sb.append(values[i]).append(",");
		}
		sb.append(values[values.length - 1]).append("]");
		DebugLog.log(sb.toString());
	}
	
}
