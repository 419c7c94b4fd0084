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

    // 天干 and 地支: the ten heavenly stems and the twelve earthly branches.
    static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    // The names of the lunar months, and the digits of the lunar days.
    private static final String MONTHS = "正二三四五六七八九十冬腊";
    private static final String DIGITS = "一二三四五六七八九十";
    /**
     * Milliseconds in a day. Dates are counted in UTC, so every day has exactly this length.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    // The per-year table, 1900 first: leap month, month lengths and the leap month's length.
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

    // Lunar 1900-1-1 as days since 1970-01-01.
    private static final long BASE = toDays(1900, 1, 31);

    /** Days since 1970-01-01 of a Gregorian date (month 1-based). */
    static long toDays(int year, int month, int day) {
        // UTC, so no time zone or daylight shift moves the midnight.
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // Drops the current time of day and milliseconds, leaving midnight exactly.
        calendar.clear();
        calendar.set(year, month - 1, day);
        // The division is exact, since midnight UTC lies a whole number of days from the epoch:
        // 1970-01-02 gives 1.
        return calendar.getTimeInMillis() / DAY;
    }

    /** The year's leap month, 0 when it has none. */
    private static int leapMonth(int year) {
        // year must lie from 1900 to 2100, the span of the table.
        return INFO[year - 1900] & 0xf;
    }

    private static int leapDays(int year) {
        if (leapMonth(year) == 0) {
            return 0;
        }
        // Bit 16 set: the leap month has 30 days.
        if ((INFO[year - 1900] & 0x10000) != 0) {
            return 30;
        }
        return 29;
    }

    /** Days of an ordinary month (1-based): month 1 is bit 15, month 12 bit 4. */
    private static int monthDays(int year, int month) {
        // month must be 1 to 12; month 0 would test bit 16, the leap length flag.
        if ((INFO[year - 1900] & (0x10000 >> month)) != 0) {
            return 30;
        }
        return 29;
    }

    private static int yearDays(int year) {
        int sum = leapDays(year);
        for (int month = 1; month <= 12; month++) {
            sum += monthDays(year, month);
        }
        return sum;
    }

    /** {lunar year, month, day, 1 if in the leap month else 0} */
    public static int[] solarToLunar(int year, int month, int day) {
        // Days since lunar new year 1900: 1900-01-31 gives 0, lunar 1900-1-1.
        int offset = (int) (toDays(year, month, day) - BASE);
        // Before the table's first day there is no lunar year to count from.
        if (offset < 0) {
            throw new IllegalArgumentException("before 1900-01-31");
        }
        // Whole lunar years are counted off first.
        int lunarYear = 1900;
        // Afterwards, offset is the 0-based day within lunarYear.
        while (offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }
        // Then the months, the leap month coming after the ordinary month of its number.
        int leapMonthOfYear = leapMonth(lunarYear);
        // No upper bound is needed: offset is less than the year's days, so some month always
        // returns.
        for (int lunarMonth = 1; ; lunarMonth++) {
            if (offset < monthDays(lunarYear, lunarMonth)) {
                // offset is 0-based, the day of the month 1-based.
                return new int[]{lunarYear, lunarMonth, offset + 1, 0};
            }
            offset -= monthDays(lunarYear, lunarMonth);
            // With leap month 4 the order is 4, 闰4, 5.
            if (lunarMonth == leapMonthOfYear) {
                if (offset < leapDays(lunarYear)) {
                    return new int[]{lunarYear, lunarMonth, offset + 1, 1};
                }
                offset -= leapDays(lunarYear);
            }
        }
    }

    /** {year, month, day} of a lunar date */
    public static int[] lunarToSolar(int year, int month, int day, boolean leap) {
        // Counts days on the same scale as toDays, then turns them back into a date.
        long days = BASE;
        // year must lie from 1900 to 2100, like the table.
        for (int earlierYear = 1900; earlierYear < year; earlierYear++) {
            days += yearDays(earlierYear);
        }
        for (int earlierMonth = 1; earlierMonth < month; earlierMonth++) {
            days += monthDays(year, earlierMonth);
            // With leap month 4 and month 6, months 1 to 5 and 闰4 are all added.
            if (earlierMonth == leapMonth(year)) {
                days += leapDays(year);
            }
        }
        // A day of the leap month comes after the whole ordinary month of its number.
        if (leap && month == leapMonth(year)) {
            days += monthDays(year, month);
        }
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // day - 1 because day 1 is the month's first day; in UTC the millis land on that date's
        // midnight.
        calendar.setTimeInMillis((days + day - 1) * DAY);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)};
    }

    /** Days from one solar {y, m, d} to another. */
    public static int daysBetween(int[] from, int[] to) {
        // Negative when to comes before from; the time of day plays no part.
        return (int) (toDays(to[0], to[1], to[2]) - toDays(from[0], from[1], from[2]));
    }

    /** The stem and branch of an index in the sixty, e.g. 0 is 甲子. */
    static String ganzhi(int index) {
        // index must not be negative. 36 gives 庚子.
        return "" + STEMS.charAt(index % 10) + BRANCHES.charAt(index % 12);
    }

    /** 初一 .. 初十, 十一 .. 十九, 二十, 廿一 .. 廿九, 三十 */
    private static String chineseDay(int day) {
        // day is 1-based; 0 would read DIGITS at -1.
        if (day <= 10) {
            return "初" + DIGITS.charAt(day - 1);
        }
        // Checked before the tens, because day % 10 - 1 would be -1 for these days.
        if (day == 20 || day == 30) {
            return DIGITS.charAt(day / 10 - 1) + "十";
        }
        String tens;
        if (day < 20) {
            tens = "十";
        } else if (day < 30) {
            tens = "廿";
        } else {
            // Reached only for 31 to 39, which no lunar month has.
            tens = "三十";
        }
        return tens + DIGITS.charAt(day % 10 - 1);
    }

    /** e.g. 庚子年闰四月初一 */
    public static String formatLunarDate(int year, int month, int day, int hour, boolean leap) {
        String leapMark = leap ? "闰" : "";
        // year - 4 because year 4 was 甲子: 2020 gives 2016, 庚子. month must be 1 to 12.
        return ganzhi(year - 4) + "年" + leapMark + MONTHS.charAt(month - 1) + "月" + chineseDay(day);
    }

    /** e.g. 庚子年闰四月初一 午时 */
    public static String describeLunarDate(int year, int month, int day, int hour, boolean leap) {
        // The hour's earthly branch, by TimeBranch order, which must run from 子 like BRANCHES.
        char hourBranch = BRANCHES.charAt(TimeBranch.fromHour(hour).ordinal());
        return formatLunarDate(year, month, day, hour, leap) + " " + hourBranch + "时";
    }

    /** e.g. 2020年01月25日 */
    public static String formatSolarDate(int year, int month, int day, int hour, int minute) {
        // %02d pads month and day: 1 becomes 01.
        return String.format("%d年%02d月%02d日", year, month, day);
    }

    /** e.g. 2020年01月25日 08:05 */
    public static String describeSolarDate(int year, int month, int day, int hour, int minute) {
        return formatSolarDate(year, month, day, hour, minute) + String.format(" %02d:%02d", hour, minute);
    }
}
