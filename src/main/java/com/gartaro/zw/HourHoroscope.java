package com.gartaro.zw;

/** The hour flow: 子 sits in the day palace; the stem follows from the day's. */
public class HourHoroscope extends DayHoroscope {
    int branch;

    /** month is 0-based */
    public void setHour(ZiweiChart chart, int year, int month, int day, TimeBranch hour) {
        setDay(chart, year, month, day);
        branch = hour.ordinal();
        stem = (stem % 5 * 2 + branch) % 10;
    }

    public int getHourPalace() {
        return (getDayPalace() + branch) % 12;
    }
}
