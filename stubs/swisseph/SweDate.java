// Stands in for the Swiss Ephemeris date class (swisseph.SweDate): the Julian day of a Gregorian date and UT hour.
package swisseph;

public class SweDate {
    private final double jd;

    public SweDate(int year, int month, int day, double hour) {
        if (month <= 2) {
            year--;
            month += 12;
        }
        int b = 2 - year / 100 + year / 400;
        jd = Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5 + hour / 24;
    }

    public double getJulDay() {
        return jd;
    }
}
