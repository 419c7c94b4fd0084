package com.gartaro.zw;

/**
 * The day flow (流日): the first day sits in the month palace and each later day one palace further
 * on; its stem is the day's own.
 */
public class DayHoroscope extends MonthHoroscope {
    int day;

    /** month is 0-based */
    public void setDay(ZiweiChart chart, int year, int month, int day) {
        setMonth(chart, year, month);
        this.day = day;
        // month + 1 because LunarCalendar takes 1-based months. This is always the ordinary month,
        // never the leap one.
        int[] solarDate = LunarCalendar.lunarToSolar(year, month + 1, day, false);
        long daysSince1970 = LunarCalendar.toDays(solarDate[0], solarDate[1], solarDate[2]);
        // 1970-01-01 was a 辛巳 day, index 17 of the sixty.
        stem = (int) ((daysSince1970 % 10 + 17) % 10);
    }

    public int getDayPalace() {
        // Day 1 is the month palace itself, hence day - 1. A month palace of 10 and day 15 give
        // (10 + 14) % 12 = 0.
        return (getMonthPalace() + day - 1) % 12;
    }
}
