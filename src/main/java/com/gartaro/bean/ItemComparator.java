/*
 * Orders Planet objects by ascending longitude; any other argument type fails the cast.
 */
package com.gartaro.bean;

import java.util.Comparator;

public class ItemComparator implements Comparator {

	public int compare(final Object o1, final Object o2) {
		Planet s1 = (Planet) o1;
		Planet s2 = (Planet) o2;

		// for planets
		return compareByLongitude(s1, s2);
	}

	public int compareByLongitude(final Planet p1, final Planet p2) {
		if (p1.longitude < p2.longitude) return -1;
		if (p1.longitude == p2.longitude) return 0;
        return 1;
	}

}
