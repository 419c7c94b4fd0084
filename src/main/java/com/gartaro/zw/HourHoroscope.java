package com.gartaro.zw;

/**
 * The hour flow (流时): the 子 hour sits in the day palace and each later hour one palace further on;
 * its stem follows from the day's.
 */
public class HourHoroscope extends DayHoroscope {
    int branch;

    /** month is 0-based */
    public void setHour(ZiweiChart chart, int year, int month, int day, TimeBranch hour) {
        setDay(chart, year, month, day);
        // The enum order counts: 子 must stay first, and each hour one step after the one before.
        branch = hour.ordinal();
        // 五鼠遁: the 子 hour's stem follows from the day's (甲己 甲子, 乙庚 丙子, ...).
        int ziHourStem = stem % 5 * 2;
        // A 甲 day has a 子 hour stem of 0; its 午 hour (branch 6) has stem 6, 庚.
        stem = (ziHourStem + branch) % 10;
    }

    public int getHourPalace() {
        return (getDayPalace() + branch) % 12;
    }
}
