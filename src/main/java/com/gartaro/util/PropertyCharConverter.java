/*
 * Maps single characters through a Properties table whose keys are one-character strings, and
 * applies that map forward or in reverse across a whole string. Only the first character of a
 * mapped value is used, and characters with no entry pass through unchanged.
 */
package com.gartaro.util;

import java.util.Map;
import java.util.Properties;

public class PropertyCharConverter {

	private Properties mapping;

	public PropertyCharConverter(Properties mapping) {
		this.mapping = mapping;
	}

	public char convertChar(char from) {
		if (hasMapping(from)) return mapping.getProperty(String.valueOf(from)).charAt(0);
		return from;
	}

	public char reverseConvertChar(char to) {
		String key = String.valueOf(to);
		// The reverse lookup scans every entry, so when several keys share a value, whichever the
		// table's iteration meets first wins.
		if (mapping.containsValue(key)) {
			for (Map.Entry<Object, Object> entry : mapping.entrySet()) {
				if (entry.getValue().toString().equals(key)) {
					return entry.getKey().toString().charAt(0);
				}
			}
		}
		return to;
	}

	public String convert(String from) {
		StringBuilder sb = new StringBuilder();
		int length = from.length();
		for (int i = 0; i < length; ++i) {
			char c = from.charAt(i);
			sb.append(convertChar(c));
		}
		return sb.toString();
	}

	public String reverseConvert(String to) {
		StringBuilder sb = new StringBuilder();
		int length = to.length();
		for (int i = 0; i < length; ++i) {
			char c = to.charAt(i);
			sb.append(reverseConvertChar(c));
		}
		return sb.toString();
	}

	public boolean hasMapping(char from) {
		return mapping.containsKey(String.valueOf(from));
	}

	public static boolean isChineseChar(char ch) {
		// Matches exactly one character in the range U+4E00 to U+9FA5; any other character,
		// including a surrogate half, gives false.
		return String.valueOf(ch).matches("[\\u4e00-\\u9fa5]");
	}

}
