package com.gartaro.zw;

/** The year flow: its palace is the year's branch; stem is the flow's heavenly stem. */
public class Horoscope {
    ZiweiChart chart;
    int year, stem;

    public void setYear(ZiweiChart chart, int lunarYear) {
        this.chart = chart;
        year = lunarYear;
        stem = (lunarYear - 4) % 10;
    }

    public int getYearPalace() {
        return (year - 4) % 12;
    }
}
