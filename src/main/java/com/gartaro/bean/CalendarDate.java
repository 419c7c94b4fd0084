/*
 * Holds either a lunar date with a leap-month flag or a solar date with minutes, and leaves
 * formatting and text to LunarCalendar according to isLunar.
 */
package com.gartaro.bean;

import com.gartaro.zw.LunarCalendar;

import java.util.Calendar;

public class CalendarDate {

    public int year,month,day,hour,minute;
    public boolean leap,isLunar;
    private CalendarDate(){}

    public static CalendarDate ofLunar(int y, int m, int d, int h, boolean leap)
    {
        CalendarDate cd = new CalendarDate();
        cd.year=y;cd.month=m;cd.day=d;cd.hour=h;cd.leap=leap;cd.isLunar=true;
        return cd;
    }

    /**
     * Reads the fields in the device's default time zone and converts the solar day to lunar; the
     * minute is dropped.
     */
    public static CalendarDate fromMillis(long ms)
    {
        Calendar sCalendar = Calendar.getInstance();
        sCalendar.setTimeInMillis(ms);
        int y = sCalendar.get(Calendar.YEAR);
        int m = sCalendar.get(Calendar.MONTH)+1;
        int d = sCalendar.get(Calendar.DAY_OF_MONTH);
        int h = sCalendar.get(Calendar.HOUR_OF_DAY);
        int[] converted = LunarCalendar.solarToLunar(y, m, d);
        // The fourth element of the converted array equal to 1 marks a leap month.
        return ofLunar(converted[0], converted[1], converted[2], h, converted[3] == 1);
    }

    /**
     * Builds a non-lunar date; leap is always false and minute is used for formatting instead.
     */
    public static CalendarDate ofSolar(int y, int m, int d, int h,int minute) {
        CalendarDate cd = new CalendarDate();
        cd.year=y;cd.month=m;cd.day=d;cd.hour=h;cd.leap=false;cd.isLunar=false;cd.minute=minute;
        return cd;
    }

    /**
     * Lunar dates pass hour and leap flag, solar dates pass hour and minute.
     */
    public String formatDate()
    {
        if(isLunar) return LunarCalendar.formatLunarDate(year, month, day, hour, leap);
        else return LunarCalendar.formatSolarDate(year,month,day,hour,minute);
    }

    @Override
    public String toString() {
        if(isLunar) return LunarCalendar.describeLunarDate(year, month, day, hour, leap);
        else return LunarCalendar.describeSolarDate(year, month, day, hour, minute);
    }

}
