package com.gartaro.zw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class ZiweiRulesTest {

    private static boolean has(List<Star> stars, String name) {
        for (Star s : stars) if (s.name.equals(name)) return true;
        return false;
    }

    @Test
    public void newYearConvertsBothWays() {
        // Lunar dates are {year, month, day, leap flag} and solar dates are {year, month, day},
        // with one-based months.
        assertArrayEquals(new int[]{2020, 1, 1, 0}, LunarCalendar.solarToLunar(2020, 1, 25));
        assertArrayEquals(new int[]{2020, 1, 25}, LunarCalendar.lunarToSolar(2020, 1, 1, false));
    }

    @Test
    public void leapMonth() {
        // 23 May 2020 is the 1st of the leap 4th month; the day before is the 30th of the ordinary
        // 4th month.
        assertArrayEquals(new int[]{2020, 4, 1, 1}, LunarCalendar.solarToLunar(2020, 5, 23));
        assertArrayEquals(new int[]{2020, 4, 30, 0}, LunarCalendar.solarToLunar(2020, 5, 22));
        // The leap flag picks which of the two 4th months is meant.
        assertArrayEquals(new int[]{2020, 5, 23}, LunarCalendar.lunarToSolar(2020, 4, 1, true));
        assertArrayEquals(new int[]{2020, 4, 23}, LunarCalendar.lunarToSolar(2020, 4, 1, false));
        assertEquals("庚子年闰四月初一", LunarCalendar.formatLunarDate(2020, 4, 1, 12, true));
    }

    @Test
    public void newYearsEve() {
        // 腊月 of 2019 has 30 days, that of 2024 only 29
        assertArrayEquals(new int[]{2019, 12, 30, 0}, LunarCalendar.solarToLunar(2020, 1, 24));
        assertArrayEquals(new int[]{2024, 12, 29, 0}, LunarCalendar.solarToLunar(2025, 1, 28));
        assertArrayEquals(new int[]{2025, 1, 1, 0}, LunarCalendar.solarToLunar(2025, 1, 29));
        // From 25 January to 13 February is 6 + 13 = 19 days.
        assertEquals(19, LunarCalendar.daysBetween(new int[]{2020, 1, 25}, new int[]{2020, 2, 13}));
        String solar = LunarCalendar.describeSolarDate(2020, 1, 25, 8, 5);
        // Only the date part is compared; the text after it is not checked.
        assertEquals("2020年01月25日", solar.substring(0, solar.indexOf("日") + 1));
    }

    // lunar 1990 (庚午) 8th month 15th day, 卯 hour: life palace 午 (8th month from 寅, back 3 hours);
    // 午 under 庚 is 壬午 (杨柳木): 木三局; 15 / 3 = 5, so 紫微 is 5 palaces from 寅 at 午, 天府 opposite
    // in the 寅-申 mirror at 戌; 太阳 three back from 紫微 at 卯 with 天梁 (天府 + 5).
    private static ZiweiChart chart() {
        ZiweiChart c = new ZiweiChart();
        c.build(1990, 8, 15, TimeBranch.fromHour(6).ordinal());
        return c;
    }

    @Test
    public void starsOfAKnownChart() {
        ZiweiChart c = chart();
        // Palace indices count branches from 子 = 0: 卯 is 3, 午 6, 申 8 and 戌 10.
        assertTrue(has(c.getPalaceStars(6), "紫微"));
        assertTrue(has(c.getPalaceStars(10), "天府"));
        assertTrue(has(c.getPalaceStars(3), "太阳"));
        assertTrue(has(c.getPalaceStars(3), "天梁"));
        assertTrue(has(c.getPalaceStars(8), "禄存")); // 庚: 申
        assertTrue(has(c.getPalaceStars(7), "文昌")); // 戌 back by 卯
        // 2024 - 1990 + 1 = 35, counting the birth year as one.
        assertEquals(35, c.calcYearOffset(2024));
        ZiweiChart solar = new ZiweiChart();
        solar.setBirth(2020, 0, 25, 0, 1);
        // life palace 寅; 寅 of 庚 is 戊寅 (城头土): 土五局, day 1 puts 紫微 at 午
        assertTrue(has(solar.getPalaceStars(6), "紫微"));
    }

    @Test
    public void flowPalaces() {
        ZiweiChart c = chart();
        Horoscope y = new Horoscope();
        y.setYear(c, 2024);
        // Index 4 is 辰, the branch of 2024.
        assertEquals(4, y.getYearPalace());
        // 斗君: from 辰 back 7 months to 酉, forward 3 hours to 子 (1st month); the 3rd month is at 寅
        MonthHoroscope m = new MonthHoroscope();
        // Horoscope months are zero-based: 2 is the 3rd month, which falls at 寅, index 2.
        m.setMonth(c, 2024, 2);
        assertEquals(2, m.getMonthPalace());
        // Stems count from 甲 = 0, so 戊 is 4 and 丁 is 3.
        assertEquals(4, m.stem); // 戊辰 month
        DayHoroscope d = new DayHoroscope();
        d.setDay(c, 2024, 2, 5);
        assertEquals(6, d.getDayPalace());
        HourHoroscope h = new HourHoroscope();
        h.setHour(c, 2024, 2, 5, TimeBranch.fromHour(10));
        assertEquals(11, h.getHourPalace());
        DayHoroscope newYear = new DayHoroscope();
        newYear.setDay(c, 2020, 0, 1);
        assertEquals(3, newYear.stem); // 2020-01-25 was a 丁卯 day
    }

    @Test
    public void scoreMovesWithTransform() {
        List<Star> palace = chart().getPalaceStars(3);
        int[] years = {2024, 2025, 2030, 2027};
        // Each entry pairs with the year at the same index.
        int[] expected = {-3, 2, 3, 0}; // 甲 太阳忌, 乙 天梁权, 庚 太阳禄, 丁 none here
        for (int i = 0; i < years.length; i++) {
            Horoscope y = new Horoscope();
            y.setYear(chart(), years[i]);
            assertEquals(expected[i], ScoreCalculator.transformScore(palace, StarTransform.of(y)));
        }
        // 3 + 2 + 2 = 7.
        assertEquals(7, ScoreCalculator.baseScore(palace)); // 太阳 3, 天梁 2, 右弼 2 (戌 back 7 months)
    }
}
