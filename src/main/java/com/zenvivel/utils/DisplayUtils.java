/*
 * Caches display metrics (density, dpi, screen size with width as the shorter side, diagonal in
 * inches, real height) and memory verdicts in static fields, each computed lazily from the
 * AppContext Context on first use; 0 or -1 marks a value not yet computed. Unit conversions such
 * as dipToPx read the cached density. Other helpers decode and scale bitmaps and release memory
 * held by views, the input method manager and the window manager, mostly through reflection whose
 * failures are swallowed or logged. resetDisplayCache clears the density and size caches so the
 * next call recomputes them.
 */
package com.zenvivel.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.zenvivel.compat.ViewCompat;
import com.zenvivel.debug.DebugLog;
import com.zenvivel.reflection.ReflectUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 显示相关的各项工具
 * 
 */
public class DisplayUtils {
	
	/**
	 * Memory class thresholds are in megabytes, as returned by ActivityManager.getMemoryClass; the
	 * PRE_HC value applies below API 11.
	 */
	static final int MIN_MEMORY_CLASS_PRE_HC = 24;
	static final int MIN_MEMORY_CLASS = 32;
	static final int MIN_MEMORY_CLASS_LARGE = 48;
	/**
	 * Total-memory thresholds in bytes: 256 MB below API 11 and 320 MB from API 11 on;
	 * MIN_AVAIL_MEM is 32 MB of free memory.
	 */
	static final int MIN_HEAP_PRE_HC = 256 * 1024 * 1024;
	static final int MIN_HEAP_BYTES = (320 * 1024 * 1024);
	static final int HONEYCOMB_SDK = 11;
	static final int MIN_AVAIL_MEM = (32 * 1024 * 1024);
	static final int HEAP_THRESHOLD = (320 * 1024);

	/**
	 * Tri-state caches: -1 means not computed, 0 false and 1 true; once set they are never reset.
	 */
	static int sLargeHeapCache = -1;
	static int sHighMemoryCache = -1;
	
	/**
	 * Zero means not yet read; resetDisplayCache sets it back to zero.
	 */
	private static float	sDensity;
	
	private static int		sDensityDpi;
	
	/**
	 * Stored with width as the shorter side, whatever the orientation.
	 */
	private static int		sScreenWidth, sScreenHeight;
	
	private static double	sScreenSizeInches;
	
	/**
	 * Reused as the output buffer for every getStatusBarHeight call.
	 */
	private static Rect	sVisibleFrame	= new Rect();
	/**
	 * Zero means not yet computed; resetDisplayCache leaves it unchanged.
	 */
	private static Integer sRealDisplayHeight = 0;

	public static Bitmap decodeResourceNoScale(int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inScaled off, the pixel size matches the resource file; tagging the result with the
		// device dpi afterwards keeps Canvas from rescaling it when drawn.
		options.inScaled = false;
		Resources res = AppContext.getContext().getResources();
		Bitmap b = BitmapFactory.decodeResource(res, resId, options);
		b.setDensity(res.getDisplayMetrics().densityDpi);
		return b;
	}

	public static Bitmap decodeResourceScaled(Resources res, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inDither = false;
		options.inScaled = true;
		// Decodes through the given Resources, but the density tag always comes from the
		// application's display metrics.
		Bitmap b = BitmapFactory.decodeResource(res, resId, options);
		b.setDensity(AppContext.getContext().getResources()
				.getDisplayMetrics().densityDpi);
		return b;
	}
	
