/*
 * Integer constants one to four naming four modes, read by static reference.
 */
package com.gartaro.bean;

public interface ModeCodes {
    int MODE_ONE = 1;
    int MODE_TWO = 2;
    int MODE_THREE = 3;
    int MODE_FOUR = 4;
}
