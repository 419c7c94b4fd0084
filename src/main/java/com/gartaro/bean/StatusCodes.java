/*
 * Integer status constants: two negative special values and positive codes one to three.
 */
package com.gartaro.bean;

public interface StatusCodes {
    int STATUS_NONE = -1;
    int STATUS_UNKNOWN = -2;
    int STATUS_ONE = 1;
    int STATUS_TWO = 2;
    int STATUS_THREE = 3;
}
