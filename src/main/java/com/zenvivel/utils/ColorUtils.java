/*
 * Finds the most frequent colour among chosen pixels of a Bitmap. countPixelColors tallies the
 * packed ARGB value at each given point, getDominantColor picks the entry with the highest tally,
 * and toArgbComponents splits that value into alpha, red, green and blue.
 */
package com.zenvivel.utils;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ColorUtils {

    /**
     * get the most occurrences color in the color map
     */
	public static int[] getDominantColor(Bitmap bitmap, ArrayList<Point> pointArrayList) {
		// Returns null for a missing or recycled bitmap, and below for an empty point list.
		if (null == bitmap || bitmap.isRecycled()) {
			return null;
		}
		Map<Integer, Integer> map = countPixelColors(bitmap, pointArrayList);
		   if (map.isEmpty()){
		        return null;
		   }

		   LinkedList list = new LinkedList(map.entrySet());
		   // Sorts entries by ascending count, so the last entry has the most hits; counts {red:3,
		   // blue:1} yield red. The sort is stable, so a tie goes to whichever tied entry the
		   // HashMap iterated last.
		   Collections.sort(list, new Comparator<Object>() {
		        @SuppressWarnings("unchecked")
				public int compare(Object o1, Object o2) {
		             return ((Map.Entry<Integer, Integer>)(o1)).getValue().compareTo(((Map.Entry<Integer, Integer>)(o2)).getValue()); 
		   }});
		   int color = ((Map.Entry<Integer, Integer>)list.get(list.size()-1)).getKey();
		   return toArgbComponents(color);
	}

	@SuppressWarnings("unused")
	private static String toHexColor(int[] colorArr) {
		String strColor = "#";
		// Each component is padded to two hex digits, so 5 becomes "05" and 255 stays "ff".
		strColor += Integer.toHexString(colorArr[0]).length() == 2 ? Integer.toHexString(colorArr[0]) : "0" + Integer.toHexString(colorArr[0]);
		strColor += Integer.toHexString(colorArr[1]).length() == 2 ? Integer.toHexString(colorArr[1]) : "0" + Integer.toHexString(colorArr[1]);
		strColor += Integer.toHexString(colorArr[2]).length() == 2 ? Integer.toHexString(colorArr[2]) : "0" + Integer.toHexString(colorArr[2]);
		strColor += Integer.toHexString(colorArr[3]).length() == 2 ? Integer.toHexString(colorArr[3]) : "0" + Integer.toHexString(colorArr[3]);
		return strColor;
	}
	
	private static HashMap countPixelColors(Bitmap bitmap, ArrayList<Point> pointArrayList) {
		   HashMap colorMap = new HashMap();
		   for(int i=0; i<pointArrayList.size(); i++) {
			     // Each point must lie inside the bitmap; a point listed twice is counted twice.
			     int pixel =  bitmap.getPixel(pointArrayList.get(i).x, pointArrayList.get(i).y);
			     Integer count = (Integer) colorMap.get(pixel);
			     if(count==null) {
			           count = 0;
			     }
			     count++;
			     colorMap.put(pixel, count);
		   }
		return colorMap;
	}

	public static int[] toArgbComponents(int color) {
		int[] argb = new int[4];
		// Shifting binds tighter than the mask, so the sign bits from >> are dropped; 0x80FF4020
		// gives {128, 255, 64, 32}.
		argb[0] = color >> 24 & 0xFF; //alpha
		argb[1] = color >> 16 & 0xFF; //red
		argb[2] = color >> 8 & 0xFF; //green
		argb[3] = color & 0xFF; //blue
		return argb;
	}
	
	/**
	 * checks whether the first component differs by at most 10 from the second
	 * or from the third component.
	 */
	private static boolean isNearGray(int[] colorArr) {
		// Both differences must fall in -10..10 inclusive to match; {100, 109, 200} passes on the
		// first pair.
		final int threshold = 10;
		int rg = colorArr[0] - colorArr[1];
		int rb = colorArr[0] - colorArr[2];
		if ((rg <= threshold && rg >= -threshold) || (rb <= threshold && rb >= -threshold)) {
			return true;
		}
		return false;
	}
	
}
