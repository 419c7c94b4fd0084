package com.gartaro.zw;

/** The twelve earthly branches as double hours, 子 first. */
public enum TimeBranch {
    ZI, CHOU, YIN, MAO, CHEN, SI, WU, WEI, SHEN, YOU, XU, HAI;

    /** 23-1 子, 1-3 丑, ... 21-23 亥 */
    public static TimeBranch fromHour(int hour) {
        // Each branch spans two hours and 子 starts at 23, so the hour after 23 wraps back to 子.
        int index = (hour + 1) / 2 % 12;
        // For example, hour 23 gives 24 / 2 = 12, which wraps to 0 (子). Hour 0 gives 0 as well.
        return values()[index];
    }
}
