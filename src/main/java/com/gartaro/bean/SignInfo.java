package com.gartaro.bean;

/**
 * One zodiac sign from ZodiacConstants: startAngle is its first ecliptic degree, the months and
 * days its date range, id the sign number used by the reading tables.
 */
public class SignInfo {

    public int id;
    public String symbol;
    public int iconRes;
    public String name;
    public String color;
    /**
     * Whole degrees only, so a sign boundary cannot fall between degrees.
     */
    public int startAngle;
    public int startMonth;
    public int startDay;
    public int endMonth;
    public int endDay;
    public String info;
    public String perfectMatch;
    public String swornFriends;

    /**
     * The English name and its abbreviation are part of the table but not shown by the app.
     */
    public SignInfo(String symbol, int iconRes, String englishName, String abbreviation, String name,
                    String color, int id, int startAngle, int startMonth, int startDay,
                    int endMonth, int endDay, String info, String perfectMatch, String swornFriends) {
        this.symbol = symbol;
        this.iconRes = iconRes;
        this.name = name;
        this.color = color;
        // id comes seventh in the argument list, between color and startAngle, so swapping it with
        // a neighbouring int would still compile.
        this.id = id;
        this.startAngle = startAngle;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.endMonth = endMonth;
        this.endDay = endDay;
        this.info = info;
        this.perfectMatch = perfectMatch;
        this.swornFriends = swornFriends;
    }
}
