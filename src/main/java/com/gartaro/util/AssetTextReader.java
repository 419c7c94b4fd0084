/*
 * Reads a whole asset file as text through StreamUtils and TextDecoder, always closing the stream,
 * and returns an empty string if opening or reading fails.
 */
package com.gartaro.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从Assets读取文本文件的工具
 */
public class AssetTextReader {

	public static String readAssetText(Context context, String fileName) {
		InputStream is = null;
		try {
			is = context.getAssets().open(fileName);
			return TextDecoder.decode(StreamUtils.readBytes(is));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

}