	/**
	 * 清除内存，调用底层函数清除
	 * 通过反射调用WindowManagerGlobal的trimLocalMemory以及startTrimMemory/endTrimMemory
	 */
	public static void trimMemory() {
		// Low-memory devices skip every step, including the cache clear.
		if (DeviceUtils.isLowMemoryDevice()) {
			return;
		}
		// 清除缓存数据
		CacheUtils.clearCache();
		Class<?> windowManagerGlobal = ReflectUtils.findClass(DisplayUtils.class.getClassLoader(), "android.view.WindowManagerGlobal");
		if (windowManagerGlobal != null) {
			Method getInstanceMethod = ReflectUtils.findMethod(windowManagerGlobal, "getInstance");
			Method trimLocalMemoryMethod = ReflectUtils.findMethod(windowManagerGlobal, "trimLocalMemory");
			Object windowManagerInstance = null;
			try {
				// If getInstance was not found, calling the null Method throws here; the catch
				// logs the trace, and the later steps then log that they could not run.
				windowManagerInstance = getInstanceMethod.invoke(null);				
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (windowManagerInstance != null && trimLocalMemoryMethod != null) {
				try {
					trimLocalMemoryMethod.invoke(windowManagerInstance);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				DebugLog.log("could not trim local memory");
			}
			
			Method startTrimMemoryMethod = ReflectUtils.findMethod(windowManagerGlobal, "startTrimMemory", int.class);
			Method endTrimMemoryMethod = ReflectUtils.findMethod(windowManagerGlobal, "endTrimMemory");
			// Both methods must be found before either is invoked; if startTrimMemory throws,
			// endTrimMemory is skipped.
			if (windowManagerInstance != null && startTrimMemoryMethod != null && endTrimMemoryMethod != null) {
				try {
					startTrimMemoryMethod.invoke(windowManagerInstance, 95);
					endTrimMemoryMethod.invoke(windowManagerInstance);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				DebugLog.log("could not trim memory");
			}
			
		}
	}
		
	public static void clearViewCache(View v) {
		// 清除缓存数据
		CacheUtils.clearCache();
		if (null == v) {
			return;
		}
		v.destroyDrawingCache();
		// Drops any layer as well as the drawing cache, then recurses depth first into each child.
		ViewCompat.setLayerType(v, View.LAYER_TYPE_NONE, null);
		if (v instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) v;
			for (int i = 0, count = vp.getChildCount(); i < count; i++) {
				View child = vp.getChildAt(i);
				if (null != child) {
					clearViewCache(child);
				}
			}
		}
	}
	
	/**
	 * Clears the view references held by the InputMethodManager instance.
	 */
	public static void clearInputMethodManagerRefs() {
		Class<?> imm=null;
		try {
			imm = ClassLoader.getSystemClassLoader().loadClass("android.view.inputmethod.InputMethodManager");
			// sInstance is static, so get(null) reads it. The three view fields are then nulled on
			// that instance in order, and a failure stops the rest silently. A null sInstance
			// makes set throw NullPointerException, which is caught.
			Field field = imm.getDeclaredField("sInstance");
			field.setAccessible(true);
			Object instance = field.get(null);
			field = imm.getDeclaredField("mCurRootView");
			field.setAccessible(true);
			field.set(instance, null);
			field = imm.getDeclaredField("mServedView");
			field.setAccessible(true);
			field.set(instance, null);
			field = imm.getDeclaredField("mNextServedView");
			field.setAccessible(true);
			field.set(instance, null);
		} catch (ClassNotFoundException e) {
		} catch (SecurityException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (NoSuchFieldException e) {
		} catch (NullPointerException e) {
		}
	}
	
	/**
	 * 释放View：通过反射清除mContext和mParent引用，隐藏View，清除绘图缓存、背景、动画和监听器，
	 * 并递归释放子View；AdapterView则清除其adapter和item监听器。
	 */
	public static void releaseView(View v) {
		if (null == v) {
			return;
		}
		try {
			// This first block nulls mContext and mParent through reflection; its failures are
			// swallowed and do not stop the second block.
			Class<?> viewClass = ClassLoader.getSystemClassLoader().loadClass("android.view.View");
			Field field = viewClass.getDeclaredField("mContext");
			field.setAccessible(true);
			field.set(v, null);
			field = viewClass.getDeclaredField("mParent");
			field.setAccessible(true);
			field.set(v, null);
		} catch (ClassNotFoundException e) {
		} catch (SecurityException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (NoSuchFieldException e) {
		} catch (NullPointerException e) {
		}
		
		try {
			v.setVisibility(View.GONE);
			v.destroyDrawingCache();
			ViewCompat.setLayerType(v, View.LAYER_TYPE_NONE, null);
			if (v.getBackground() != null) {
				v.setBackgroundDrawable(null);
			}
			v.setAnimation(null);
			v.setOnFocusChangeListener(null);
			v.setOnKeyListener(null);
			v.setOnLongClickListener(null);
			v.setOnTouchListener(null);
			// AdapterView throws when setOnClickListener is called, so it is skipped; any throw in
			// this block aborts the rest of it.
			if (!(v instanceof AdapterView)) {
				v.setOnClickListener(null);
			}
			// Plain ViewGroups release each child recursively before removing them all;
			// AdapterViews are not recursed into but lose their adapter and item listeners
			// instead.
			if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
				ViewGroup vp = (ViewGroup) v;
				for (int i = 0, count = vp.getChildCount(); i < count; i++) {
					View child = vp.getChildAt(i);
					if (null != child) {
						releaseView(child);
					}
				}
				vp.removeAllViews();
			} else if (v instanceof AdapterView){
				AdapterView<?> adapterView = (AdapterView<?>)v;
				adapterView.setAdapter(null);
				adapterView.setAnimation(null);
				adapterView.setOnItemClickListener(null);
				adapterView.setOnItemSelectedListener(null);
				adapterView.setOnItemLongClickListener(null);
			}
		} catch (Exception e) {
		}
	}

    public static int dipToPx(int dip) {
        // Rounds half up for positive values: at density 1.5, 3 dip gives 4.5 + 0.5, truncated to
        // 5 px.
        return (int) (dip * getDensity() + 0.5f);
    }
    
    public static float dipToPxFloat(int dip) {
		// Adds 0.5 without truncating, so 10 dip at density 2.0 returns 20.5.
		return dip * getDensity() + 0.5f;
	}

    public static void disableHardwareRenderer() {
		// Returns at API 10 and below; above that it calls the static
		// HardwareRenderer.disable(true) through reflection and does nothing if the class or
		// method is missing.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			return;
		}
		try {
			Class<?> clazz = ClassLoader.getSystemClassLoader()
					.loadClass("android.view.HardwareRenderer");
			if (clazz != null) {
				Method disableMethod = clazz.getDeclaredMethod("disable", boolean.class);
				disableMethod.setAccessible(true);
				disableMethod.invoke(null, true);
			}
		} catch (SecurityException e) {
		} catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	public static float getDensity() {
		// Read once from the default display; zero, which includes the value after
		// resetDisplayCache, triggers a re-read.
		if (sDensity == 0) {
			DisplayMetrics metrics = new DisplayMetrics();

			WindowManager windowMgr = (WindowManager) AppContext.getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			windowMgr.getDefaultDisplay().getMetrics(metrics);
			sDensity = metrics.density;
		}
		return sDensity;
	}

	public static int getDensityDpi() {
		if (sDensityDpi == 0) {
			DisplayMetrics metrics = new DisplayMetrics();

			WindowManager windowMgr = (WindowManager) AppContext
					.getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			windowMgr.getDefaultDisplay().getMetrics(metrics);
			sDensityDpi = metrics.densityDpi;
		}

		return sDensityDpi;
	}

	/**
	 * Synchronized so that concurrent callers don't interleave the two writes and the swap.
	 * Example: 1920x1080 metrics in landscape store width 1080 and height 1920.
	 */
	private static synchronized void updateScreenSize() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) AppContext.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		sScreenWidth = displayMetrics.widthPixels;
		sScreenHeight = displayMetrics.heightPixels;

		if (sScreenHeight < sScreenWidth) {
			int temp = sScreenHeight;
			sScreenHeight = sScreenWidth;
			sScreenWidth = temp;
		}
	}

	public static int getScreenWidth() {
		// Zero triggers a recompute, which refreshes both dimensions at once.
		if (sScreenWidth == 0) {
			updateScreenSize();
		}

		return sScreenWidth;
	}

	public static int getScreenHeight() {
		if (sScreenHeight == 0) {
			updateScreenSize();
		}

		return sScreenHeight;
	}

	public static int pxToDip(int px) {
		// Example: 100 px at density 3.0 gives 33.33 + 0.5, truncated to 33 dip.
		return (int) (px / getDensity() + 0.5f);
	}

	public static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight,
			Bitmap.Config config) {
		if (bm == null || bm.isRecycled()) {
			return null;
		}
		int width = bm.getWidth();
		int height = bm.getHeight();

		// Returns the input itself when the size already matches, when a target size is not
		// positive, or when config is null; only the scaling path makes a new bitmap.
		if (width == newWidth && height == newHeight) {
			return bm;
		}

		if (bm == null || newWidth <= 0 || newHeight <= 0 || config == null) {
			return bm;
		}
		Bitmap newbm = Bitmap.createBitmap(newWidth, newHeight, config);
		newbm.setDensity(bm.getDensity());
		Canvas canvas = new Canvas(newbm);
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		canvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()),
				new Rect(0, 0, newWidth, newHeight), paint);
		// The source is recycled once drawn, so callers must switch to the returned bitmap and
		// stop using bm.
		bm.recycle();

		return newbm;
	}

	public static void setViewCacheEnabled(View view, boolean cacheEnabled) {
		if (view != null) {
			// All three flags follow cacheEnabled; disabling also marks the view as not drawing
			// itself.
			view.setWillNotDraw(!cacheEnabled);
			view.setDrawingCacheEnabled(cacheEnabled);
			view.setWillNotCacheDrawing(!cacheEnabled);

			if (view instanceof ViewGroup) {
				((ViewGroup) view).setAlwaysDrawnWithCacheEnabled(cacheEnabled);
			}
		}
	}
	
	public static boolean hasLargeHeap() {
		if (sLargeHeapCache < 0) {
			if (hasAvailableMemory()) {
				sLargeHeapCache = 0;
			} else {
				final ActivityManager am = (ActivityManager)AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
				final int memoryClass = am.getMemoryClass();
				// Below API 11 this needs total memory above 256 MB and a memory class of at least
				// 24; from API 11 it needs above 320 MB and at least 32. Example: a 512 MB device
				// with class 32 on API 14 yields 1.
				if (Build.VERSION.SDK_INT < HONEYCOMB_SDK) {
					sLargeHeapCache = (DeviceUtils.getTotalMemoryBytes() > MIN_HEAP_PRE_HC
							&& memoryClass >= MIN_MEMORY_CLASS_PRE_HC) ? 1 : 0;
				} else {
					sLargeHeapCache = (DeviceUtils.getTotalMemoryBytes() > MIN_HEAP_BYTES
							&& memoryClass >= MIN_MEMORY_CLASS) ? 1 : 0;
				}
			}
		}
		return (sLargeHeapCache > 0);
	}
	
	public static boolean hasAvailableMemory() {
		if (sHighMemoryCache < 0) {
			final ActivityManager am = (ActivityManager)AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
			// Stays 0 unless the device runs API 11 or later, has total memory above 320 MB and a
			// memory class of at least 48, and has more than 32 MB available at that moment; this
			// snapshot is never refreshed.
			sHighMemoryCache = 0;
			if (Build.VERSION.SDK_INT >= HONEYCOMB_SDK
					&& (DeviceUtils.getTotalMemoryBytes() > MIN_HEAP_BYTES)) {
				final ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
				if (am.getMemoryClass() >= MIN_MEMORY_CLASS_LARGE) {
					am.getMemoryInfo(memInfo);
					sHighMemoryCache = (memInfo.availMem > MIN_AVAIL_MEM) ? 1 : 0;
				}
			}
		}
		return (sHighMemoryCache > 0);
	}
	
	public static int dipToPxInt(float dipValue) {
		return (int) (dipValue * getDensity() + 0.5f);
	}
	
	public static int getStatusBarHeight(Activity activity) {
		int statusBarHeight = 0;
		if (null == activity) {
			return 0;
		}
		Window window = activity.getWindow();
		View decorView = window.getDecorView();
		// Fills the shared sVisibleFrame; a top of 0 or less yields 0.
		decorView.getWindowVisibleDisplayFrame(sVisibleFrame);
		if (sVisibleFrame.top > 0) {
			statusBarHeight =  sVisibleFrame.top;
		}
		return statusBarHeight;
	}
	
	public static void resetDisplayCache(Configuration newConfig) {
		// Clears only density, dpi and screen size; the inch-size and real-height caches keep
		// their values.
		sDensity = 0;
		sDensityDpi = 0;
		sScreenWidth = 0;
		sScreenHeight = 0;
	}
	
	/**
	 * get Screen Size in <code>inches</code>
	 */
	public static double getScreenSizeInches() {
		if (sScreenSizeInches == 0) {
			int screenWidth = getScreenWidth();
			int screenHeight = getScreenHeight();
			float density = getDensity();
			// Pixel diagonal over nominal dpi (density x 160): 1080x1920 at density 3.0 gives
			// sqrt(4852800), about 2202.9, divided by 480, about 4.59 inches.
			sScreenSizeInches = Math.sqrt(Math.pow(screenWidth, 2)
					+ Math.pow(screenHeight, 2))
					/ (density * DisplayMetrics.DENSITY_DEFAULT);
		}
		return sScreenSizeInches;
	}
	
	/**
	 * 获取真实的屏幕高度，包含导航栏
	 */
	@SuppressLint("NewApi")
	public static int getRealScreenHeight() {
		if (sRealDisplayHeight == 0) {
			// Only devices with soft keys query the raw size; all others fall through to
			// getScreenHeight below.
			if (StatusBarUtils.hasSoftKeys()) {
				final Display display = ((WindowManager) AppContext.getContext().getSystemService(
						Context.WINDOW_SERVICE)).getDefaultDisplay();
				final int rotation = display.getRotation();
				boolean isLandscape = rotation == Surface.ROTATION_270 || rotation == Surface.ROTATION_90;
				Point outSize = new Point();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					display.getRealSize(outSize);
					// In landscape the raw x is the long side, so both orientations yield the long
					// edge as the height.
					sRealDisplayHeight = isLandscape ? outSize.x : outSize.y;
				} else {
					try {
						// Below API 17 the raw size comes from getRawWidth or getRawHeight through
						// reflection; any failure falls back to getSize, using the same
						// orientation choice.
						String getter = isLandscape ? "getRawWidth" : "getRawHeight";
						Method getRawSizeMethod = Display.class.getMethod(getter);
						sRealDisplayHeight = (Integer) getRawSizeMethod.invoke(display);
					} catch (Exception e) {
						display.getSize(outSize);
						sRealDisplayHeight = isLandscape ? outSize.x : outSize.y;
					}
				} 
			}
			// A zero result from either path is replaced by the cached long-side screen height.
			if (sRealDisplayHeight == 0) {
				sRealDisplayHeight = DisplayUtils.getScreenHeight();
			}
		}
		return sRealDisplayHeight;
	}
}
