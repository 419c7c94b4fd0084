/*
 * Holds one person's birth data and derives astrology results from it. setBirthTime is the single
 * path that sets the birth instant, so each constructor given a time, and createDefault, also
 * fills signIndex and the solar and lunar dates. loadLocation must run before computeChart, which
 * reads the longitude and latitude fields, asks the ephemeris from AppSession for house cusps and
 * planet positions, pairs planets into aspects and writes the summary. getChart builds the
 * ZiweiChart once and, like refreshChart, writes the shared YEAR offset in TimeScale.
 */
package com.gartaro.bean;

import com.gartaro.app.AppSession;
import com.gartaro.db.AstroDao;
import com.gartaro.util.AstroUtils;
import com.gartaro.util.Logger;
import com.gartaro.zw.LunarCalendar;
import com.gartaro.zw.ZiweiChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class UserProfile {

    public int userType;

    public int selected;

    public String icon;

    /**
     * Decimal degrees, whole degrees plus minutes over 60, filled by loadLocation and zero until
     * then.
     */
    public double longitude;

    public double latitude;

    /**
     * Sun, ascendant and moon sign text written by computeChart; empty before its first run.
     */
    public String summary = "";

    /**
     * Placeholder until computeDaysToBirthday succeeds; a failed computation leaves the previous
     * value in place.
     */
    public int daysToBirthday = 355;

    public int rowId;

    /**
     * Recomputed by setBirthTime from the birth instant.
     */
    public int signIndex;

    public int chartMode;

    public String remark = "";

    public String coordinates = "";

    public String cityName = "";


    private int sex;

    private String num;

    private String name;

    private String displayName;

    private long birthTime;

    private int cityId;

    /**
     * 1 selects the lunar date in getDateText and computeDaysToBirthday; any other value selects
     * the solar date.
     */
    private int calendarType;

    private long lastUpdateTime;

    /**
     * Both dates are rebuilt together by setBirthTime and stay null for a profile from the
     * no-argument constructor until a birth time is set.
     */
    public CalendarDate solarDate;

    public CalendarDate lunarDate;

    public String data;

    private String token;

    /**
     * Created lazily by getChart and then reused, even after birth time or sex change, until
     * refreshChart rewrites its birth data.
     */
    private ZiweiChart chart;

    /**
     * The three lists are cleared and refilled by computeChart; the getters hand out these same
     * list objects.
     */
    private List<SignInfo> signs = new ArrayList<>();

    private List<House> houses = new ArrayList<>();

    private List<Planet> planets = new ArrayList<>();

    /**
     * Leaves birth time zero and both dates null, so getDateText returns an empty string until
     * setBirthTime is called.
     */
    public UserProfile() {
    }

    public UserProfile(String name, long birthTime, int cityId, String icon) {
        this.name = name;
        setBirthTime(birthTime);
        this.cityId = cityId;
        this.icon = icon;
    }

    public UserProfile(long birthTime, int cityId) {
        setBirthTime(birthTime);
        this.cityId = cityId;
    }


    public UserProfile(int sex, long birthTime, int cityId) {
        this.sex = sex;
        setBirthTime(birthTime);
        this.cityId = cityId;
    }


    /**
     * Fixed sample profile with userType -1 and rowId 0, its dates derived through setBirthTime
     * like any other.
     */
    public static UserProfile createDefault() {
        UserProfile user = new UserProfile();
        user.name = "阿不";
        user.displayName = user.name;
        user.setBirthTime(1433131200000L);
        user.num = "10000";
        user.userType = -1;
        user.cityId = 1001;
        user.rowId = 0;
        user.sex = 1;
        return user;
    }

    public UserProfile(int rowId, String num, String name, String displayName,
                       int cityId, int sex, String icon,
                       long birthTime, int calendarType, long lastUpdateTime) {
        this.rowId = rowId;
        this.num = num;
        this.name = name;
        this.displayName = displayName;
        this.cityId = cityId;
        this.sex = sex;
        this.icon = icon;
        this.birthTime = birthTime;
        this.calendarType = calendarType;
        this.lastUpdateTime = lastUpdateTime;
        // birthTime was already assigned above; this call adds the derived sign index and both
        // dates.
        setBirthTime(birthTime);
    }

    public void setBirthTime(long birthTime) {
        this.birthTime = birthTime;
        signIndex = AstroUtils.getSignIndexByTime(this.birthTime);
        // Uses the default time zone, unlike getJulianDay, which reads the same instant in GMT.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(birthTime);
        int year = c.get(Calendar.YEAR);
        // Calendar months start at zero, so one is added for the one-based dates.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        solarDate = CalendarDate.ofSolar(year, month, day, hour, min);
        // Only the date is converted; the lunar date reuses the solar hour, and a fourth element
        // equal to 1 becomes the boolean flag.
        int[] lunar = LunarCalendar.solarToLunar(year, month, day);
        lunarDate = CalendarDate.ofLunar(lunar[0], lunar[1], lunar[2], hour, lunar[3] == 1);
    }

    public String getDateText() {
        CalendarDate bd = solarDate;
        if (calendarType == 1) {
            bd = lunarDate;
        }

        if (bd == null) {
            return "";
        }

        return bd.toString();
    }

    public long getBirthTime() {
        return birthTime;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIcon() {
        return icon;
    }


    public String setIcon(String avatar) {
        this.icon = avatar;
        return icon;
    }

    public void setCalendarType(int calendarType) {
        this.calendarType = calendarType;
    }

    public int getCalendarType() {
        return calendarType;
    }

    public void loadLocation(AstroDao dao) {
        int[] location = dao.getCoordinates(cityId);

        // The array order is longitude degree, longitude minute, latitude degree, latitude minute;
        // for example 116 and 24 give 116.4.
        longitude = location[0] + (location[1] / 60.0f);
        latitude = location[2] + (location[3] / 60.0f);
        // The text always ends in E and N, whatever the stored values are.
        coordinates = new StringBuffer().append("经度:")
                .append(location[0]).append(":").append(location[1]).append("E ")
                .append("纬度:").append(location[2]).append(":").append(location[3]).append("N").toString();
        cityName = dao.getCityPath(cityId);
    }

    public double getJulianDay() {
        TimeZone timeZone;
        // GMT makes the fields universal time, so the Julian day does not depend on the device
        // zone.
        timeZone = TimeZone.getTimeZone("GMT+0");

        Calendar c = Calendar.getInstance(timeZone);
        c.setTimeInMillis(birthTime);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Fractional hours: 12:30:00.000 gives 12.5.
        double time = c.get(Calendar.HOUR_OF_DAY)
                + (c.get(Calendar.MINUTE) / 60.0)
                + (c.get(Calendar.SECOND) / 3600.0);

        time += (c.get(Calendar.MILLISECOND) / (60 * 60 * 1000.0));


        swisseph.SweDate julianDay = new swisseph.SweDate(year, month, day, time);
        return julianDay.getJulDay();
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void computeChart() {
        signs.clear();
        houses.clear();
        planets.clear();

        AppSession as = AppSession.getInstance();

        signs.addAll(as.getHoroscopes());
        planets.addAll(as.getPlanets());

        double longitude = getLongitude();
        double latitude = getLatitude();
        double julianDay = getJulianDay();

        // Only indexes 1 to 12 of cusps are read below.
        double[] cusps = new double[13];
        double[] ascmc = new double[10];

        as.getEphemeris().swe_houses(julianDay,
                0,
                latitude,
                longitude,
                80,
                cusps,
                ascmc);

        for (int i = 1; i <= 12; i++) {
            // House numbers run 1 to 12 while list positions run 0 to 11.
            House h = new House(i, "", "", cusps[i]);
            houses.add(h);
            Logger.log(i + ", " + h.degree);
        }

        // List positions 0, 3, 6 and 9 hold the cusps of houses 1, 4, 7 and 10, which set the four
        // angle points in the planet list.
        AstroUtils.findAscendant(planets).longitude = houses.get(0).degree;
        AstroUtils.findImumCoeli(planets).longitude = houses.get(3).degree;
        AstroUtils.findDescendant(planets).longitude = houses.get(6).degree;
        AstroUtils.findMidheaven(planets).longitude = houses.get(9).degree;

        double[] results = new double[6];

        for (Planet p : planets) {
            // Aspects of an earlier computation are dropped before the pairs are stored again.
            if (p.aspects != null) {
                p.aspects.clear();
            }
            // Entries with negative ids are the angle points set from cusps above and are not sent
            // to the ephemeris.
            if (p.id < 0) {
                continue;
            }
            int pid = p.id;
            as.getEphemeris().swe_calc_ut(julianDay, pid, 258, results, new StringBuffer());
            // results[0] is the ecliptic longitude and results[3] the daily speed in longitude; a
            // negative speed marks retrograde.
            p.longitude = results[0];
            Logger.log(p.name + ", " + p.longitude);
            p.retrograde = results[3] < 0;
        }

        // Each unordered pair is visited once, with i before k in list order.
        for (int i = 0; i < planets.size() - 1; i++) {
            for (int k = i + 1; k < planets.size(); k++) {
                // The raw difference is folded into 0 to 180: 350 minus 10 is 340, giving 20; 10
                // minus 350 is -340, also giving 20.
                double deg = planets.get(i).longitude - planets.get(k).longitude;
                double d = Math.abs(deg);
                if (deg >= 180f) {
                    d = 360f - deg;
                } else if (deg <= -180) {
                    d = 360 + deg;
                }
                Aspect.AspectType aspect = Aspect.AspectType.fromAngle(d);
                // fromAngle returns null when the separation matches no aspect type, and the pair
                // is skipped.
                if (aspect == null) {
                    continue;
                }
                // Pairs of two angle points are skipped; an angle with a planet is kept.
                if (planets.get(i).id < 0 && planets.get(k).id < 0) {
                    continue;
                }

                aspect.getAngle();

                if (planets.get(i).aspects == null) {
                    planets.get(i).aspects = new ArrayList<>();
                }

                // The aspect is stored on both planets, each pointing at the other, with true on
                // the earlier planet in list order and false on the later one.
                Aspect ap = new Aspect(aspect, planets.get(k), true);
                planets.get(i).aspects.add(ap);

                if (planets.get(k).aspects == null) {
                    planets.get(k).aspects = new ArrayList<>();
                }

                Aspect ap2 = new Aspect(aspect, planets.get(i), false);
                planets.get(k).aspects.add(ap2);
            }
        }

        StringBuffer sb = new StringBuffer();
        // Ids 0 and 1 are read as sun and moon; the three prefix-plus-sign parts are joined with
        // single spaces.
        appendSignText(sb, "太阳", AstroUtils.findPlanetById(planets, 0).longitude);
        sb.append(" ");
        appendSignText(sb, "上升", AstroUtils.findAscendant(planets).longitude);
        sb.append(" ");
        appendSignText(sb, "月亮", AstroUtils.findPlanetById(planets, 1).longitude);
        summary = sb.toString();
    }

    public void computeDaysToBirthday() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Today's solar date stays the starting point in both modes.
        int[] current = new int[]{year, month, day};

        try {
            int[] birthday;
            if (this.getCalendarType() == 1) {
                int[] lp = LunarCalendar.solarToLunar(year, month, day);
                year = lp[0];
                // In lunar mode the check uses today's lunar year, month and day, and the next
                // occurrence is then converted back to a solar date.
                if (lp[1] > lunarDate.month || (lp[1] >= lunarDate.month &&
                        lp[2] > lunarDate.day)) {
                    year++;
                }
                birthday = LunarCalendar.lunarToSolar(year, lunarDate.month, lunarDate.day, false);
            } else {
                // The birthday counts as passed only when today is strictly later: on 15 June a 10
                // June birthday moves to next year, while a birthday falling today keeps this
                // year.
                if (month > solarDate.month || (month >= solarDate.month &&
                        day > solarDate.day)) {
                    year++;
                }
                birthday = new int[]{year, solarDate.month, solarDate.day};
            }

            daysToBirthday = LunarCalendar.daysBetween(current, birthday);


        } catch (Exception ex) {
            // A failure above, such as a null solarDate or lunarDate, is only logged and leaves
            // daysToBirthday unchanged.
            Logger.log(ex + "");
        }
    }

    public ZiweiChart getChart() {
        if (chart == null) {
            chart = new ZiweiChart();
            // Sex 1 maps to genderFlag 0 and every other sex maps to 1.
            chart.genderFlag = sex == 1 ? 0 : 1;
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(getBirthTime());
            // The month goes in zero-based as Calendar returns it, unlike the one-based months in
            // setBirthTime.
            chart.setBirth(c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH),
                    c.get(Calendar.HOUR_OF_DAY), getSex());
            Calendar now = Calendar.getInstance();
            // This runs only when the chart is first built, so TimeScale.YEAR keeps that offset
            // until refreshChart runs.
            int yearOffset = chart.calcYearOffset(now.get(Calendar.YEAR));

            TimeScale.setYearOffset(yearOffset);
        }
        return chart;
    }

    /**
     * Rebuilds the birth data on the cached chart without creating it again, for when birth time
     * or sex has changed.
     */
    public void refreshChart() {
        // getChart may build the chart here first, and the steps below then repeat its setup.
        ZiweiChart chart = getChart();
        chart.genderFlag = sex == 1 ? 0 : 1;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getBirthTime());
        chart.setBirth(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), getSex());
        Calendar now = Calendar.getInstance();
        int yearOffset = chart.calcYearOffset(now.get(Calendar.YEAR));

        // Always rewrites the shared TimeScale.YEAR offset, whichever profile calls it.
        TimeScale.setYearOffset(yearOffset);
    }

    private void appendSignText(StringBuffer sb, String prefix, double longitude) {
        // getSignAt picks from the signs list that computeChart fills, so that must run first; 座
        // is stripped from the chosen name.
        SignInfo s = AstroUtils.getSignAt(signs, longitude);
        sb.append(prefix)
                .append(s.name.replace("座", ""));
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public String getSummary() {
        return summary;
    }

    public List<House> getHouses() {
        return houses;
    }

    public List<Planet> getPlanets() {
        return planets;
    }

    public List<SignInfo> getSigns() {
        return signs;
    }

    /**
     * Lists identity, token and selection fields; dates, location and chart results are left out.
     */
    @Override
    public String toString() {
        return "User{" +
                "num=" + num +
                ", token=" + token +
                ", name='" + name + '\'' +
                ", birthTime=" + birthTime +
                ", cityId=" + cityId +
                ", icon='" + icon + '\'' +
                ", isSelected=" + selected +
                '}';
    }
}
