package com.gartaro.zw;

/**
 * The month flow (流月): 斗君, the palace of the first month, counts back from the year palace to the
 * birth month, then forward to the birth hour; each later month stands one palace further on.
 */
public class MonthHoroscope extends Horoscope {
    int month;

    /** month is 0-based */
    public void setMonth(ZiweiChart chart, int year, int month) {
        // Order matters: stem is read below as the year's stem, then overwritten with the month's.
        setYear(chart, year);
        this.month = month + 1;
        // 五虎遁: the first month's stem follows from the year's (甲己 丙寅, 乙庚 戊寅, ...).
        int firstMonthStem = stem % 5 * 2 + 2;
        // For example, year stem 4 (戊) gives 10, so month 0 wraps to stem 0 (甲). Month 11 adds up
        // to 11 before the remainder.
        stem = (firstMonthStem + month) % 10;
    }

    public int getMonthPalace() {
        int firstMonthPalace = getYearPalace() - (chart.lunarMonth - 1) + chart.hourBranch;
        // Adding 24 keeps the sum positive before the remainder is taken.
        return (firstMonthPalace + month - 1 + 24) % 12;
    }
}
