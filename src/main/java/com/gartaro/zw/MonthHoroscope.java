package com.gartaro.zw;

/** The month flow: 斗君 (the first month) counts back from the year palace to the birth month, then forward to the birth hour. */
public class MonthHoroscope extends Horoscope {
    int month;

    /** month is 0-based */
    public void setMonth(ZiweiChart chart, int year, int month) {
        setYear(chart, year);
        this.month = month + 1;
        stem = (stem % 5 * 2 + 2 + month) % 10;
    }

    public int getMonthPalace() {
        return (getYearPalace() - (chart.lunarMonth - 1) + chart.hourBranch + month - 1 + 24) % 12;
    }
}
