/*
 * A code and value pair with a sort key, a remark and a selection flag.
 */
package com.gartaro.bean;

public class NameEntry implements Comparable {

	public String code;
	public String value;
	public String sortKey;
	public String remark;
	public boolean selected;

	@Override
	public int compareTo(final Object other) {
		return compareByKey((NameEntry) other);
	}

	/**
	 * Keys starting with an uppercase ASCII letter or a digit are compared as strings; any other
	 * key, including an empty one, returns 1 whatever the other entry is.
	 */
	public int compareByKey(final NameEntry other) {
		if (sortKey.length() >= 1) {
			String top = sortKey.substring(0, 1);
			char[] tops = top.toCharArray();
			if (tops.length == 1 && (tops[0] >= 'A' && tops[0] <= 'Z' || tops[0] >= '0' && tops[0] <= '9'))
				return sortKey.compareTo(other.sortKey);
		}
        return 1;
	}

}
