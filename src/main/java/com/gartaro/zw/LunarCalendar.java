package com.gartaro.zw;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Chinese lunisolar calendar for 1900-2100 from the usual per-year table: bits 0-3 the leap month
 * (0 none), bits 15..4 the lengths of months 1..12 (1 = 30 days), bit 16 a 30-day leap month.
 * Lunar 1900-1-1 is 1900-01-31.
 */
public class LunarCalendar {

    static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String MONTHS = "正二三四五六七八九十冬腊";
    private static final String DIGITS = "一二三四五六七八九十";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static final int[] INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06aa0, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a4d0, 0x0d150, 0x0f252,
            0x0d520};

    private static final long BASE = toDays(1900, 1, 31);

    /** Days since 1970-01-01 of a Gregorian date (month 1-based). */
    static long toDays(int y, int m, int d) {
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(y, m - 1, d);
        return c.getTimeInMillis() / DAY;
    }

    private static int leapMonth(int y) {
        return INFO[y - 1900] & 0xf;
    }

    private static int leapDays(int y) {
        return leapMonth(y) == 0 ? 0 : (INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int y, int m) {
        return (INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    private static int yearDays(int y) {
        int sum = leapDays(y);
        for (int m = 1; m <= 12; m++) sum += monthDays(y, m);
        return sum;
    }

    /** {lunar year, month, day, 1 if in the leap month else 0} */
    public static int[] solarToLunar(int y, int m, int d) {
        int off = (int) (toDays(y, m, d) - BASE);
        if (off < 0) throw new IllegalArgumentException("before 1900-01-31");
        int ly = 1900;
        while (off >= yearDays(ly)) off -= yearDays(ly++);
        int leap = leapMonth(ly);
        for (int lm = 1; ; lm++) {
            if (off < monthDays(ly, lm)) return new int[]{ly, lm, off + 1, 0};
            off -= monthDays(ly, lm);
            if (lm == leap) {
                if (off < leapDays(ly)) return new int[]{ly, lm, off + 1, 1};
                off -= leapDays(ly);
            }
        }
    }

    /** {year, month, day} of a lunar date */
    public static int[] lunarToSolar(int y, int m, int d, boolean leap) {
        long days = BASE;
        for (int i = 1900; i < y; i++) days += yearDays(i);
        for (int i = 1; i < m; i++) days += monthDays(y, i) + (i == leapMonth(y) ? leapDays(y) : 0);
        if (leap && m == leapMonth(y)) days += monthDays(y, m);
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis((days + d - 1) * DAY);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)};
    }

    /** Days from one solar {y, m, d} to another. */
    public static int daysBetween(int[] from, int[] to) {
        return (int) (toDays(to[0], to[1], to[2]) - toDays(from[0], from[1], from[2]));
    }

    static String ganzhi(int index) {
        return "" + STEMS.charAt(index % 10) + BRANCHES.charAt(index % 12);
    }

    private static String chineseDay(int d) {
        if (d <= 10) return "初" + DIGITS.charAt(d - 1);
        if (d == 20 || d == 30) return DIGITS.charAt(d / 10 - 1) + "十";
        return (d < 20 ? "十" : d < 30 ? "廿" : "三十") + DIGITS.charAt(d % 10 - 1);
    }

    /** e.g. 庚子年闰四月初一 */
    public static String formatLunarDate(int y, int m, int d, int hour, boolean leap) {
        return ganzhi(y - 4) + "年" + (leap ? "闰" : "") + MONTHS.charAt(m - 1) + "月" + chineseDay(d);
    }

    /** e.g. 庚子年闰四月初一 午时 */
    public static String describeLunarDate(int y, int m, int d, int hour, boolean leap) {
        return formatLunarDate(y, m, d, hour, leap) + " " + BRANCHES.charAt(TimeBranch.fromHour(hour).ordinal()) + "时";
    }

    /** e.g. 2020年01月25日 */
    public static String formatIndexedDate(int y, int m, int d, int hour, int minute) {
        return String.format("%d年%02d月%02d日", y, m, d);
    }

    /** e.g. 2020年01月25日 08:05 */
    public static String describeIndexedDate(int y, int m, int d, int hour, int minute) {
        return formatIndexedDate(y, m, d, hour, minute) + String.format(" %02d:%02d", hour, minute);
    }
}
