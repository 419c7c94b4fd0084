package com.gartaro.zw;

/** The day flow: day 1 sits in the month palace; the stem is the day's own. */
public class DayHoroscope extends MonthHoroscope {
    int day;

    /** month is 0-based */
    public void setDay(ZiweiChart chart, int year, int month, int day) {
        setMonth(chart, year, month);
        this.day = day;
        int[] s = LunarCalendar.lunarToSolar(year, month + 1, day, false);
        // 1970-01-01 was a 辛巳 day (index 17 of the sixty)
        stem = (int) ((LunarCalendar.toDays(s[0], s[1], s[2]) % 10 + 17) % 10);
    }

    public int getDayPalace() {
        return (getMonthPalace() + day - 1) % 12;
    }
}
