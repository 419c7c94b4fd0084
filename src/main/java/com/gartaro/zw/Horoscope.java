package com.gartaro.zw;

/**
 * The year flow (流年): its palace is the palace of the year's earthly branch, and its stem is the
 * year's heavenly stem.
 */
public class Horoscope {
    ZiweiChart chart;
    int year;
    int stem;

    public void setYear(ZiweiChart chart, int lunarYear) {
        this.chart = chart;
        this.year = lunarYear;
        // The year 4 was a 甲子 year, the first of the sixty.
        this.stem = (lunarYear - 4) % 10;
    }

    public int getYearPalace() {
        // Year 4 is a 子 year: 2020 gives 2016 % 12 = 0, the 子 palace.
        return (year - 4) % 12;
    }
}
