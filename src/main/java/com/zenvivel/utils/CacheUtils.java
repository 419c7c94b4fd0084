package com.zenvivel.utils;

import com.nostra13.universalimageloader.core.ImageLoader;

public class CacheUtils {

	/**
	 * Drops the images held in memory by Universal Image Loader.
	 */
	public static void clearCache() {
		// When the loader was never initialized, there is nothing to clear.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
	}
}
